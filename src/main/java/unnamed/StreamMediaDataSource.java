/*
 * Adapts a StreamSource to MediaDataSource, remembering the offset reached so that reads at that
 * offset continue without a seek. getSize returns -1, the value MediaDataSource uses for an
 * unknown size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    /**
     * Set to -1 after a failed read, which makes the next read seek to whatever offset it asks
     * for.
     */
    public long position;
    public final StreamSource source;

    public StreamMediaDataSource(StreamSource source)
    {
        super();
        this.source = source;
    }

    @Override
    public final void close() {}

    @Override
    public final long getSize()
    {
        return -1;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int start, int max)
    {
        InputStream is = source.input;
        if (max == 0)
        {
            return 0;
        }
        try
        {
            if (position < 0)
            {
                return -1;
            }
            else if (this.position != position)
            {
                if (this.position < 0)
                {
                    source.seek(position);
                }
                else if (position < this.position + is.available())
                {
                    source.seek(position);
                }
                else
                {
                    return -1;
                }
                this.position = position;
            }
            // Each read is capped at the bytes available, so max 4096 with 1000 available reads
            // 1000.
            int c = source.read(buffer, start, max > is.available()
                                                   ? is.available() : max);
            if (c >= 0)
            {
                this.position += c;
                return c;
            }
        }
        catch (IOException e)
        {
        }
        // An IOException and a negative read count both end here and reset the tracked offset.
        this.position = -1;
        return -1;
    }
}
