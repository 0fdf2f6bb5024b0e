package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream filter that inserts a fake EXIF segment after the first two bytes of a jpeg stream, informing the
 * decoder to use a certain orientation.
 * <p/>
 * Not thread safe.
 */
public final class OrientationInputStream
        extends FilterInputStream
{
    /**
     * 29 bytes. Stream positions 0 and 1 come from the source, 2 to 30 come from this header, and
     * position 31 is the orientation byte.
     */
    public static final byte[] EXIF_HEADER = new byte[] {
            (byte) 0xFF, (byte) 0xE1, // exif header preamble
            0x00, 0x1C, // length of the rest of the exif header in bytes
            0x45, 0x78, 0x69, 0x66, 0x00, 0x00, // EXIF in ASCII followed by padding
            0x4D, 0x4D, 0x00, 0x00, // Motorola ordering, followed by padding
            0x00, 0x00, 0x00, 0x08, // Number of bytes into the stream where the directories begin
            0x00, 0x01, // Number of directory entries
            0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00, // orientation tag (0x0112), value type, value count and high byte of the value
            // the orientation byte follows
    };
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    public static final int ORIENTATION_POS = EXIF_HEADER_LENGTH + 2;

    public final byte orientation;
    public int bytesRead;

    public OrientationInputStream(InputStream in, int orientation)
    {
        super(in);
        // Accepts -1 through 8.
        if (orientation < -1 || orientation > 8)
        {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public boolean markSupported()
    {
        // Positions are tracked only forward in bytesRead, so rewinding is not supported.
        return false;
    }

    @Override
    public void mark(int readlimit)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException
    {
        int c;
        // Source bytes are read before position 2 and after ORIENTATION_POS; positions between
        // them are served from the header.
        if (bytesRead < 2 || bytesRead > ORIENTATION_POS)
        {
            c = super.read();
        }
        else if (bytesRead == ORIENTATION_POS)
        {
            c = orientation & 0xFF;
        }
        else
        {
            c = EXIF_HEADER[bytesRead - 2] & 0xFF;
        }
        // Only delivered bytes advance the position, so it stays put at end of stream.
        if (c != -1) bytesRead++;
        return c;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        int toWrite;
        if (bytesRead > ORIENTATION_POS)
        {
            toWrite = super.read(buffer, byteOffset, byteCount);
        }
        else if (bytesRead == ORIENTATION_POS)
        {
            // The orientation byte is returned alone, even when byteCount is larger.
            buffer[byteOffset] = orientation;
            toWrite = 1;
        }
        else if (bytesRead < 2)
        {
            // Reads at most the rest of the two-byte prefix, so the header starts exactly at
            // position 2. Example: with bytesRead 1, one byte is requested.
            toWrite = super.read(buffer, byteOffset, Math.min(2 - bytesRead, byteCount));
        }
        else
        {
            // Stops at the orientation byte. Example: with bytesRead 2 and byteCount 100, 29 bytes
            // are copied.
            toWrite = Math.min(ORIENTATION_POS - bytesRead, byteCount);
            System.arraycopy(EXIF_HEADER, bytesRead - 2, buffer, byteOffset, toWrite);
        }
        if (toWrite > 0)
        {
            bytesRead += toWrite;
        }
        return toWrite;
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        long skipped = super.skip(byteCount);
        // Skipped source bytes advance the position like read ones.
        if (skipped > 0)
        {
            bytesRead += skipped;
        }
        return skipped;
    }
}
