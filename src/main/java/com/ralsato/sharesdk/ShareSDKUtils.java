/*
 * Wraps the ShareSDK one-key share panel and a direct Wechat share, and reports outcomes to an
 * optional Android Handler. Each share method fills an OnekeyShare or a Platform.ShareParams from
 * a ShareInfo. Most of them install a ShareContentCustomizeCallback, which rewrites parameters by
 * platform name just before sending, and a PlatformActionListener that wraps each outcome in a
 * ShareResult. The three MSG_ codes are used both as Message.what and as the ShareResult result,
 * so a receiver can switch on either one. shareSDKUtilsInit and submitPrivacyGrantResult only
 * forward to MobSDK.
 */
package com.ralsato.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralsato.sharesdk.entity.CustomShareInfo;
import com.ralsato.sharesdk.entity.ResourcesManager;
import com.ralsato.sharesdk.entity.ShareResult;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.HashMap;
import java.util.List;

public class ShareSDKUtils {

    public static final String TAG = "ShareSDKUtils";

    /**
     * Set both as Message.what and as the ShareResult code when a share completes; the failed and
     * cancel codes below are used the same way in every listener.
     */
    public static final int MSG_SHARE_SUCESS = 12010;

    public static final int MSG_SHARE_FAILED = 12011;

    public static final int MSG_SHARE_CANCEL = 12012;

    /**
     * Nothing else in this class calls MobSDK.init, so the SDK must be initialized through here
     * before any share method runs.
     */
    public static void shareSDKUtilsInit(Context context){
        MobSDK.init(context);
    }

    /**
     * Opens the panel with Facebook and Line hidden and gives oks no content of its own. Each
     * matched platform gets its fields only inside onShare, so a platform not matched there
     * receives nothing from shareInfo.
     */
    public static void shareImageEx(final Activity activity, final Handler handler, final ShareInfo shareInfo) {

        OnekeyShare oks = new OnekeyShare();
        oks.setActivity(activity);
        oks.addHiddenPlatform(Facebook.NAME);
        oks.addHiddenPlatform(Line.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // Line is matched through its NAME constant and the rest through exact-case string
                // literals; a literal that differs from the platform name falls through and sets
                // no parameters.
                if (platform.getName().equals(Line.NAME)) {
                    paramsToShare.setImagePath(shareInfo.getFilePath());
                    paramsToShare.setShareType(2);
                }
                else if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setText(shareInfo.getShareText());
                    paramsToShare.setImagePath(shareInfo.getFilePath());
                    paramsToShare.setShareType(2);
                }
                else if ("Wechat".equals(platform.getName())) {
                    // Wechat receives the file path through setImageFileProviderPath, while the
                    // other branches use setImagePath with the same getFilePath value.
                    paramsToShare.setImageFileProviderPath(shareInfo.getFilePath());
                    paramsToShare.setShareType(2);

                    paramsToShare.toMap().toString();

                }
                else if ("WechatMoments".equals(platform.getName())) {
                    // Of all the branches in this callback, only WechatMoments also sets a title.
                    paramsToShare.setTitle(shareInfo.getTitle());
                    paramsToShare.setText(shareInfo.getShareText());
                    paramsToShare.setImagePath(shareInfo.getFilePath());
                    paramsToShare.setShareType(2);

                    paramsToShare.toMap().toString();
                }
                else if ("QQ".equals(platform.getName())) {

                    // QQ gets only the image path and the share type, with no text.
                    paramsToShare.setImagePath(shareInfo.getFilePath());
                    paramsToShare.setShareType(2);

                    paramsToShare.toMap().toString();
                }
                else if ("QZone".equals(platform.getName())) {
                    // QQ空间专属的配置
                    paramsToShare.setText(shareInfo.getShareText());
                    // Unlike the other branches, QZone sets no share type, and it supplies both a
                    // fixed remote image URL and the local image path.
                    paramsToShare.setSite(shareInfo.getSite());
                    paramsToShare.setSiteUrl(shareInfo.getSiteUrl());

                    paramsToShare.setImageUrl("https://cdn.example/api/9.png");
                    paramsToShare.setImagePath(shareInfo.getFilePath());

                    paramsToShare.toMap().toString();
                }
            }
        });

        // Each outcome becomes a ShareResult that carries the platform name, a description and the
        // matching MSG_ code. When handler is null, the outcome is dropped without error.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("complete");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_SUCESS);

                if (handler != null) {
                    // obtainMessage fills what and obj, and sendMessage queues the message, so the
                    // receiver runs on the handler's own thread whatever thread reports the
                    // outcome.
                    Message msg = handler.obtainMessage(MSG_SHARE_SUCESS, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                // The action code is turned into text, so the failure description names the step
                // that failed.
                String actionName = ResourcesManager.actionToString(action);
                // For a platform named QQ, the text is QQcaught error at followed by the action
                // text; the throwable itself is not put into the ShareResult.
                String shareResultDesc = platform.getName() + "caught error at " + actionName;

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc(shareResultDesc);
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_FAILED);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_FAILED, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("canceled");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_CANCEL);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_CANCEL, shareResult);
                    handler.sendMessage(msg);
                }
            }
        });
        // show comes after both callbacks are attached, so the panel never starts without the
        // customizer and the result listener.
        oks.show(activity);
    }

    /**
     * Puts most ShareInfo fields on the panel up front, so each platform takes what it supports,
     * and in onShare only Line's text is rewritten. Custom entries from lstCustomShare are added
     * last, just before show; a null list adds none.
     */
    public static void onOneKeyShare(final Activity activity, final Handler handler, final ShareInfo shareInfo, List<CustomShareInfo>lstCustomShare) {
        OnekeyShare oks = new OnekeyShare();

        // A fixed address is set on every share from this method, whatever shareInfo holds.
        oks.setAddress("12345678901");
        // TextUtils.isEmpty is true for null and for zero-length strings, so in both cases no file
        // path is set.
        if (!TextUtils.isEmpty(shareInfo.getFilePath())) {
            oks.setFilePath(shareInfo.getFilePath());
        }

        oks.setTitle(shareInfo.getTitle());
        oks.setTitleUrl(shareInfo.getTitleURL());
        oks.setUrl(shareInfo.getUrl());
        oks.setMusicUrl(shareInfo.getMusicUrl());

        oks.setActivity(activity);
        oks.setText(shareInfo.getShareText());
        oks.setComment(shareInfo.getComment());
        oks.setSite(shareInfo.getSite());
        oks.setSiteUrl(shareInfo.getSiteUrl());
        // 是否直接分享（true则直接分享）
        oks.setSilent(true);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Line: append the download link and signature to the text
                if (platform.getName().equals(Line.NAME)) {
                    // Example: text T and url U become T, two spaces, the fixed label, U, one
                    // space and the signature. A null text is joined in as the word null by Java
                    // string concatenation.
                    String title="  下載地址 " + shareParams.getUrl();

                    String text = shareParams.getText();
                    shareParams.setText(text + title + " " + "@示例學堂");
                }
            } }) ;

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("complete");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_SUCESS);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_SUCESS, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                String actionName = ResourcesManager.actionToString(action);
                String shareResultDesc = platform.getName() + "caught error at " + actionName;

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc(shareResultDesc);
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_FAILED);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_FAILED, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("canceled");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_CANCEL);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_CANCEL, shareResult);
                    handler.sendMessage(msg);
                }
            }}
        );

        if(lstCustomShare != null){
            for(CustomShareInfo customShareInfo : lstCustomShare){
                // Every logo resource is decoded into a Bitmap right away on the calling thread,
                // before the panel opens. Each entry's label and listener are passed through
                // unchanged.
                oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), customShareInfo.getLogoResId()),
                        customShareInfo.getLabelName(), customShareInfo.getListener());
            }
        }
        oks.show(activity);
    }

    /**
     * Works like onOneKeyShare but takes a Context and turns off SSO for authorization. It shares
     * getImageURL rather than a local file, sets the video URL only when one is present, and fills
     * the site field from getTitle. Custom entries are added before setCallback here, and both are
     * in place before show.
     */
    public static void showShare(Context context, final Handler handler, final ShareInfo shareInfo, List<CustomShareInfo>lstCustomShare) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareInfo.getTitle());
        oks.setTitleUrl(shareInfo.getTitleURL());
        oks.setText(shareInfo.getShareText());
        oks.setImageUrl(shareInfo.getImageURL());
        oks.setUrl(shareInfo.getUrl());
        oks.setComment(shareInfo.getComment());
        oks.setSite(shareInfo.getTitle());
        oks.setSiteUrl(shareInfo.getSiteUrl());

        if (!TextUtils.isEmpty(shareInfo.getVideoUrl())) {
            oks.setVideoUrl(shareInfo.getVideoUrl());
        }

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                String log = "platform name:" + platform.getName();
                // equalsIgnoreCase accepts QQ.NAME in any letter case; every other platform keeps
                // the panel's values as they are.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    // QQ with a video: share the https video link as the title link
                    if (!TextUtils.isEmpty(shareInfo.getVideoUrl())) {
                        shareParams.setShareType(4);
                        String url = shareInfo.getVideoUrl().replace("http://", "https://");
                        shareParams.setTitleUrl(url);
                        // url is cleared, so the video link reaches QQ only as the title link.
                        shareParams.setUrl(null);
                    }
                }
            }
        });


         if(lstCustomShare != null){
             for(CustomShareInfo customShareInfo : lstCustomShare){
                 oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), customShareInfo.getLogoResId()),
                         customShareInfo.getLabelName(), customShareInfo.getListener());
             }
         }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("complete");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_SUCESS);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_SUCESS, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                String errorMsg = "share onError :" + throwable.getMessage();

                String actionName = ResourcesManager.actionToString(action);
                String shareResultDesc = platform.getName() + "caught error at " + actionName;

                // As in the other listeners, the ShareResult gets only the platform and action
                // text; the throwable message is not passed on.
                ShareResult shareResult = new ShareResult();
                shareResult.setDesc(shareResultDesc);
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_FAILED);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_FAILED, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("canceled");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_CANCEL);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_CANCEL, shareResult);
                    handler.sendMessage(msg);
                }
            }
        });

          // 启动分享GUI
           oks.show(context);
    }

    /**
     * Shares one local image through the panel with no PlatformActionListener, so no outcome
     * reaches any handler from this method. For the five platforms matched below, the path set on
     * oks is set again in onShare; other platforms keep the panel's own values.
     */
    public static void shareImage(Context context , final String path) {
        OnekeyShare oks=new OnekeyShare();

        oks.setImagePath(path);
        // Image-only share: clear the text fields for these platforms
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {

                // QQ, Wechat and WechatFavorite are matched case-insensitively through their NAME
                // constants, while WechatMoments further down needs an exact-case literal.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setImagePath(path);
                }
                else if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setImagePath(path);
                }
                else if (platform.getName().equalsIgnoreCase(WechatFavorite.NAME)) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setImagePath(path);
                }
                else if ("WechatMoments".equals(platform.getName())) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setImagePath(path);
                }
                else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {

                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setImagePath(path);
                }
            }
        });

        oks.show(context);
    }

    /**
     * Passes the user's privacy-policy decision to MobSDK, and callback receives the SDK's reply.
     */
    public static void submitPrivacyGrantResult(boolean granted, OperationCallback<Void> callback){
        MobSDK.submitPolicyGrantResult(granted, callback);
    }

    /**
     * Shares straight to Wechat without the panel. It builds ShareParams with the text, a
     * file-provider path and share type 2, attaches the listener and then calls share. The
     * listener must be attached before share is called, or this call's outcome would not reach
     * handler.
     */
    public static void shareImage(final Handler handler , ShareInfo shareInfo) {

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();

        params.setText(shareInfo.getShareText());

        // As in shareImageEx's Wechat branch, the file goes through setImageFileProviderPath
        // rather than setImagePath.
        params.setImageFileProviderPath(shareInfo.getFilePath());
        String log = "share file is " + shareInfo.getFilePath();

        params.setShareType(2);

        // Mirrors the panel listeners, so a handler gets the same MSG_ codes and ShareResult
        // fields for this direct share as for panel shares.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("complete");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_SUCESS);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_SUCESS, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                String actionName = ResourcesManager.actionToString(action);
                String shareResultDesc = platform.getName() + "caught error at " + actionName;

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc(shareResultDesc);
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_FAILED);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_FAILED, shareResult);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

                ShareResult shareResult = new ShareResult();
                shareResult.setDesc("canceled");
                shareResult.setPlatfromName(platform.getName());
                shareResult.setResult(MSG_SHARE_CANCEL);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SHARE_CANCEL, shareResult);
                    handler.sendMessage(msg);
                }
            }
        });
        // 执行图文分享
        wechat.share(params);
    }
}
