/*
 * Holds the state of a view with many public fields. Its level and enabled values are published
 * through lifecycle holders that are created on first use and updated with postToMain, so they can
 * be set from any thread. getFlags derives a flag mask from config and extras.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class ObservableState extends LiveDataHolder {
    public androidx.lifecycle.b helpData;
    public Executor executor;
    public ResultCallback callback;
    public ViewConfig config;
    public EmojiMetadata extras;
    public CallbackHolder callbackHolder;
    public CancelHelper cancelHelper;
    public DialogClickHandler clickHandler;
    public String label;
    public boolean showing;
    public boolean awaiting;
    public boolean confirming;
    public boolean delayed;
    public boolean ignoring;
    public androidx.lifecycle.b resultData;
    public androidx.lifecycle.b errorData;
    public androidx.lifecycle.b messageData;
    public androidx.lifecycle.b failureData;
    public androidx.lifecycle.b enabledLiveData;
    public androidx.lifecycle.b pressedData;
    public androidx.lifecycle.b levelLiveData;
    public int revision = 0;
    public boolean visible = true;
    public int state = 0;

    // Sets the value directly on the main thread; otherwise stores it as pending and posts the
    // update to the main looper unless an update is already pending.
    public static void postToMain(androidx.lifecycle.b bVar, Object obj) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            bVar.f(obj);
            return;
        }
        boolean postTask;
        synchronized (bVar.a) {
            // The sentinel k means nothing is pending. Only the call that replaces it posts task
            // j, so a burst of off-thread calls posts once while f keeps only the newest value.
            postTask = bVar.f == androidx.lifecycle.b.k;
            bVar.f = obj;
        }
        if (!postTask) {
            return;
        }
        MainTaskExecutor mainTaskExecutor = MainTaskExecutor.getInstance();
        PostValueTask task = bVar.j;
        HandlerExecutor taskExecutor = mainTaskExecutor.delegate;
        // The handler is made on first need, and the check is repeated inside the lock so two
        // racing threads do not both create one.
        if (taskExecutor.mainHandler == null) {
            synchronized (taskExecutor.lock) {
                if (taskExecutor.mainHandler == null) {
                    taskExecutor.mainHandler = HandlerExecutor.createAsync(Looper.getMainLooper());
                }
            }
        }
        taskExecutor.mainHandler.post(task);
    }

    public final int getFlags() {
        ViewConfig viewConfig = this.config;
        if (viewConfig != null) {
            EmojiMetadata emojiMetadata = this.extras;
            // A nonzero flags value in config is returned as is. Otherwise the base is 15 with
            // extras and 255 without, plus bit 32768 if extraFlag is set; for example, no extras
            // with extraFlag gives 255 | 32768 = 33023.
            int i = viewConfig.flags;
            if (i != 0) {
                return i;
            }
            int i2 = emojiMetadata != null ? 15 : 255;
            return viewConfig.extraFlag ? i2 | 32768 : i2;
        }
        // Without a config there are no flags.
        return 0;
    }

    public final void setLevel(int i) {
        if (this.levelLiveData == null) {
            this.levelLiveData = new androidx.lifecycle.b();
        }
        postToMain(this.levelLiveData, Integer.valueOf(i));
    }

    public final void setEnabled(boolean z) {
        if (this.enabledLiveData == null) {
            this.enabledLiveData = new androidx.lifecycle.b();
        }
        postToMain(this.enabledLiveData, Boolean.valueOf(z));
    }
}
