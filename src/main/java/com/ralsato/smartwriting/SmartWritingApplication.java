/*
 * Extends the shared PregnantApplication. onCreate adds share SDK and SdkInitializer setup, and a
 * static helper builds share payloads.
 */
package com.ralsato.smartwriting;

import android.content.Context;

import com.ralsato.sharesdk.ShareInfo;
import com.ralsato.sharesdk.ShareSDKUtils;
import com.ralsato.smartbook.PregnantApplication;

import unnamed.SdkInitializer;

public class SmartWritingApplication extends PregnantApplication {

    /**
     * 构建分享对象
     */
    public static ShareInfo buildShareInfo(Context context, String title,
                                           String image_url, String url, String text, String comment, String chapterName) {
        // url fills the title URL, target URL and site URL, title doubles as the site name, and
        // chapterName goes into the video URL field. The context argument is not used.
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        info.setTitleURL(url);
        info.setShareText(text);
        info.setImageURL(image_url);
        info.setUrl(url);
        info.setComment(comment);
        info.setSite(title);
        info.setSiteUrl(url);
        info.setVideoUrl(chapterName);
        return info;
    }


    @Override
    public void onCreate() {
        // super.onCreate runs before either SDK init, so the base application's setup comes first.
        super.onCreate();
        ShareSDKUtils.shareSDKUtilsInit(this);
        SdkInitializer.init(this,"YOUR_APP_ID");
    }

}
