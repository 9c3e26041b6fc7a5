package fenrafen;

import java.io.Serializable;

/**
 * A serializable point (android.graphics.Point is not Serializable), used for the grid cell and
 * pixel location of saved home items.
 */
public class MyPoint implements Serializable {
    private static final long serialVersionUID = 7353451926734107845L;
    public int x;
    public int y;

    public MyPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "MyPoint(" + x + ", " + y + ")";
    }
}
