/*
 * Reads EXIF-style binary data from a wrapped stream, and position counts the bytes each method
 * consumes. readShort, readUnsignedShort, readInt and readLong assemble bytes themselves in the
 * current byteOrder. That order starts as big-endian and can be switched between reads, and
 * readFloat and readDouble build on these methods. mark, reset and skipBytes throw
 * UnsupportedOperationException, and forward skipping goes through skipFully instead.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads primitive values from an InputStream in a configurable byte order while tracking the read position.
 */
public class ExifInputStream extends InputStream implements DataInput {

    public final DataInputStream stream;
    public ByteOrder byteOrder;
    /**
     * Allocated on the first fallback in skipFully and then reused.
     */
    public byte[] skipBuffer;
    public int position;
    /**
     * Byte count of the whole input, or -1 when unknown; only the byte-array constructor or a
     * wrapped ExifInputStream supplies it.
     */
    public int length;

    public ExifInputStream(InputStream in) {
        this(in, 0);
    }

    public ExifInputStream(InputStream in, int start) {
        stream = new DataInputStream(in);
        stream.mark(0);
        position = 0;
        // Initialize with BIG ENDIAN
        byteOrder = ByteOrder.BIG_ENDIAN;
        if (in instanceof ExifInputStream) {
            // Wrapping another ExifInputStream keeps its known length, while position still starts
            // at 0 here.
            length = ((ExifInputStream) in).length;
        } else {
            length = -1;
        }
    }

    public ExifInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
        // Set after the delegating constructor, which would otherwise leave -1.
        length = bytes.length;
    }

    public final void skipFully(int length) throws IOException {
        int bytesSkipped = 0;
        while (bytesSkipped < length) {
            // skip may return 0 without reaching the end, so a zero or negative result falls back
            // to reading into an 8192-byte buffer; only read's -1 proves EOF. Example: skipping
            // 10000 bytes on a stream that never skips reads 8192 bytes, then 1808.
            int actualSkipped = (int) stream.skip(length - bytesSkipped);
            if (actualSkipped <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                int bytesToSkip = Math.min(8192, length - bytesSkipped);
                actualSkipped = stream.read(skipBuffer, 0, bytesToSkip);
                if (actualSkipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + length + " bytes.");
                }
            }
            bytesSkipped += actualSkipped;
        }
        // Position moves once, after the whole skip, so an EOFException leaves it unchanged.
        position += bytesSkipped;
    }

    @Override
    public final int available() throws IOException {
        return stream.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        ++position;
        return stream.read();
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = stream.read(b, off, len);
        // The -1 returned at end of stream is not subtracted from position.
        if (bytesRead > 0) {
            position += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        ++position;
        return stream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++position;
        int ch = stream.read();
        // Unlike read(), the end of stream throws EOFException rather than returning -1.
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte) ch;
    }

    @Override
    public final char readChar() throws IOException {
        position += 2;
        // DataInputStream reads chars big-endian, so readChar ignores byteOrder.
        return stream.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Built on readLong, so doubles follow byteOrder; readFloat does the same through readInt.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] b) throws IOException {
        position += b.length;
        stream.readFully(b);
    }

    @Override
    public final void readFully(byte[] b, int off, int len) throws IOException {
        position += len;
        stream.readFully(b, off, len);
    }

    @Override
    public final int readInt() throws IOException {
        position += 4;
        InputStream in = stream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // read() returns -1 at the end, so the OR is negative exactly when some byte is missing.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Example: bytes 01 02 03 04 give 0x04030201 little-endian and 0x01020304 big-endian.
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        }
        // Reached only when byteOrder is neither constant, such as null.
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        position += 8;
        InputStream in = stream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        int ch5 = in.read();
        int ch6 = in.read();
        int ch7 = in.read();
        int ch8 = in.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift by 56 uses only
            // 56 & 31 = 24 and would misplace bytes.
            return (((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + (long) ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                    + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + (long) ch8);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final short readShort() throws IOException {
        position += 2;
        InputStream in = stream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The cast keeps 16 bits with sign: little-endian 00 80 gives 0x8000, which is -32768.
            return (short) ((ch2 << 8) + ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + ch2);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final String readUTF() throws IOException {
        position += 2;
        return stream.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++position;
        return stream.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        position += 2;
        InputStream in = stream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // No cast here, so the result stays in 0 to 65535; the same bytes 00 80 give 32768.
            return ((ch2 << 8) + ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 8) + ch2);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}
