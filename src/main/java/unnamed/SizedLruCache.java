/*
 * Keeps a map bounded by total size, evicting least recently used entries once the sum of sizeOf
 * over the stored values exceeds maxSize. put adds the new value's size, subtracts the size of any
 * replaced value, then trims. onEntryRemoved is the hook called for rejected, replaced and evicted
 * values. get, put, remove and trimToSize lock on the instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache<T, Y> {

    public final Map<T, Y> cache;
    public long currentSize;
    public long maxSize;

    public SizedLruCache(long maxSize) {
        // access-ordered map, so iteration starts at the least recently used entry
        this.cache = new LinkedHashMap<>(100, 0.75F, true);
        this.maxSize = maxSize;
    }

    /**
     * A default size of one per item makes maxSize a cap on the number of entries; a subclass can
     * override this to weigh items.
     */
    public int sizeOf(Y item) {
        return 1;
    }

    public synchronized Y get(T key) {
        return this.cache.get(key);
    }

    public synchronized Y put(T key, Y item) {
        long itemSize = (long)this.sizeOf(item);
        // An item at least as large as the whole cache is never stored: it goes straight to
        // onEntryRemoved, and any existing value for the key stays. With the default sizes and
        // maxSize 1, 1 >= 1, so every put is rejected.
        if(itemSize >= this.maxSize) {
            this.onEntryRemoved(key, item);
            return null;
        } else {
            if(item != null) {
                this.currentSize += itemSize;
            }

            Y old = this.cache.put(key, item);
            if(old != null) {
                this.currentSize -= (long)this.sizeOf(old);
                // Putting an equal value again replaces it without notice; only a different old
                // value triggers onEntryRemoved.
                if(!old.equals(item)) {
                    this.onEntryRemoved(key, old);
                }
            }

            this.trimToMaxSize();
            return old;
        }
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    public void evictAll() {
        this.trimToSize(0L);
    }

    public synchronized Y remove(T key) {
        Y removed = this.cache.remove(key);
        if(removed != null) {
            this.currentSize -= (long)this.sizeOf(removed);
        }

        return removed;
    }

    public final void trimToMaxSize() {
        this.trimToSize(this.maxSize);
    }

    public synchronized void trimToSize(long size) {
        // Each pass removes the entry at the head of the access order, which is the least recently
        // read or written.
        while(this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = this.cache.entrySet().iterator();
            Map.Entry<T, Y> eldest = iterator.next();
            Y value = eldest.getValue();
            this.currentSize -= (long)this.sizeOf(value);
            T key = eldest.getKey();
            iterator.remove();
            this.onEntryRemoved(key, value);
        }
    }

    public void onEntryRemoved(T key, Y item) {
    }
}
