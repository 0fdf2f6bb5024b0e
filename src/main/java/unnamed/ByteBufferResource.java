/*
 * Wraps a ByteBuffer as a Glide DataRewinder so that the same buffer can be read again from its
 * start. The nested factory builds one wrapper per buffer and reports ByteBuffer as its data
 * class.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;
    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }
    @Override
    public void cleanup() {
        // Do nothing.
    }
    @Override public ByteBuffer rewindAndGet()  {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferResource(data);
        }
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
