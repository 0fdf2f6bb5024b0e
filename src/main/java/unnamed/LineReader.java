package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * For each call of readLine() return a separate string whose contents are
 * raw data, without trailing character "LF" or "CR-LF".
 *
 */
public class LineReader implements Closeable {

    public final InputStream stream;
    public final Charset charset;

    public byte[] buffer;
    public int pos, end;                   // for byte[] buffer

    /**
     * buffer size is 8K
     */
    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8 * 1024, charset);
    }

    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only Charsets.DEFAULT is accepted.
        if (!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    public boolean isEndOfStream() {
        // end is -1 only after an unterminated line hit end of stream, because fillBuffer leaves
        // it unchanged when it throws.
        return end == -1 ;
    }

    public void close() throws IOException {
        // Shares the stream lock with readLine. A null buffer marks the reader closed, so a second
        // close does not close the stream again.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads data from stream which is used for this instance up to LF, and encodes
     * bytes to String with specified charsetName, then returns it.
     *
     * @throws IOException if an I/O error occurs, or EOFException if the stream
     * ends before a line terminator is found.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                // When nothing is buffered, an EOFException here propagates at end of stream.
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // The i != pos guard keeps a CR from the previous line out of this one and
                    // avoids index -1.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // The line spans a refill, so bytes are accumulated here with 80 bytes of headroom.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (end - pos) + 80 
                    ) 
            {
                @Override
                public String toString() {
                    // Drops a trailing CR, which covers a CR left at the end of one buffer and
                    // also a CR copied just before the LF.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length,
                                   getCharset(LineReader.this).name() );
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop: for (;;) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException
                end = -1;
                // An EOFException here discards the bytes collected in out, as the readLine
                // contract states.
                fillBuffer();
                // Try to find LF in the buffer
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    public final void fillBuffer() throws IOException {
        // A result of -1 throws before pos and end are touched.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
