/*
 * Decodes an android.resource Uri into a Bitmap in two steps: drawableLoader produces a Drawable
 * at the requested size, then BitmapResources.obtain turns it into a Bitmap resource using
 * bitmapPool.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A decoder for decoding {@link Bitmap}s from android.resource {@link Uri}s by way of a drawable.
 */
public class UriResourceBitmapLoader implements ResourceDecoder<Uri, Bitmap> {

    public final DrawableLoader drawableLoader;
    public final BitmapPool bitmapPool;

    public UriResourceBitmapLoader(DrawableLoader drawableLoader, BitmapPool bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Uri source, DecodeOptions options) {
        // Any other scheme is refused, and so is a Uri without one, because getScheme then returns
        // null and equals on the constant returns false.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height,
                                   DecodeOptions options) {
        Resource<Drawable> drawableResource =
                drawableLoader.decode(source, width, height, options);
        // A null from the drawable loader is passed on as null rather than converted.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return BitmapResources.obtain(bitmapPool, drawable, width, height);
    }

}
