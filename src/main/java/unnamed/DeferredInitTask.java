/*
 * Runnable that runs one short job picked by taskId, which is fixed at construction: 0 does
 * nothing, 1 and any value outside 0 to 4 clear WidgetDragListener.dragging, 2 loads EmojiCompat
 * inside a trace section, and 3 deletes lucid.log files from the shared Download folder.
 */
package unnamed;

import android.os.Environment;
import android.os.Trace;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.File;

public final class DeferredInitTask implements Runnable {
    public final int taskId;

    public DeferredInitTask(int taskId) {
        this.taskId = taskId;
    }

    public DeferredInitTask(ShowcaseView state) {
        this.taskId = 4;
    }

    @Override
    public final void run() {
        int index = 0;
        switch (this.taskId) {
            case 0:
                break;
            case 1:
                WidgetDragListener.dragging = false;
                break;
            case 2:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } catch (Throwable e) {
                    // The section is closed before rethrowing, so a failed load never leaves it
                    // open.
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                return;
            case 3:
                // Delete lucid.log files from the Download folder
                File[] files = new File(Environment.getExternalStorageDirectory() + "/Download").listFiles();
                // listFiles gives null when the folder is missing or unreadable, and then nothing
                // is deleted.
                if (files != null) {
                    int length = files.length;
                    while (index < length) {
                        File file = files[index];
                        // Any name starting with lucid.log matches, such as lucid.log.1, and the
                        // log line appears only when delete succeeded.
                        if (file.isFile() && file.getName().startsWith("lucid.log") && file.delete()) {
                            Log.d("files", "Deleted " + file.getAbsolutePath());
                        }
                        index++;
                    }
                    return;
                }
                return;
            case 4:
                throw null;
            default:
                WidgetDragListener.dragging = false;
                return;
        }
    }

    private void doNothing() { }
}
