package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 检查读取的字节数是否达到预期长度的输入流
 */
public final class LengthCheckInputStream extends FilterInputStream {

    /**
     * wraps given stream so that the number of read bytes is checked.
     * 
     * @param in stream to wrap (must not be null)
     * @param expectedLength expected number of bytes to read
     * @return wrapped stream
     */
    public static InputStream wrap(InputStream in, long expectedLength) {
        return new LengthCheckInputStream(in, expectedLength);
    }

    /**
     * number of bytes expected to read
     */
    public final long expectedLength;

    public int bytesRead;

    public LengthCheckInputStream(InputStream in,
                                   long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports at least the bytes still expected. Expecting 100 with 40 read gives 60, even
        // when the wrapped stream says 10.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A single byte counts as one, and end of stream is passed on as -1 so that the length
        // check runs.
        recordRead(read >= 0 ? 1 : -1);
        return read;
    }

    /**
     * Adds a non-negative count to bytesRead. A negative count (end of stream) throws if fewer
     * than expectedLength bytes arrived; otherwise it is returned unchanged.
     */
    public final int recordRead(int read) throws IOException {
        if (read >= 0) {
            this.bytesRead += read;
        } else {
            long rem = this.expectedLength - this.bytesRead;
            if (rem > 0) {
                throw new IOException("Failed to read all expected data, expected: "
                        + this.expectedLength + ", but read: " + this.bytesRead);
            }
        }
        return read;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Goes through the three-argument read, which does the counting.
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        return recordRead(super.read(b, off, len));
    }
}
