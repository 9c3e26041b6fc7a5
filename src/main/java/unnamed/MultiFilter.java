/*
 * Implements search filtering for four kinds of adapter, picked by kind: a search-suggestions
 * cursor adapter (0), the app drawer grid (1), the app drawer list (2) and an icon-pack picker
 * (any other value). performFiltering runs on the Filter worker thread and publishResults on the
 * UI thread, as android.widget.Filter arranges. For suggestions and the icon picker the matches
 * travel in FilterResults. For the two drawer adapters, performFiltering writes matches straight
 * into the adapter's organizedApps, organizedFolders and pinnedApps vectors and returns null.
 * publishResults then clones those vectors into the fields the adapter displays, and both methods
 * lock on the drawer adapter while they touch organizedApps.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;

import java.util.Vector;

import fenrafen.FolderSerializableItem;

/**
 * One instance serves one target, and kind must agree with the runtime type of target, since each
 * branch casts target to the class its kind implies and a mismatch throws ClassCastException.
 */
public final class MultiFilter extends Filter {
    /**
     * Chooses the branch in performFiltering and publishResults, where 0, 1 and 2 have their own
     * cases and every other value takes the icon-pack path; convertResultToString singles out only
     * 0.
     */
    public final int kind;
    /**
     * Public and non-final, so it can be assigned after construction; it is stored as Filterable
     * and narrowed in each branch.
     */
    public Filterable target;

    /**
     * bag is cast to Filterable at once, so an argument that is not Filterable fails here rather
     * than at filter time.
     */
    public MultiFilter(Object bag, int k) {
        this.kind = k;
        this.target = (Filterable) bag;
    }

    /**
     * Leaves target null with kind 0, yet the kind-0 branches of all three overrides dereference
     * target, so target has to be assigned before this filter is used.
     */
    public MultiFilter() {
        this.kind = 0;
    }

    /**
     * For suggestions, the current cursor row is turned into text by the CursorAdapter's own
     * convertToString; other kinds fall back to Filter's default conversion.
     */
    @Override
    public CharSequence convertResultToString(Object obj) {
        switch (this.kind) {
            case 0:
                return ((CursorAdapter) this.target).convertToString((Cursor) obj);
            default:
                return super.convertResultToString(obj);
        }
    }

    /**
     * Returns the match set for suggestions and the icon picker; for kinds 1 and 2 it returns null
     * and leaves its output in the adapter's fields for publishResults.
     */
    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        switch (this.kind) {
            case 0: {
                // target goes through CursorAdapter to SearchSuggestions, whose searchView,
                // searchable and querySuggestions drive the query; a null constraint is queried as
                // an empty string rather than skipped.
                SearchSuggestions suggestions = (SearchSuggestions) ((CursorAdapter) this.target);
                View searchView = suggestions.searchView;
                String str = "";
                if (charSequence != null) {
                    str = charSequence.toString();
                }
                Cursor cursor = null;
                // The query runs only while both the search view and its window are VISIBLE;
                // otherwise cursor stays null, the result has count 0, and publishResults keeps
                // the cursor already shown.
                if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
                    try {
                        cursor = suggestions.querySuggestions(suggestions.searchable, str);
                        if (cursor != null) {
                            // fill the cursor window on the background thread
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        // A RuntimeException from the query is logged and treated as no cursor, so
                        // the filter yields an empty result instead of failing.
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                }
                FilterResults results = new FilterResults();
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
            case 1: {
                DrawerGridAdapter gridAdapter = (DrawerGridAdapter) this.target;
                // Unlike kind 0, a null constraint is not tolerated here, because toString() is
                // called on it directly. The query is lowercased once and every label or package
                // name is lowercased before comparison, so matching ignores case.
                gridAdapter.searchQuery = charSequence.toString().toLowerCase();
                // organizedApps is rebuilt under the adapter's monitor, and publishResults sorts
                // and clones the same vector under that monitor, so the two never interleave; the
                // folder and contact work below runs outside this lock.
                synchronized (gridAdapter) {
                if (gridAdapter.organizedApps != null) {
                    gridAdapter.organizedApps.clear();
                } else {
                    gridAdapter.organizedApps = new Vector<>();
                }
                // With firstLetterSearch set, a visible app matches only when its label begins
                // with the query. An empty query matches every app, because startsWith("") is true
                // for any label.
                if (LauncherUtils2.firstLetterSearch) {
                    for (int i2 = 0; i2 < MainActivity.visibleApps.size(); i2++) {
                        if (((AppEntry2) MainActivity.visibleApps.get(i2)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) {
                            gridAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i2));
                        }
                    }
                    // The body of this second pass runs only when searchPackages is set. It
                    // appends apps whose package name begins with the query and that are not
                    // listed yet.
                    for (int i3 = 0; i3 < MainActivity.visibleApps.size(); i3++) {
                        if (LauncherUtils2.searchPackages && (((AppEntry2) MainActivity.visibleApps.get(i3)).packageName.toLowerCase().startsWith(gridAdapter.searchQuery) || ((AppEntry2) MainActivity.visibleApps.get(i3)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) && !gridAdapter.organizedApps.contains(MainActivity.visibleApps.get(i3))) {
                            gridAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i3));
                        }
                    }
                } else {
                    // Otherwise matching runs in tiers so that label-prefix hits come first:
                    // labels starting with the query, then labels containing it, each app kept
                    // once by contains(). Example: visibleApps [Gmail, Maps, Camera] with query
                    // "ma" give Maps from the first pass, then Gmail and Camera, i.e. [Maps,
                    // Gmail, Camera].
                    for (int i3 = 0; i3 < MainActivity.visibleApps.size(); i3++) {
                        if (((AppEntry2) MainActivity.visibleApps.get(i3)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) {
                            gridAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i3));
                        }
                    }
                    for (int i2 = 0; i2 < MainActivity.visibleApps.size(); i2++) {
                        if (!gridAdapter.organizedApps.contains(MainActivity.visibleApps.get(i2)) && ((AppEntry2) MainActivity.visibleApps.get(i2)).getLabel().toLowerCase().contains(gridAdapter.searchQuery)) {
                            gridAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i2));
                        }
                    }
                    // Package-name substring hits come last, so an app found only through its
                    // package follows every label hit. Each Vector.contains is a linear scan,
                    // which makes these passes quadratic in the number of apps.
                    if (LauncherUtils2.searchPackages) {
                        for (int i4 = 0; i4 < MainActivity.visibleApps.size(); i4++) {
                            if ((((AppEntry2) MainActivity.visibleApps.get(i4)).packageName.toLowerCase().contains(gridAdapter.searchQuery) || ((AppEntry2) MainActivity.visibleApps.get(i4)).getLabel().toLowerCase().contains(gridAdapter.searchQuery)) && !gridAdapter.organizedApps.contains(MainActivity.visibleApps.get(i4))) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i4));
                            }
                        }
                    }
                }
                // Hidden apps are searched only when searchHiddenApps is set and are appended
                // after all visible matches in the same tiered order, so even a hidden
                // label-prefix hit follows every visible hit.
                if (LauncherUtils2.searchHiddenApps) {
                    if (LauncherUtils2.firstLetterSearch) {
                        for (int i5 = 0; i5 < MainActivity.hiddenApps.size(); i5++) {
                            if (((AppEntry2) MainActivity.hiddenApps.get(i5)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i5));
                            }
                        }
                        for (int i6 = 0; i6 < MainActivity.hiddenApps.size(); i6++) {
                            if (LauncherUtils2.searchPackages && (((AppEntry2) MainActivity.hiddenApps.get(i6)).packageName.toLowerCase().startsWith(gridAdapter.searchQuery) || ((AppEntry2) MainActivity.hiddenApps.get(i6)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) && !gridAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i6))) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i6));
                            }
                        }
                    } else {
                        for (int i7 = 0; i7 < MainActivity.hiddenApps.size(); i7++) {
                            if (((AppEntry2) MainActivity.hiddenApps.get(i7)).getLabel().toLowerCase().startsWith(gridAdapter.searchQuery)) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i7));
                            }
                        }
                        for (int i8 = 0; i8 < MainActivity.hiddenApps.size(); i8++) {
                            if (!gridAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i8)) && ((AppEntry2) MainActivity.hiddenApps.get(i8)).getLabel().toLowerCase().contains(gridAdapter.searchQuery)) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i8));
                            }
                        }
                        for (int i9 = 0; i9 < MainActivity.hiddenApps.size(); i9++) {
                            if (LauncherUtils2.searchPackages) {
                                if (!gridAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i9)) && (((AppEntry2) MainActivity.hiddenApps.get(i9)).packageName.toLowerCase().contains(gridAdapter.searchQuery) || ((AppEntry2) MainActivity.hiddenApps.get(i9)).getLabel().toLowerCase().contains(gridAdapter.searchQuery))) {
                                    gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i9));
                                }
                            } else if (!gridAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i9)) && ((AppEntry2) MainActivity.hiddenApps.get(i9)).getLabel().toLowerCase().contains(gridAdapter.searchQuery)) {
                                gridAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i9));
                            }
                        }
                    }
                }
                }
                // Folders are filtered only when the adapter has its folders loaded; otherwise
                // organizedFolders keeps its previous contents.
                if (gridAdapter.folderData != null) {
                    if (gridAdapter.organizedFolders != null) {
                        gridAdapter.organizedFolders.clear();
                    } else {
                        gridAdapter.organizedFolders = new Vector<>();
                    }
                    // With firstLetterSearch set, folders match on any substring of the label in a
                    // single pass. Otherwise label-prefix matches come first, then the remaining
                    // substring matches, with contains() keeping each folder once.
                    if (LauncherUtils2.firstLetterSearch) {
                        for (int i11 = 0; i11 < gridAdapter.folderData.folders.size(); i11++) {
                            if (gridAdapter.folderData.folders.get(i11).label.toLowerCase().contains(gridAdapter.searchQuery)) {
                                gridAdapter.organizedFolders.add((FolderSerializableItem) gridAdapter.folderData.folders.get(i11));
                            }
                        }
                    } else {
                        for (int i12 = 0; i12 < gridAdapter.folderData.folders.size(); i12++) {
                            if (gridAdapter.folderData.folders.get(i12).label.toLowerCase().startsWith(gridAdapter.searchQuery) && !gridAdapter.organizedFolders.contains(gridAdapter.folderData.folders.get(i12))) {
                                gridAdapter.organizedFolders.add((FolderSerializableItem) gridAdapter.folderData.folders.get(i12));
                            }
                        }
                        for (int i13 = 0; i13 < gridAdapter.folderData.folders.size(); i13++) {
                            if (!gridAdapter.organizedFolders.contains(gridAdapter.folderData.folders.get(i13)) && gridAdapter.folderData.folders.get(i13).label.toLowerCase().contains(gridAdapter.searchQuery)) {
                                gridAdapter.organizedFolders.add((FolderSerializableItem) gridAdapter.folderData.folders.get(i13));
                            }
                        }
                    }
                }
                // Contact search keeps two vectors on the adapter: hiddenApps caches the
                // AccountItems read from the provider, and pinnedApps holds those matching the
                // current query.
                if (LauncherUtils2.searchContacts) {
                    // The provider is read only while contactsLoaded is false, so after the first
                    // load each query filters the cached AccountItems, and this code does not pick
                    // up contacts added later.
                    if (!gridAdapter.contactsLoaded) {
                        ContentResolver contentResolver = gridAdapter.activity.getContentResolver();
                        // Phone data has one row per phone number, so a contact with several
                        // numbers appears several times in this cursor; the contact_id check below
                        // collapses those rows.
                        Cursor query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                        if (query != null) {
                            // Rewinds to before the first row so that the moveToNext loop starts
                            // at row 0.
                            query.moveToPosition(-1);
                            if (query.getCount() > 0) {
                                while (query.moveToNext()) {
                                    // getColumnIndex returns -1 for a missing column, and the
                                    // ternaries turn that into a null value instead of calling
                                    // getString with an invalid index.
                                    int columnIndex = query.getColumnIndex("photo_thumb_uri");
                                    int columnIndex2 = query.getColumnIndex("contact_id");
                                    int columnIndex3 = query.getColumnIndex("display_name");
                                    String photoUri = columnIndex >= 0 ? query.getString(columnIndex) : null;
                                    String contactId = columnIndex2 >= 0 ? query.getString(columnIndex2) : null;
                                    String displayName = columnIndex3 >= 0 ? query.getString(columnIndex3) : null;
                                    if (gridAdapter.hiddenApps == null) {
                                        gridAdapter.hiddenApps = new Vector<>();
                                    }
                                    boolean isNew = true;
                                    // A row counts as new unless an AccountItem with the same
                                    // contactId is already cached; a row whose contact_id is null
                                    // skips the check and is always added. Example: rows (id 7,
                                    // mobile) and (id 7, work) produce one item.
                                    if (contactId != null) {
                                        for (Object item : gridAdapter.hiddenApps) {
                                            if (((AccountItem) item).contactId.equals(contactId)) {
                                                isNew = false;
                                            }
                                        }
                                    }
                                    if (isNew) {
                                        AccountItem accountItem = new AccountItem(displayName, contactId);
                                        // The photo is loaded only for rows that carry a thumbnail
                                        // URI.
                                        if (photoUri != null) {
                                            accountItem.loadPhoto(contentResolver, photoUri);
                                        }
                                        gridAdapter.hiddenApps.add(accountItem);
                                    }
                                }
                            }
                            query.close();
                        }
                        // The flag is set even when the query returned a null cursor, so this code
                        // does not retry a failed load.
                        gridAdapter.contactsLoaded = true;
                    }
                    // pinnedApps is emptied on every pass, so an empty query or a missing cache
                    // leaves no contact results.
                    if (gridAdapter.pinnedApps != null) {
                        gridAdapter.pinnedApps.clear();
                    } else {
                        gridAdapter.pinnedApps = new Vector<>();
                    }
                    // Contacts match only a non-empty query. With firstLetterSearch set, only
                    // display-name prefixes count; otherwise prefix matches come before the
                    // remaining substring matches.
                    if (!gridAdapter.searchQuery.equals("") && gridAdapter.hiddenApps != null) {
                        if (LauncherUtils2.firstLetterSearch) {
                            for (int i2 = 0; i2 < gridAdapter.hiddenApps.size(); i2++) {
                                if (((AccountItem) gridAdapter.hiddenApps.get(i2)).displayName.toLowerCase().startsWith(gridAdapter.searchQuery)) {
                                    gridAdapter.pinnedApps.add((AccountItem) gridAdapter.hiddenApps.get(i2));
                                }
                            }
                        } else {
                            for (int i14 = 0; i14 < gridAdapter.hiddenApps.size(); i14++) {
                                if (((AccountItem) gridAdapter.hiddenApps.get(i14)).displayName.toLowerCase().startsWith(gridAdapter.searchQuery)) {
                                    gridAdapter.pinnedApps.add((AccountItem) gridAdapter.hiddenApps.get(i14));
                                }
                            }
                            for (int i15 = 0; i15 < gridAdapter.hiddenApps.size(); i15++) {
                                if (!gridAdapter.pinnedApps.contains(gridAdapter.hiddenApps.get(i15)) && ((AccountItem) gridAdapter.hiddenApps.get(i15)).displayName.toLowerCase().contains(gridAdapter.searchQuery)) {
                                    gridAdapter.pinnedApps.add((AccountItem) gridAdapter.hiddenApps.get(i15));
                                }
                            }
                        }
                    }
                }
                // The result is null because the drawer state lives in organizedApps,
                // organizedFolders and pinnedApps, which publishResults reads from the adapter.
                return null;
            }
            case 2: {
                // Matching follows the same steps as kind 1 but uses this DrawerListAdapter's own
                // fields and monitor; contacts are cached per adapter, so the list and the grid
                // each load them once.
                DrawerListAdapter listAdapter = (DrawerListAdapter) this.target;
                listAdapter.searchQuery = charSequence.toString().toLowerCase();
                synchronized (listAdapter) {
                if (listAdapter.organizedApps != null) {
                    listAdapter.organizedApps.clear();
                } else {
                    listAdapter.organizedApps = new Vector<>();
                }
                if (LauncherUtils2.firstLetterSearch) {
                    for (int i2 = 0; i2 < MainActivity.visibleApps.size(); i2++) {
                        if (((AppEntry2) MainActivity.visibleApps.get(i2)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) {
                            listAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i2));
                        }
                    }
                    for (int i16 = 0; i16 < MainActivity.visibleApps.size(); i16++) {
                        if (LauncherUtils2.searchPackages && (((AppEntry2) MainActivity.visibleApps.get(i16)).packageName.toLowerCase().startsWith(listAdapter.searchQuery) || ((AppEntry2) MainActivity.visibleApps.get(i16)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) && !listAdapter.organizedApps.contains(MainActivity.visibleApps.get(i16))) {
                            listAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i16));
                        }
                    }
                } else {
                    for (int i16 = 0; i16 < MainActivity.visibleApps.size(); i16++) {
                        if (((AppEntry2) MainActivity.visibleApps.get(i16)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) {
                            listAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i16));
                        }
                    }
                    for (int i2 = 0; i2 < MainActivity.visibleApps.size(); i2++) {
                        if (!listAdapter.organizedApps.contains(MainActivity.visibleApps.get(i2)) && ((AppEntry2) MainActivity.visibleApps.get(i2)).getLabel().toLowerCase().contains(listAdapter.searchQuery)) {
                            listAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i2));
                        }
                    }
                    if (LauncherUtils2.searchPackages) {
                        for (int i17 = 0; i17 < MainActivity.visibleApps.size(); i17++) {
                            if ((((AppEntry2) MainActivity.visibleApps.get(i17)).packageName.toLowerCase().contains(listAdapter.searchQuery) || ((AppEntry2) MainActivity.visibleApps.get(i17)).getLabel().toLowerCase().contains(listAdapter.searchQuery)) && !listAdapter.organizedApps.contains(MainActivity.visibleApps.get(i17))) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.visibleApps.get(i17));
                            }
                        }
                    }
                }
                if (LauncherUtils2.searchHiddenApps) {
                    if (LauncherUtils2.firstLetterSearch) {
                        for (int i18 = 0; i18 < MainActivity.hiddenApps.size(); i18++) {
                            if (((AppEntry2) MainActivity.hiddenApps.get(i18)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i18));
                            }
                        }
                        for (int i19 = 0; i19 < MainActivity.hiddenApps.size(); i19++) {
                            if (LauncherUtils2.searchPackages && (((AppEntry2) MainActivity.hiddenApps.get(i19)).packageName.toLowerCase().startsWith(listAdapter.searchQuery) || ((AppEntry2) MainActivity.hiddenApps.get(i19)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) && !listAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i19))) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i19));
                            }
                        }
                    } else {
                        for (int i20 = 0; i20 < MainActivity.hiddenApps.size(); i20++) {
                            if (((AppEntry2) MainActivity.hiddenApps.get(i20)).getLabel().toLowerCase().startsWith(listAdapter.searchQuery)) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i20));
                            }
                        }
                        for (int i21 = 0; i21 < MainActivity.hiddenApps.size(); i21++) {
                            if (!listAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i21)) && ((AppEntry2) MainActivity.hiddenApps.get(i21)).getLabel().toLowerCase().contains(listAdapter.searchQuery)) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i21));
                            }
                        }
                        for (int i22 = 0; i22 < MainActivity.hiddenApps.size(); i22++) {
                            if (LauncherUtils2.searchPackages) {
                                if (!listAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i22)) && (((AppEntry2) MainActivity.hiddenApps.get(i22)).packageName.toLowerCase().contains(listAdapter.searchQuery) || ((AppEntry2) MainActivity.hiddenApps.get(i22)).getLabel().toLowerCase().contains(listAdapter.searchQuery))) {
                                    listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i22));
                                }
                            } else if (!listAdapter.organizedApps.contains(MainActivity.hiddenApps.get(i22)) && ((AppEntry2) MainActivity.hiddenApps.get(i22)).getLabel().toLowerCase().contains(listAdapter.searchQuery)) {
                                listAdapter.organizedApps.add((AppEntry2) MainActivity.hiddenApps.get(i22));
                            }
                        }
                    }
                }
                }
                if (listAdapter.folderData != null) {
                    if (listAdapter.organizedFolders != null) {
                        listAdapter.organizedFolders.clear();
                    } else {
                        listAdapter.organizedFolders = new Vector<>();
                    }
                    if (LauncherUtils2.firstLetterSearch) {
                        for (int i24 = 0; i24 < listAdapter.folderData.folders.size(); i24++) {
                            if (listAdapter.folderData.folders.get(i24).label.toLowerCase().contains(listAdapter.searchQuery)) {
                                listAdapter.organizedFolders.add((FolderSerializableItem) listAdapter.folderData.folders.get(i24));
                            }
                        }
                    } else {
                        for (int i25 = 0; i25 < listAdapter.folderData.folders.size(); i25++) {
                            if (listAdapter.folderData.folders.get(i25).label.toLowerCase().startsWith(listAdapter.searchQuery) && !listAdapter.organizedFolders.contains(listAdapter.folderData.folders.get(i25))) {
                                listAdapter.organizedFolders.add((FolderSerializableItem) listAdapter.folderData.folders.get(i25));
                            }
                        }
                        for (int i26 = 0; i26 < listAdapter.folderData.folders.size(); i26++) {
                            if (!listAdapter.organizedFolders.contains(listAdapter.folderData.folders.get(i26)) && listAdapter.folderData.folders.get(i26).label.toLowerCase().contains(listAdapter.searchQuery)) {
                                listAdapter.organizedFolders.add((FolderSerializableItem) listAdapter.folderData.folders.get(i26));
                            }
                        }
                    }
                }
                if (LauncherUtils2.searchContacts) {
                    if (!listAdapter.contactsLoaded) {
                        ContentResolver contentResolver2 = listAdapter.activity.getContentResolver();
                        Cursor query2 = contentResolver2.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                        if (query2 != null) {
                            query2.moveToPosition(-1);
                            if (query2.getCount() > 0) {
                                while (query2.moveToNext()) {
                                    int columnIndex4 = query2.getColumnIndex("photo_thumb_uri");
                                    int columnIndex5 = query2.getColumnIndex("contact_id");
                                    int columnIndex6 = query2.getColumnIndex("display_name");
                                    String photoUri = columnIndex4 >= 0 ? query2.getString(columnIndex4) : null;
                                    String contactId = columnIndex5 >= 0 ? query2.getString(columnIndex5) : null;
                                    String displayName = columnIndex6 >= 0 ? query2.getString(columnIndex6) : null;
                                    if (listAdapter.hiddenApps == null) {
                                        listAdapter.hiddenApps = new Vector<>();
                                    }
                                    boolean isNew = true;
                                    if (contactId != null) {
                                        for (Object item : listAdapter.hiddenApps) {
                                            if (((AccountItem) item).contactId.equals(contactId)) {
                                                isNew = false;
                                            }
                                        }
                                    }
                                    if (isNew) {
                                        AccountItem accountItem2 = new AccountItem(displayName, contactId);
                                        if (photoUri != null) {
                                            accountItem2.loadPhoto(contentResolver2, photoUri);
                                        }
                                        listAdapter.hiddenApps.add(accountItem2);
                                    }
                                }
                            }
                            query2.close();
                        }
                        listAdapter.contactsLoaded = true;
                    }
                    if (listAdapter.pinnedApps != null) {
                        listAdapter.pinnedApps.clear();
                    } else {
                        listAdapter.pinnedApps = new Vector<>();
                    }
                    if (!listAdapter.searchQuery.equals("") && listAdapter.hiddenApps != null) {
                        if (LauncherUtils2.firstLetterSearch) {
                            for (int i2 = 0; i2 < listAdapter.hiddenApps.size(); i2++) {
                                if (((AccountItem) listAdapter.hiddenApps.get(i2)).displayName.toLowerCase().startsWith(listAdapter.searchQuery)) {
                                    listAdapter.pinnedApps.add((AccountItem) listAdapter.hiddenApps.get(i2));
                                }
                            }
                        } else {
                            for (int i27 = 0; i27 < listAdapter.hiddenApps.size(); i27++) {
                                if (((AccountItem) listAdapter.hiddenApps.get(i27)).displayName.toLowerCase().startsWith(listAdapter.searchQuery)) {
                                    listAdapter.pinnedApps.add((AccountItem) listAdapter.hiddenApps.get(i27));
                                }
                            }
                            for (int i28 = 0; i28 < listAdapter.hiddenApps.size(); i28++) {
                                if (!listAdapter.pinnedApps.contains(listAdapter.hiddenApps.get(i28)) && ((AccountItem) listAdapter.hiddenApps.get(i28)).displayName.toLowerCase().contains(listAdapter.searchQuery)) {
                                    listAdapter.pinnedApps.add((AccountItem) listAdapter.hiddenApps.get(i28));
                                }
                            }
                        }
                    }
                }
                return null;
            }
            default: {
                // The icon picker searches the adapter's allIcons names, and its matches travel in
                // FilterResults.
                Vector<String> vector = ((IconPackAdapter) this.target).allIcons;
                FilterResults results = new FilterResults();
                // An empty or null query returns the allIcons vector itself rather than a
                // filtered copy.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = vector;
                    results.count = vector.size();
                } else {
                    // Builds a new vector of case-insensitive substring matches. Example: allIcons
                    // [camera, webcam, clock] with query "CAM" searches for "cam" and yields
                    // [camera, webcam] with count 2.
                    String lowerCase = charSequence.toString().toLowerCase();
                    Vector vector2 = new Vector();
                    for (String str4 : vector) {
                        if (str4.toLowerCase().contains(lowerCase)) {
                            vector2.add(str4);
                        }
                    }
                    results.values = vector2;
                    results.count = vector2.size();
                }
                return results;
            }
        }
    }

    /**
     * Runs on the UI thread after performFiltering and applies its output to the target adapter;
     * the drawer branches ignore filterResults, which is null for them.
     */
    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        switch (this.kind) {
            case 0: {
                CursorAdapter suggestionCursorAdapter = (CursorAdapter) this.target;
                Cursor cursor = suggestionCursorAdapter.getCursor();
                Object obj = filterResults.values;
                // A null result, which covers the hidden-view and failed-query cases, keeps the
                // cursor already shown; the identity check skips handing the installed cursor back
                // to changeCursor.
                if (!(obj == null || obj == cursor)) {
                    suggestionCursorAdapter.changeCursor((Cursor) obj);
                }
                return;
            }
            case 1: {
                DrawerGridAdapter gridAdapter = (DrawerGridAdapter) this.target;
                // Nothing is applied while MainActivity.appListPending is set, and the working
                // vectors wait for a later filter call.
                if (!MainActivity.appListPending) {
                    if (charSequence != null && charSequence.length() > 0) {
                        // A non-empty query is dropped when drawerMode is 0 and otherwise switches
                        // drawerMode to 2. An empty query leaves the mode alone and is still
                        // applied, and since it matched every app, the full list is published.
                        if (MainActivity.drawerMode == 0) {
                            return;
                        }
                        MainActivity.drawerMode = 2;
                    }
                    // Item ids are read before the displayed vectors change, so that the diff
                    // below can compare the old and new layouts.
                    long[] jArr = gridAdapter.getItemIds();
                    synchronized (gridAdapter) {
                    if (gridAdapter.organizedApps != null) {
                        int sortMethod = LauncherUtils2.sortMethod;
                        // sortMethod 1, 2 or 3 re-sorts the matches through AppListSorter,
                        // replacing the prefix-first order from performFiltering; any other value
                        // keeps the match order.
                        if (sortMethod == 1 || sortMethod == 2 || sortMethod == 3) {
                            AppListSorter.sort(gridAdapter.organizedApps, false);
                        }
                        // A shallow copy is published, so the next filter pass can clear and
                        // refill organizedApps without altering MainActivity.hiddenApps2.
                        MainActivity.hiddenApps2 = (Vector) gridAdapter.organizedApps.clone();
                    }
                    }
                    // Contact and folder matches are also published as copies, decoupling
                    // shortcuts and filteredFolders from the working vectors that the next pass
                    // clears.
                    if (gridAdapter.pinnedApps != null) {
                        gridAdapter.shortcuts = (Vector) gridAdapter.pinnedApps.clone();
                    }
                    if (gridAdapter.organizedFolders != null) {
                        gridAdapter.filteredFolders = (Vector) gridAdapter.organizedFolders.clone();
                    }
                    // The hidden-app count and the new ids are computed only after all three
                    // vectors are replaced, so the diff reflects the complete new state.
                    gridAdapter.computeHiddenAppCount();
                    long[] itemIds = gridAdapter.getItemIds();
                    // DiffUtil computes the change set from the old and new id arrays, and the
                    // result goes to gridAdapter.dispatchUpdate.
                    gridAdapter.dispatchUpdate(DiffUtil.calculateDiff(new DiffResult(jArr, itemIds, 14, false)));
                }
                return;
            }
            case 2: {
                DrawerListAdapter listAdapter = (DrawerListAdapter) this.target;
                // Unlike the grid case, the list applies nothing while drawerMode is 0, even for
                // an empty query; a non-empty query moves drawerMode to 2.
                if (!MainActivity.appListPending && MainActivity.drawerMode != 0) {
                    if (charSequence != null && charSequence.length() > 0) {
                        MainActivity.drawerMode = 2;
                    }
                    synchronized (listAdapter) {
                    if (listAdapter.organizedApps != null) {
                        int sortMethod = LauncherUtils2.sortMethod;
                        if (sortMethod == 1 || sortMethod == 2 || sortMethod == 3) {
                            AppListSorter.sort(listAdapter.organizedApps, false);
                        }
                        // Publishing a shallow copy keeps MainActivity.hiddenApps2 stable while
                        // later passes rebuild organizedApps.
                        MainActivity.hiddenApps2 = (Vector) listAdapter.organizedApps.clone();
                    }
                    }
                    if (listAdapter.pinnedApps != null) {
                        listAdapter.accounts = (Vector) listAdapter.pinnedApps.clone();
                    }
                    if (listAdapter.organizedFolders != null) {
                        listAdapter.folderItems = (Vector) listAdapter.organizedFolders.clone();
                    }
                    // Counts are updated and the refresh is posted only after accounts,
                    // folderItems and hiddenApps2 have been replaced.
                    listAdapter.updateCounts();
                    listAdapter.postRefresh();
                }
                return;
            }
            default: {
                IconPackAdapter iconPackAdapter = (IconPackAdapter) this.target;
                // For an empty query this is the adapter's own allIcons vector.
                iconPackAdapter.visibleIcons = (Vector) filterResults.values;
                iconPackAdapter.notifyDataSetChanged();
                // The not-found view is updated only when a listener is attached, and that
                // listener's target must be a SelectFromIconPackActivity.
                ListenerAdapter listener = iconPackAdapter.listener;
                if (listener != null) {
                    int count = filterResults.count;
                    SelectFromIconPackActivity selectFromIconPackActivity = (SelectFromIconPackActivity) listener.target;
                    // The view shows only when there are zero matches and the search box holds
                    // text, so an empty box hides it even when no icons exist. Example: a query
                    // "zzz" that matches nothing gives count 0 and shows it.
                    boolean notFound = count == 0 && !TextUtils.isEmpty(selectFromIconPackActivity.searchBox.getText());
                    selectFromIconPackActivity.notFoundView.setVisibility(notFound ? View.VISIBLE : View.GONE);
                }
                return;
            }
        }
    }
}
