/*
 * Implements the image-loading interface directly on Glide. Each display call builds a Glide
 * request for a Context, Activity or Fragment, applies placeholder, error image, disk-cache
 * strategy, transformation, transition or thumbnail settings, and loads into an ImageView. The
 * Activity and Fragment forms tie each request to that screen's lifecycle through Glide's request
 * manager. The private RequestOptions builders hold the shared option sets. Other methods clear
 * the memory or disk cache, pause and resume requests, and release an ImageView's request; no
 * state is kept between calls.
 */
package com.ralsato.commonlibrary.glidewrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideClientImp implements IGlideClient {
    public static final String TAG = "GlideClientImp";

    /**
     * Nothing to set up here; Glide builds itself on first use.
     */
    @Override
    public void init(Context context) {

    }

    // 占位图、错误图 与 磁盘缓存策略
    private RequestOptions requestOptions(int placeholderResId, int errorResId, boolean isCacheOriginImg) {
        // true stores the decoded, transformed image on disk (RESOURCE), so reloads skip decoding;
        // false keeps nothing on disk, so each load fetches again unless the memory cache still
        // holds it.
        if (isCacheOriginImg) {
            return new RequestOptions().placeholder(placeholderResId).error(errorResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        return new RequestOptions().placeholder(placeholderResId).error(errorResId).
                diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Disk-caches the final resource with no placeholder or error image; used for drawable
     * resources.
     */
    private RequestOptions requestOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    private RequestOptions requestOptionsNoTransform(int placeholderResId,
                                         int errorResId,
                                         Transformation<Bitmap> transform) {
        return new RequestOptions().
                placeholder(placeholderResId).
                error(errorResId).
                transform(transform);
    }

    private RequestOptions requestOptionsTransformation(int placeholderResId,
                                            int errorResId,
                                            boolean isCacheOriginImg,
                                            BitmapTransformation transformation) {
        // The displayImage overloads that take a transformation pass true, so their transformed
        // results are written to disk.
        if (isCacheOriginImg) {
            return new RequestOptions().
                    placeholder(placeholderResId).
                    error(errorResId).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    transform(transformation);
        }

        return new RequestOptions().
                placeholder(placeholderResId).
                error(errorResId).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                transform(transformation);
    }

    private RequestOptions requestOptionsTransform(int placeholderResId,
                                       int errorResId,
                                       Transformation transformation) {

        return new RequestOptions().
                placeholder(placeholderResId).
                error(errorResId).
                transform(transformation);
    }

    @Override
    public void displayImage(Context context, int drawableResId, ImageView imageView) {
        // Integer.valueOf makes Glide treat the value as a resource id rather than a URL string.
        Glide.with(context)
                .load(Integer.valueOf(drawableResId))
                .apply(requestOptions())
                .into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, String imageUrl,
                             int placeholderResId, int errorResId,
                             ImageView imageView, boolean isCacheOriginImg) {
        // Bound to the fragment, so Glide pauses and cancels the load along with the fragment's
        // lifecycle.
        Glide.with(fragment)
                .load(imageUrl)
                .apply(requestOptions(placeholderResId, errorResId, isCacheOriginImg))
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, String imageUrl,
                             int placeholderResId, int errorResId,
                             ImageView imageView, boolean isCacheOriginImg) {
        // If the context is an Activity the load follows its lifecycle; an application context
        // keeps it running until it finishes or is cleared.
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions(placeholderResId, errorResId, isCacheOriginImg))
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, String imageUrl,
                             ImageView imageView,
                             int placeholderResId, int errorResId, BitmapTransformation transformation) {
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptionsTransformation(placeholderResId, errorResId, true, transformation))
                .into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, String imageUrl,
                             ImageView imageView,
                             int placeholderResId, int errorResId, BitmapTransformation transformation) {
        Glide.with(fragment).
                load(imageUrl).
                apply(requestOptionsTransformation(placeholderResId, errorResId, true, transformation)).
                into(imageView);
    }

    @Override
    public void displayImageByTransition(Context context,
                                         String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        // A DrawableTransitionOptions fits the default Drawable request; any other options, such
        // as BitmapTransitionOptions, go to a Bitmap request, passed as a raw type so the compiler
        // accepts them.
        if (transition instanceof DrawableTransitionOptions) {
            Glide.with(context)
                    .load(imageUrl)
                    .transition((DrawableTransitionOptions) transition).into(imageView);
        } else {
            Glide.with(context)
                    .asBitmap() // 以 Bitmap 加载
                    .load(imageUrl)
                    .transition(transition).into(imageView);
        }
    }

    @Override
    public void displayImageByTransition(Fragment fragment,
                                         String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        // Same split as the Context form, with the load bound to the fragment's lifecycle.
        if (transition instanceof DrawableTransitionOptions) {
            Glide.with(fragment)
                    .load(imageUrl)
                    .transition((DrawableTransitionOptions) transition)
                    .into(imageView);
        } else {
            Glide.with(fragment)
                    .asBitmap() // 以 Bitmap 加载
                    .load(imageUrl)
                    .transition(transition).into(imageView);
        }
    }

    @Override
    public void displayImageByTransition(Activity activity, String imageUrl,
                                         TransitionOptions transition,
                                         ImageView imageView) {
        // Same split as the Context form, with the load bound to the activity's lifecycle.
        if (transition instanceof DrawableTransitionOptions) {
            Glide.with(activity)
                    .load(imageUrl)
                    .transition((DrawableTransitionOptions) transition)
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .asBitmap() // 以 Bitmap 加载
                    .load(imageUrl)
                    .transition(transition).into(imageView);
        }
    }

    /*****************************************************
     *********************  磁盘缓存  *********************
     *****************************************************/
    @Override
    public File getCacheDir(Context context) {
        // Glide's default directory for its disk cache, inside the app's cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Override
    public Bitmap getBitmapFromCache(Context context, String url) {

        // Always throws, so a synchronous read is not possible through this client;
        // loadBitmapFromCache delivers the bitmap asynchronously instead.
        throw new UnsupportedOperationException("glide 不支持同步 获取缓存中 bitmap");
    }

    //指定 imageView 加载图片
    @Override
    public void loadBitmapFromCache(Context context, String imageUrl, final ImageView
            targetView) {
        // A normal Glide bitmap load into a custom target: no placeholder or error image is set,
        // the view changes only once the bitmap is ready, and a failed load leaves it unchanged.
        // The target is not the ImageView itself, so clear(..., iv) does not cancel this load.
        Glide.with(context).asBitmap() // 以 Bitmap 加载
                .load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        targetView.setImageBitmap(resource);
                    }
                });
    }

    /*****************************************************
     *********************  缩略图   *********************
     *****************************************************/
    @Override
    public void displayImageThumbnail(Fragment fragment, String imageUrl,
                                      float sizeMultiplier, ImageView imageView) {
        // The negated checks also reject NaN, because every comparison with NaN is false. A value
        // of 0.25, for example, passes and shows a quarter-size version first while the full image
        // loads.
        if (!(sizeMultiplier >= 0.0F) || !(sizeMultiplier <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        Glide.with(fragment)
                .load(imageUrl)
                .thumbnail(sizeMultiplier).into(imageView);
    }

    @Override
    public void displayImageThumbnail(Activity activity,
                                      String imageUrl,
                                      float thumbnailSize,
                                      ImageView imageView) {
        // Same 0-to-1 check as the Fragment form; NaN is rejected too.
        if (!(thumbnailSize >= 0.0F) || !(thumbnailSize <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }

        Glide.with(activity)
                .load(imageUrl)
                .thumbnail(thumbnailSize)
                .into(imageView);
    }

    @Override
    public void displayImageThumbnail(Context context,
                                      String imageUrl,
                                      float sizeMultiplier, ImageView imageView) {
        // Same 0-to-1 check as the Fragment form; NaN is rejected too.
        if (!(sizeMultiplier >= 0.0F) || !(sizeMultiplier <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        Glide.with(context)
                .load(imageUrl)
                .thumbnail(sizeMultiplier).into(imageView);
    }

    /*****************************************************
     *********************  清除缓存  *********************
     *****************************************************/
    //在后台线程 清除 磁盘缓存
    @Override
    public void clearDiskCache(Context context) {
        // Glide's clearDiskCache must run off the main thread, so it runs in an AsyncTask; this
        // method returns before the clearing ends.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute();
    }

    //清除 内存缓存
    @Override
    public void clearMemoryCache(Context context) {
        // Glide expects clearMemory on the main thread, unlike clearDiskCache.
        Glide.get(context).clearMemory();
    }

    @Override
    public void destroy(Context context) {
        // Only the memory cache is cleared; the disk cache and running requests stay as they are.
        clearMemoryCache(context);
    }

    @Override
    public void glidePauseRequests(Context context) {
        // Stops running requests and holds new ones until glideResumeRequests is called with the
        // same context, activity or fragment.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void glidePauseRequests(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    @Override
    public void glidePauseRequests(Fragment fragment) {
        Glide.with(fragment).pauseRequests();
    }

    @Override
    public void glideResumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }


    @Override
    public void glideResumeRequests(Activity activity) {
        Glide.with(activity).resumeRequests();
    }


    @Override
    public void glideResumeRequests(Fragment fragment) {
        Glide.with(fragment).resumeRequests();
    }

    /*****************************************************
     *********************  修复 OOM  *********************
     *****************************************************/

    @Override
    public void clear(Context context, ImageView iv) {
        // Cancels any load into iv and releases the resource Glide put into it, so the bitmap can
        // be reused.
        Glide.with(context).clear(iv);
    }

    @Override
    public void clear(Activity activity, ImageView iv) {

        Glide.with(activity).clear(iv);
    }

    @Override
    public void clear(Fragment fragment, ImageView iv) {

        Glide.with(fragment).clear(iv);
    }
}
