package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * A suggestions cursor adapter for a search view: MultiFilter kind 0 asks it for the searchable's
 * suggestions while its search view is shown.
 */
public abstract class SearchSuggestions extends CursorAdapter {
    public View searchView;
    public SearchableInfo searchable;

    public SearchSuggestions(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    /** Queries the searchable's suggestion provider for the text; null when it has none. */
    public Cursor querySuggestions(SearchableInfo info, String query) {
        if (info == null || info.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(info.getSuggestAuthority())
                .query("").fragment("");
        if (info.getSuggestPath() != null) {
            builder.appendEncodedPath(info.getSuggestPath());
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = info.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[] {query};
        } else {
            builder.appendPath(query);
        }
        return mContext.getContentResolver().query(builder.build(), null, selection, selectionArgs, null);
    }
}
