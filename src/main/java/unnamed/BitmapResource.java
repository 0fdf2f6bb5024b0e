/*
 * Wraps a Bitmap as a Glide Resource tied to a BitmapPool. Glide reads the bitmap through get and
 * sizes it in bytes through getSize, and recycle hands the bitmap back to the pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public class BitmapResource
        implements Resource<Bitmap>, Initializable
{
    public final Bitmap bitmap;

    public final BitmapPool pool;

    /**
     * Returns null for a null bitmap instead of failing, so a decode result can be passed straight
     * through.
     */
    public static BitmapResource create(Bitmap bitmap, BitmapPool pool)
    {
        if (bitmap == null)
        {
            return null;
        }
        return new BitmapResource(bitmap, pool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool pool)
    {
        Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmap = bitmap;
        Preconditions.checkNotNull(pool, "BitmapPool must not be null");
        this.pool = pool;
    }

    @Override
    public Bitmap get()
    {
        return bitmap;
    }

    @Override
    public int getSize()
    {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public Class<Bitmap> getResourceClass()
    {
        return Bitmap.class;
    }

    @Override
    public void recycle()
    {
        // After this the bitmap belongs to the pool and may be reused, so it must not be drawn
        // through this resource again.
        pool.put(bitmap);
    }

    @Override
    public void initialize()
    {
        // Asks Android to prepare the bitmap's drawing caches before its first draw.
        bitmap.prepareToDraw();
    }
}
