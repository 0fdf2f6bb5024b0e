/*
 * Keeps Glide encoders in registration order and returns the first one whose registered class
 * accepts the requested data class. All access is synchronized on the registry.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EncoderRegistry
{
    public final List<Entry<?>> encoders = new ArrayList();

    public synchronized <Z> void add(Class<Z> dataClass, Encoder<Z> encoder)
    {
        this.encoders.add(new Entry(dataClass, encoder));
    }

    /**
     * Scans in insertion order. An encoder added for CharSequence is returned for String even if a
     * String encoder was added later. Returns null when nothing matches.
     */
    public synchronized <Z> Encoder<Z> get(Class<Z> dataClass)
    {
        Iterator iterator = this.encoders.iterator();
        while (iterator.hasNext())
        {
            Entry<?> entry = (Entry) iterator.next();
            if (entry.isDataFor(dataClass))
            {
                return (Encoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T>
    {
        public final Class<T> dataClass;

        public final Encoder<T> encoder;

        public Entry(Class<T> dataClass, Encoder<T> encoder)
        {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        /**
         * True when the registered class is the same as, or a supertype of, the requested one.
         */
        public boolean isDataFor(Class<?> dataClass)
        {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
