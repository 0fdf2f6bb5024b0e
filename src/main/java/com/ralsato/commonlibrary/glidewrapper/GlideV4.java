/*
 * Provides one shared IGlideClient that passes most calls to a replaceable delegate, which is a
 * GlideClientImp unless setImageLoaderClient installs another. Callers use getInstance, may swap
 * the delegate, then use the display, cache and request methods. Each of these checks for a null
 * delegate and then does nothing or returns null. destroy tears down the delegate and drops the
 * shared instance, so the next getInstance builds a fresh wrapper with a new GlideClientImp.
 */
package com.ralsato.commonlibrary.glidewrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载 封装
 */
public class GlideV4 implements IGlideClient {

    /**
     * volatile makes the unlocked null check in getInstance see only a fully built instance.
     */
    public volatile static GlideV4 instance;
    public IGlideClient client = new GlideClientImp();

    /**
     * Created lazily; the lock is taken only while instance is null, and the second check inside
     * it stops two racing threads from building two wrappers.
     */
    public static GlideV4 getInstance() {
        if (instance == null) {
            synchronized (GlideV4.class) {
                if (instance == null)
                    instance = new GlideV4();
            }
        }
        return instance;
    }

    /**
     * 先清理当前 client 的内存缓存，再替换 client
     */
    public void setImageLoaderClient(Context context, IGlideClient newClient) {
        // Memory is cleared even when newClient turns out to be the same client or is rejected
        // below.
        if (this.client != null) {
            this.client.clearMemoryCache(context);
        }
        // The wrapper itself is no client: it would hand every call on to itself.
        if (this.client != newClient && newClient != this) {
            // A null newClient is accepted; every forwarding call then does nothing and the
            // getters return null.
            this.client = newClient;
            if (this.client != null) {
                // The new delegate is initialised with the same context before any call reaches
                // it.
                this.client.init(context);
            }
        }
    }

    /**
     * The wrapper has no setup of its own; setImageLoaderClient initialises a replacement
     * delegate.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy(Context context) {
        // With GlideClientImp this clears its memory cache. Both fields are then nulled, so this
        // object forwards nothing afterwards and getInstance builds a new one.
        if (client!=null)
        client.destroy(context);
        client=null;
        instance=null;
    }

    @Override
    public void displayImage(Context context, int drawableResId, ImageView imageView) {
        // The forwarding methods share this null check: with no delegate the call is silently
        // ignored.
        if (client!=null) {
            client.displayImage(context, drawableResId, imageView);
        }
    }

    @Override
    public void displayImageByTransition(Context context,
                                         String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        if (client!=null)
        client.displayImageByTransition(context, imageUrl, transition,imageView);
    }

    @Override
    public void displayImage(Context context, String imageUrl,
                             int placeholderResId, int errorResId,
                             ImageView imageView, boolean isCacheOriginImg) {
        if (client!=null)
        client.displayImage(context, imageUrl, placeholderResId, errorResId, imageView, isCacheOriginImg);
    }

    @Override
    public void clear(Context context, ImageView iv) {
        if (client!=null)
        client.clear(context, iv);
    }

    @Override
    public void clear(Activity activity, ImageView iv) {
        if (client!=null)
        client.clear(activity, iv);
    }

    @Override
    public void clear(Fragment fragment, ImageView iv) {
        if (client!=null)
        client.clear(fragment, iv);
    }

    @Override
    public void displayImageByTransition(Activity activity,
                                         String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        if (client!=null)
        client.displayImageByTransition(activity, imageUrl, transition, imageView);
    }

    @Override
    public void displayImageThumbnail(Activity activity, String imageUrl, float thumbnailSize, ImageView imageView) {
        // Range checking is left to the delegate; GlideClientImp throws for values outside 0 to 1.
        if (client!=null)
        client.displayImageThumbnail(activity, imageUrl, thumbnailSize, imageView);
    }

    @Override
    public void glidePauseRequests(Activity activity) {
        if (client!=null)
        client.glidePauseRequests(activity);
    }

    @Override
    public void glideResumeRequests(Activity activity) {
        if (client!=null)
        client.glideResumeRequests(activity);
    }

    @Override
    public void displayImage(Fragment fragment,
                             String imageUrl,
                             int placeholderResId,
                             int errorResId,
                             ImageView imageView,
                             boolean isCacheOriginImg) {
        if (client!=null)
        client.displayImage(fragment, imageUrl, placeholderResId, errorResId, imageView, isCacheOriginImg);
    }

    @Override
    public void displayImage(Context context, String imageUrl, ImageView imageView, int placeholderResId, int errorResId, BitmapTransformation transformation) {
        if (client!=null)
        client.displayImage(context, imageUrl, imageView, placeholderResId, errorResId, transformation);    }

    @Override
    public void displayImage(Fragment fragment, String imageUrl, ImageView imageView, int placeholderResId, int errorResId, BitmapTransformation transformation) {
        if (client!=null)
        client.displayImage(fragment, imageUrl, imageView, placeholderResId, errorResId, transformation);
    }

    @Override
    public void displayImageByTransition(Fragment fragment,
                                         String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        if (client!=null)
        client.displayImageByTransition(fragment, imageUrl, transition, imageView);
    }

    @Override
    public void displayImageThumbnail(Fragment fragment, String imageUrl, float thumbnailSize, ImageView imageView) {
        if (client!=null)
        client.displayImageThumbnail(fragment, imageUrl, thumbnailSize, imageView);
    }

    @Override
    public void displayImageThumbnail(Context context,
                                      String imageUrl,
                                      float thumbnailSize,
                                      ImageView imageView) {
        if (client!=null)
        client.displayImageThumbnail(context, imageUrl, thumbnailSize, imageView);
    }

    @Override
    public void glidePauseRequests(Fragment fragment) {
        if (client!=null)
        client.glidePauseRequests(fragment);
    }

    @Override
    public void glideResumeRequests(Fragment fragment) {
        if (client!=null)
        client.glideResumeRequests(fragment);
    }

    @Override
    public void clearMemoryCache(Context context) {
        if (client!=null)
        client.clearMemoryCache(context);
    }

    @Override
    public void clearDiskCache(Context context) {
        // GlideClientImp clears the disk cache in the background, so this returns before the cache
        // is empty.
        if (client!=null)
        client.clearDiskCache(context);
    }

    @Override
    public File getCacheDir(Context context) {
        // Without a delegate, null is returned instead of a directory.
        if (client!=null)
        return client.getCacheDir(context);
        return null;
    }

    @Override
    public Bitmap getBitmapFromCache(Context context, String url) {
        // The default GlideClientImp throws UnsupportedOperationException here; null comes back
        // only when no delegate is set.
        if (client!=null)
        return client.getBitmapFromCache(context, url);
        return null;
    }

    @Override
    public void loadBitmapFromCache(Context context, String imageUrl, ImageView imageView) {
    }

    @Override
    public void glidePauseRequests(Context context) {
        if (client!=null)
        client.glidePauseRequests(context);
    }

    @Override
    public void glideResumeRequests(Context context) {
        if (client!=null)
        client.glideResumeRequests(context);
    }

}
