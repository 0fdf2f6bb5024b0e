/*
 * Declares the image operations callers use without touching Glide directly. Each operation exists
 * in overloads that differ in whether a Context, Activity or Fragment is passed with the request.
 * The declarations cover loading with placeholder and error images, transformations, transitions
 * and thumbnails. They also cover clearing a view, pausing and resuming requests, and managing the
 * memory and disk caches.
 */
package com.ralsato.commonlibrary.glidewrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * 图片加载接口：GlideClientImp 实现，GlideV4 转交给当前 client
 */
public interface IGlideClient {

    /**
     * init and destroy take the Context that the implementation is set up and torn down with.
     */
    void init(Context context);

    void destroy(Context context);

    void displayImage(Context context, int drawableResId, ImageView imageView);

    /**
     * placeholderResId and errorResId are drawable resource ids; isCacheOriginImg is passed
     * through to the implementation.
     */
    void displayImage(Context context, String imageUrl, int placeholderResId, int errorResId, ImageView imageView, boolean isCacheOriginImg);

    void displayImage(Fragment fragment, String imageUrl, int placeholderResId, int errorResId, ImageView imageView, boolean isCacheOriginImg);

    /**
     * The transformation is a Glide BitmapTransformation applied to the loaded bitmap.
     */
    void displayImage(Context context, String imageUrl, ImageView imageView, int placeholderResId, int errorResId, BitmapTransformation transformation);

    void displayImage(Fragment fragment, String imageUrl, ImageView imageView, int placeholderResId, int errorResId, BitmapTransformation transformation);

    void displayImageByTransition(Context context, String imageUrl, TransitionOptions transition, ImageView imageView);

    void displayImageByTransition(Activity activity, String imageUrl, TransitionOptions transition, ImageView imageView);

    void displayImageByTransition(Fragment fragment, String imageUrl, TransitionOptions transition, ImageView imageView);

    /**
     * thumbnailSize is a float size multiplier passed with the request.
     */
    void displayImageThumbnail(Context context, String imageUrl, float thumbnailSize, ImageView imageView);

    void displayImageThumbnail(Activity activity, String imageUrl, float thumbnailSize, ImageView imageView);

    void displayImageThumbnail(Fragment fragment, String imageUrl, float thumbnailSize, ImageView imageView);

    void clear(Context context, ImageView iv);

    void clear(Activity activity, ImageView iv);

    void clear(Fragment fragment, ImageView iv);

    /**
     * Pause and resume overloads come in matching pairs for the same kinds of owner.
     */
    void glidePauseRequests(Context context);

    void glidePauseRequests(Activity activity);

    void glidePauseRequests(Fragment fragment);

    void glideResumeRequests(Context context);

    void glideResumeRequests(Activity activity);

    void glideResumeRequests(Fragment fragment);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);

    File getCacheDir(Context context);

    /**
     * Unlike loadBitmapFromCache, this one returns the Bitmap to the caller instead of setting it
     * on a view.
     */
    Bitmap getBitmapFromCache(Context context, String url);

    void loadBitmapFromCache(Context context, String imageUrl, ImageView imageView);
}
