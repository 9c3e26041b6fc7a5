/*
 * Gives a stream absolute offsets. position counts the bytes consumed by skip and read, and seek
 * compares the target with it. A target behind it rewinds to the mark at the start; a target ahead
 * of it skips forward.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can seek to any byte offset: backwards by rewinding to its start, forwards
 * by skipping.
 */
public final class StreamSource {
    public final InputStream input;
    public long position;

    public StreamSource(InputStream stream) {
        input = stream.markSupported() ? stream : new BufferedInputStream(stream);
        // The whole stream stays rewindable.
        input.mark(Integer.MAX_VALUE);
    }

    public void seek(long target) throws IOException {
        // After a reset, the stream is marked again so that the next backward seek can still
        // return to the start.
        if (target < position) {
            input.reset();
            input.mark(Integer.MAX_VALUE);
            position = 0;
        }
        long remaining = target - position;
        while (remaining > 0) {
            long skipped = input.skip(remaining);
            // A skip that moves no bytes is taken as the end of the stream, which stops the loop
            // instead of spinning forever.
            if (skipped <= 0) {
                throw new EOFException("Seek past end of stream to " + target);
            }
            remaining -= skipped;
            position += skipped;
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = input.read(buffer, offset, length);
        if (count > 0) {
            position += count;
        }
        return count;
    }
}
