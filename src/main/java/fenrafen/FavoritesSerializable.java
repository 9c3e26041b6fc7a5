package fenrafen;

import java.io.Serializable;

/**
 * The saved favorites (dock) list.
 */
public class FavoritesSerializable implements Serializable {
    private static final long serialVersionUID = 2170417590128846385L;
    public FavoritesList apps;
}
