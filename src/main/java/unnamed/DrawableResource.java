package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

/**
 * Wraps an instance of {@link Drawable}. Never attempts to recycle or reuse resource in any way.
 */
public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

  public DrawableResource(Drawable drawable) {
    super(drawable);
  }

  /**
   * A null drawable yields null rather than a wrapper around null.
   */
  public static Resource<Drawable> wrap(Drawable drawable) {
    if (drawable != null) {
      return new DrawableResource(drawable);
    }
    return null;
  }

  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Estimates 4 bytes per pixel from the intrinsic size, e.g. 10x20 gives 800; max keeps the
    // result at least 1, even for negative products.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
