/*
 * Holds a fixed table of thirteen attribute resource ids, filled once in a static initializer when
 * the class loads and read through the shared attributeIds reference.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] attributeIds;

    static {
        int[] ids = new int[ 13 ];
        ids[ 0 ] = 16843071;
        ids[ 1 ] = 16843072;
        ids[ 2 ] = 2130968760;
        ids[ 3 ] = 2130968761;
        ids[ 4 ] = 2130968762;
        ids[ 5 ] = 2130968764;
        ids[ 6 ] = 2130968765;
        ids[ 7 ] = 2130968766;
        ids[ 8 ] = 2130968959;
        ids[ 9 ] = 2130968960;
        ids[ 10 ] = 2130968962;
        ids[ 11 ] = 2130968963;
        ids[ 12 ] = 2130968965;
        attributeIds = ids;
    }
}
