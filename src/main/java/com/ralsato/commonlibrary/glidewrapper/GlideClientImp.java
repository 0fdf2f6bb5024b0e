package com.ralsato.commonlibrary.glidewrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;

import unnamed.cn_2;
import unnamed.do_;
import unnamed.hq;
import unnamed.rh;
import unnamed.sq;
import unnamed.ui;
import unnamed.xq;
import unnamed.yj;
import unnamed.zh;

public class GlideClientImp implements IGlideClient {
    public static final String TAG = "GlideClientImp";

    @Override
    public void init(Context context) {

    }

    // 占位图、错误图 与 磁盘缓存策略
    private hq requestOptions(int placeholderResId, int errorResId, boolean isCacheOriginImg) {
        if (isCacheOriginImg) {
            return new hq().c(placeholderResId).a(errorResId)
                    .a(yj.d);
        }
        return new hq().c(placeholderResId).a(errorResId).
                a(yj.b);
    }

    private hq requestOptions() {
        return new hq().a(yj.d);
    }

    private hq requestOptionsNoTransform(int placeholderResId,
                                         int errorResId,
                                         ui<Bitmap> transform) {
        return new hq().
                c(placeholderResId).
                a(errorResId).
                a(transform);
    }

    private hq requestOptionsTransformation(int placeholderResId,
                                            int errorResId,
                                            boolean isCacheOriginImg,
                                            cn_2 transformation) {
        if (isCacheOriginImg) {
            return new hq().
                    c(placeholderResId).
                    a(errorResId).
                    a(yj.d).
                    a(transformation);
        }

        return new hq().
                c(placeholderResId).
                a(errorResId).
                a(yj.b).
                a(transformation);
    }

    private hq requestOptionsTransform(int placeholderResId,
                                       int errorResId,
                                       ui transformation) {

        return new hq().
                c(placeholderResId).
                a(errorResId).
                a(transformation);
    }

    @Override
    public void displayImage(Context context, int drawableResId, ImageView imageView) {
        rh.e(context)
                .a(Integer.valueOf(drawableResId))
                .a(requestOptions())
                .a(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, String imageUrl,
                             int placeholderResId, int errorResId,
                             ImageView imageView, boolean isCacheOriginImg) {
        rh.a(fragment)
                .a(imageUrl)
                .a(requestOptions(placeholderResId, errorResId, isCacheOriginImg))
                .a(imageView);
    }

    @Override
    public void displayImage(Context context, String imageUrl,
                             int placeholderResId, int errorResId,
                             ImageView imageView, boolean isCacheOriginImg) {
        rh.e(context)
                .a(imageUrl)
                .a(requestOptions(placeholderResId, errorResId, isCacheOriginImg))
                .a(imageView);
    }

    @Override
    public void displayImage(Context context, String imageUrl,
                             ImageView imageView,
                             int placeholderResId, int errorResId, cn_2 transformation) {
        rh.e(context)
                .a(imageUrl)
                .a(requestOptionsTransformation(placeholderResId, errorResId, true, transformation))
                .a(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, String imageUrl,
                             ImageView imageView,
                             int placeholderResId, int errorResId, cn_2 transformation) {
        rh.a(fragment).
                a(imageUrl).
                a(requestOptionsTransformation(placeholderResId, errorResId, true, transformation)).
                a(imageView);
    }

    @Override
    public void displayImageByTransition(Context context,
                                         String imageUrl,
                                         zh transition,
                                         ImageView imageView) {
        if (transition instanceof do_) {
            rh.e(context)
                    .a(imageUrl)
                    .a((do_) transition).a(imageView);
        } else {
            rh.e(context)
                    .a() // 以 Bitmap 加载
                    .a(imageUrl)
                    .a(transition).a(imageView);
        }
    }

    @Override
    public void displayImageByTransition(Fragment fragment,
                                         String imageUrl,
                                         zh transition,
                                         ImageView imageView) {
        if (transition instanceof do_) {
            rh.a(fragment)
                    .a(imageUrl)
                    .a((do_) transition)
                    .a(imageView);
        } else {
            rh.a(fragment)
                    .a() // 以 Bitmap 加载
                    .a(imageUrl)
                    .a(transition).a(imageView);
        }
    }

    @Override
    public void displayImageByTransition(Activity activity, String imageUrl,
                                         zh transition,
                                         ImageView imageView) {
        if (transition instanceof do_) {
            rh.a(activity)
                    .a(imageUrl)
                    .a((do_) transition)
                    .a(imageView);
        } else {
            rh.a(activity)
                    .a() // 以 Bitmap 加载
                    .a(imageUrl)
                    .a(transition).a(imageView);
        }
    }

    /*****************************************************
     *********************  磁盘缓存  *********************
     *****************************************************/
    @Override
    public File getCacheDir(Context context) {
        return rh.c(context);
    }

    @Override
    public Bitmap getBitmapFromCache(Context context, String url) {

        throw new UnsupportedOperationException("glide 不支持同步 获取缓存中 bitmap");
    }

    //指定 imageView 加载图片
    @Override
    public void loadBitmapFromCache(Context context, String imageUrl, final ImageView
            targetView) {
        rh.e(context).a() // 以 Bitmap 加载
                .a(imageUrl).a(new sq<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, xq<? super Bitmap> transition) {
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
        if (!(sizeMultiplier >= 0.0F) || !(sizeMultiplier <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        rh.a(fragment)
                .a(imageUrl)
                .b(sizeMultiplier).a(imageView);
    }

    @Override
    public void displayImageThumbnail(Activity activity,
                                      String imageUrl,
                                      float thumbnailSize,
                                      ImageView imageView) {
        if (!(thumbnailSize >= 0.0F) || !(thumbnailSize <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }

        rh.a(activity)
                .a(imageUrl)
                .b(thumbnailSize)
                .a(imageView);
    }

    @Override
    public void displayImageThumbnail(Context context,
                                      String imageUrl,
                                      float sizeMultiplier, ImageView imageView) {
        if (!(sizeMultiplier >= 0.0F) || !(sizeMultiplier <= 1.0F)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        rh.e(context)
                .a(imageUrl)
                .b(sizeMultiplier).a(imageView);
    }

    /*****************************************************
     *********************  清除缓存  *********************
     *****************************************************/
    //在后台线程 清除 磁盘缓存
    @Override
    public void clearDiskCache(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                rh.a(context).a();
                return null;
            }
        }.execute();
    }

    //清除 内存缓存
    @Override
    public void clearMemoryCache(Context context) {
        rh.a(context).b();
    }

    @Override
    public void destroy(Context context) {
        clearMemoryCache(context);
    }

    @Override
    public void glidePauseRequests(Context context) {
        rh.e(context).g();
    }

    @Override
    public void glidePauseRequests(Activity activity) {
        rh.a(activity).g();
    }

    @Override
    public void glidePauseRequests(Fragment fragment) {
        rh.a(fragment).g();
    }

    @Override
    public void glideResumeRequests(Context context) {
        rh.e(context).h();
    }


    @Override
    public void glideResumeRequests(Activity activity) {
        rh.a(activity).h();
    }


    @Override
    public void glideResumeRequests(Fragment fragment) {
        rh.a(fragment).h();
    }

    /*****************************************************
     *********************  修复 OOM  *********************
     *****************************************************/

    @Override
    public void clear(Context context, ImageView iv) {
        rh.e(context).a(iv);
    }

    @Override
    public void clear(Activity activity, ImageView iv) {

        rh.a(activity).a(iv);
    }

    @Override
    public void clear(Fragment fragment, ImageView iv) {

        rh.a(fragment).a(iv);
    }
}
