/*
 * Stand-in for the Mob ShareSDK share panel (an outside share service that can't be had here).
 * show() stands for the user picking the first platform of the panel that is not hidden: the
 * parameters set here go through the customize callback to that stand-in platform, whose share
 * ends with onComplete to the callback given.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] PANEL = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final Set<String> hidden = new HashSet<>();
    private final List<View.OnClickListener> customers = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setActivity(Activity activity) {
    }

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setAddress(String address) {
        params.toMap().put("address", address);
    }

    public void setFilePath(String filePath) {
        params.toMap().put("filePath", filePath);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setMusicUrl(String musicUrl) {
        params.toMap().put("musicUrl", musicUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setComment(String comment) {
        params.toMap().put("comment", comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setVideoUrl(String videoUrl) {
        params.toMap().put("videoUrl", videoUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setSilent(boolean silent) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customers.add(listener);
    }

    public void show(Context context) {
        for (String name : PANEL) {
            if (hidden.contains(name)) {
                continue;
            }
            Platform platform = ShareSDK.getPlatform(name);
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            platform.setPlatformActionListener(callback);
            platform.share(params);
            return;
        }
    }
}
