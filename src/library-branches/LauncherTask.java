package unnamed;

/**
 * Library branch moved out of unnamed/LauncherTask.java (not compiled): kind 1 is emoji2's
 * EmojiCompatInitializer.BackgroundDefaultLoader, which loads the emoji font on its own executor. It needs
 * EmojiCompat.Config's protected metadata loader (getMetadataRepoLoader) and FontRequestEmojiCompatConfig's
 * internal FontRequestMetadataLoader (its lock and executor); the served EmojiCompatInitializer runs its own loader.
 */
public final class LauncherTask {
    public final void run() {
        switch (this.kind) {
            case 1:
            {
                EmojiLoadTask loadTask = (EmojiLoadTask) this.first;
                LoadCallback callback = (LoadCallback) this.second;
                ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.third;
                // Any failure here, including a missing font provider, is reported through
                // callback.onFailed and never thrown out of run().
                try {
                    LayoutOrientationHelper config = ListUtils2.createEmojiConfig(loadTask.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) config.target;
                    // The executor is set under the loader's lock so it is in place before load()
                    // starts.
                    synchronized (loader.lock) {
                        loader.executor = executorService;
                    }
                    ((MetadataLoader) config.target).load(new ExecutorLoadCallback(callback, executorService));
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    // No load will run on this executor after a failure, so it is shut down here.
                    executorService.shutdown();
                }
                return;
            }
        }
    }
}
