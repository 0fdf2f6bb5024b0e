/*
 * Caches the resource-class list registered for a data, resource and transcode class triple. A
 * lookup reuses one pooled key held in an AtomicReference instead of allocating a key per get. put
 * always stores a fresh key, because the map keeps it. Map reads and writes are guarded by locking
 * the map itself.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {
    public final AtomicReference<MultiClassKey> keyPool = new AtomicReference<>();
    public final SimpleArrayMap<MultiClassKey, List<Class<?>>> cache = new SimpleArrayMap<>();

    public List<Class<?>> get(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        List<Class<?>> result;
        // getAndSet(null) hands the pooled key to one caller only, so concurrent callers never
        // change the same key; any other caller allocates its own key.
        MultiClassKey key = keyPool.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.init(dataClass, resourceClass, transcodeClass);
        }

        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is put back in the pool after the lookup. Stored entries never use this pooled
        // key, so re-initialising it later cannot corrupt the map. The result is null when no list
        // was cached.
        keyPool.set(key);

        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                    List<Class<?>> registeredResourceClasses) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    registeredResourceClasses);
        }
    }
}
