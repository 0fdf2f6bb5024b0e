package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for creating {@link Pool}s.
 */
public final class FactoryPools {

    /**
     * Creates a pool of {@link Poolable} objects of the given size.
     *
     * @param <T> The type of {@link Poolable}
     * @see #withFactory(Pool, Factory)
     */
    public static <T extends Poolable> Pool<T> create2(int maxPoolSize, Factory<T> factory) {
        // Objects come from the factory whenever the sized pool has none to give; release only
        // flips the recycled flag, with no reset.
        return withFactory(new SizedPool(maxPoolSize), factory);
    }

    /**
     * Default capacity of 20 lists.
     */
    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Lists are cleared on release, so a list handed out again starts empty.
     */
    public static <T> Pool<List<T>> createListPool(int poolSize) {
        return newPool(new SizedPool(poolSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<T>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    /**
     * Adds the {@link Poolable} interface to a {@link Pool} to ensure objects
     * are reused properly, and returns the {@link Pool} with this behavior added.
     *
     * @param pool    The pool to wrap
     * @param factory The factory to use to create new objects
     * @param <T>     The type of {@link Poolable} to create
     */
    public static <T extends Poolable> Pool<T> withFactory(Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, getNoOpResetter());
    }

    /**
     * One shared instance serves every type because it never touches its argument, which is what
     * lets getNoOpResetter cast it unchecked.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    public static <T> Pool<T> newPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Allows implementers to reset state on {@link Poolable} objects in the pool.
     *
     * @param <T> The type of {@link Poolable} to reset state for.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Factory for creating new objects to put in a {@link Pool}.
     *
     * @param <T> The type of {@link Poolable} to create.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Verifies the state of objects retrieved from and put back into an {@link Pool}.
     */
    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    /**
     * Wraps another pool: falls back to the factory when the inner pool yields null, and sets the
     * Poolable recycled flag on acquire and release.
     */
    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the inner pool is treated as empty, so acquire hands out a fresh object
            // rather than null.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    String message = "Created new " + result.getClass();
                    Log.v("FactoryPools", message);
                }
            }
            // Non-Poolable objects, such as the pooled lists, skip the verifier step.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T object) {
            // The object is flagged and reset before the inner release, even if the inner pool
            // then refuses it and returns false.
            if (object instanceof Poolable) {
                ((Poolable) object).getStateVerifier().setRecycled(true);
            }
            resetter.reset(object);
            return pool.release(object);
        }
    }
}
