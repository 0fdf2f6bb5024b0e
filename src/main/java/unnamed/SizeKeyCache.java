/*
 * Caches values by model plus width and height, reusing pooled mutable keys instead of allocating
 * one per lookup. Keys come from a shared pool through obtain and go back through recycle. A
 * lookup key returns right after get, and a stored key returns when the cache's onEntryRemoved
 * hook runs.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

public class SizeKeyCache<A, B>
{
    public final SizedLruCache<PooledKey<A>, B> cache;

    public SizeKeyCache(long size)
    {
        cache = new SizedLruCache<PooledKey<A>, B>(size)
        {
            @Override
            public void onEntryRemoved(PooledKey<A> key, B item)
            {
                key.recycle();
            }
        };
    }

    /**
     * The temporary key returns to the pool as soon as the lookup is done.
     */
    public B get(A model, int width, int height)
    {
        PooledKey<A> key = PooledKey.obtain(model, width, height);
        B item = this.cache.get(key);
        key.recycle();
        return item;
    }

    public void put(A model, int width, int height, B item)
    {
        // This key is now held by the cache and is recycled only through onEntryRemoved, so it
        // must not be recycled here.
        PooledKey key = PooledKey.obtain(model, width, height);
        this.cache.put(key, item);
    }

    public static final class PooledKey<A>
    {
        /**
         * Shared by keys of every model type and guarded by synchronizing on itself.
         */
        public static final Queue<PooledKey<?>> POOL;
        public A model;
        public int width;
        public int height;

        public static <A> PooledKey<A> obtain(A model, int width, int height)
        {
            PooledKey result;
            synchronized (POOL)
            {
                result = POOL.poll();
            }
            if (result == null)
            {
                result = new PooledKey();
            }
            result.init(model, width, height);
            return result;
        }

        public final void init(A model, int width, int height)
        {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public boolean equals(Object obj)
        {
            if ((obj instanceof PooledKey))
            {
                PooledKey other = (PooledKey) obj;
                // The model must be non-null, since both equals and hashCode call it.
                return (this.width == other.width) && (this.height == other.height) && (this.model.equals(other.model));
            }
            return false;
        }

        public int hashCode()
        {
            // Height 10, width 20 and model hash 5 give 31*(31*10+20)+5 = 10235.
            int result = this.height;
            result = 31 * result + this.width;
            result = 31 * result + this.model.hashCode();
            return result;
        }

        public void recycle()
        {
            synchronized (POOL)
            {
                POOL.offer(this);
            }
        }

        static
        {
            POOL = Util.createQueue(0);
        }
    }
}
