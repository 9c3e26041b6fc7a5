package fenrafen;

import java.util.ArrayList;

/**
 * The saved favorites (dock) entries, in their order.
 */
public class FavoritesList extends ArrayList<FavoritesSerializableApp> {
    private static final long serialVersionUID = -4470138915123609844L;
}
