/*
 * Subclasses RequestManager so that callers get RequestBuilder and GlideRequests return types
 * without casting. Most overrides delegate to the superclass and narrow its result with a cast. as
 * builds a RequestBuilder directly from the inherited imageLoader and context. Default options are
 * always handed up as AppRequestOptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class GlideRequests extends RequestManager {
    public GlideRequests(
            ImageLoader imageLoader,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (RequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public void applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Any RequestOptions that is not already an AppRequestOptions is applied onto a new
        // AppRequestOptions before being passed to the superclass, so the stored defaults always
        // have that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.applyDefaultRequestOptions(requestOptions);
        } else {
            super.applyDefaultRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager together with the inherited imageLoader and context fields, instead
        // of delegating to the superclass.
        return new RequestBuilder<>(imageLoader, this, resourceClass, context);
    }

    @Override
    public synchronized GlideRequests apply(RequestOptions requestOptions) {
        // Returns this rather than the superclass result, so that chained calls keep the
        // GlideRequests type.
        super.apply(requestOptions);
        return this;
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        return (RequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Like the other load overloads, this one returns the superclass builder through an unchecked
     * cast to RequestBuilder<Drawable>.
     */
    @Override
    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return (RequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        return (RequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public RequestBuilder<Drawable> load(Uri uri) {
        return (RequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public RequestBuilder<Drawable> load(File file) {
        return (RequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return (RequestBuilder<Drawable>) super.load(resourceId);
    }
}
