package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

/**
 * Composes a dock folder's icon off the UI thread from the saved folder, caches it under the folder's key
 * and posts it to the holder if the holder still shows that folder.
 */
public final class FolderIconTask implements Runnable {
    public final DockAdapter adapter;
    public final LauncherItem item;
    public final String cacheKey;
    public final DockIconHolder holder;
    public final int tag;

    public FolderIconTask(DockAdapter adapter, LauncherItem item, String cacheKey, DockIconHolder holder, int tag) {
        this.adapter = adapter;
        this.item = item;
        this.cacheKey = cacheKey;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void run() {
        FolderSerializable folders = SerializerTools.loadFolderSerializable(item.folderScreen, item.folderY, adapter.activity);
        if (folders == null || folders.folders == null || item.folderX < 0 || item.folderX >= folders.folders.size()) {
            return;
        }
        Bitmap bitmap = ((FolderSerializableItem) folders.folders.get(item.folderX)).getFolderPreview(adapter.activity);
        if (bitmap == null) {
            return;
        }
        adapter.iconCache.put(cacheKey, bitmap);
        adapter.activity.runOnUiThread(new DeferredAction2(holder, tag, new BitmapDrawable(adapter.activity.getResources(), bitmap), 7));
    }
}
