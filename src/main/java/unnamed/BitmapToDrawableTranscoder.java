/*
 * Converts a decoded Bitmap resource into a BitmapDrawable resource by wrapping it with the
 * Resources given at construction.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapToDrawableTranscoder
        implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapToDrawableTranscoder(Resources resources) {
        // A null Resources fails here with a NullPointerException instead of later, when the
        // drawable is built.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode,
                                              Options options) {
        // Options are not read; Glide's LazyBitmapDrawableResource keeps the bitmap resource and
        // builds the BitmapDrawable with these Resources when it is asked for one.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
