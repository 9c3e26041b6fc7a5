/*
 * Finishes an emoji metadata load for a shared LoaderState. On failure it reports the throwable to
 * the owning EmojiSupport. On success it stores the metadata and builds a GlyphProcessor from the
 * owner's span provider and glyph check. It then moves the queued callbacks out under the owner's
 * write lock and posts them to the owner's main handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class TrieLoadCallback
  extends LauncherUtils2 {
    public final LoaderState state;

    public TrieLoadCallback(LoaderState state) {
        this.state = state;
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.state.emojiCompat.reportFailure(throwable);
    }

    // Builds the processor with the excluded sequences, then marks loading as done
    // and hands the waiting callbacks to the handler.
    @Override
    public void onResult(EmojiMetadata metadata) {
        LoaderState loaderState = this.state;
        loaderState.metadata = metadata;
        EmojiMetadata current = loaderState.metadata;
        EmojiSupport support = loaderState.emojiCompat;
        SpanProvider spanProvider = support.spanProvider;
        GlyphCheck glyphCheck = support.glyphCheck;
        Set exclusions;
        // The exclusion set is chosen by API level, with a dedicated source from 34 upward.
        if (Build.VERSION.SDK_INT >= 34) {
            exclusions = EmojiExclusions34.getExclusions();
        } else {
            exclusions = CompatSets.defaultExclusions();
        }
        GlyphProcessor processor = new GlyphProcessor();
        processor.spanProvider = spanProvider;
        processor.metadata = current;
        processor.glyphCheck = glyphCheck;
        if (!exclusions.isEmpty()) {
            // Each code point array becomes a string, added as one entry spanning its whole
            // length.
            for (int[] codePoints : (Set<int[]>) exclusions) {
                int length = codePoints.length;
                String sequence = new String(codePoints, 0, length);
                EasingBase entry = new EasingBase(sequence, 4);
                processor.addEntry(sequence, 0, sequence.length(), 1, true, entry);
            }
        }
        loaderState.config = processor;
        EmojiSupport owner = loaderState.emojiCompat;
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) owner.lock).writeLock().lock();
        try {
            // The state is set and the pending callbacks are copied and cleared within one
            // write-locked block, so this load drains that list once.
            owner.loadState = 1;
            list.addAll(owner.callbacks);
            owner.callbacks.clear();
        } finally {
            ((ReadWriteLock) owner.lock).writeLock().unlock();
        }
        Handler handler = owner.mainHandler;
        // This is read after unlocking, so the dispatcher gets the owner's state at that moment.
        int loadState = owner.loadState;
        handler.post(new CallbackDispatcher(list, loadState, null));
    }
}
