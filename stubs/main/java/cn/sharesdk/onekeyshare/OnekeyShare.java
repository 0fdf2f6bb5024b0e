/*
 * Stand-in for the Mob ShareSDK share panel (an outside share service that can't be had here).
 * show() opens the panel (SharePanel) with the platforms that are not hidden and the custom items.
 * When the user picks a platform, the parameters set here go through the customize callback to
 * that stand-in platform, whose share ends with onComplete to the callback given; a custom item
 * runs its listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
    private final List<String> customLabels = new ArrayList<>();
    private final List<String> platforms = new ArrayList<>();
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
        customLabels.add(label);
    }

    public void show(Context context) {
        platforms.clear();
        for (String name : PANEL) {
            if (!hidden.contains(name)) {
                platforms.add(name);
            }
        }
        SharePanel.showing = this;
        Intent panel = new Intent(context, SharePanel.class);
        if (!(context instanceof Activity)) {
            panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(panel);
    }

    /** The panel's rows: the platforms shown, then the custom items. */
    List<String> items() {
        List<String> items = new ArrayList<>(platforms);
        items.addAll(customLabels);
        return items;
    }

    /** The user picked the panel's row at POSITION. */
    void pick(int position, View row) {
        if (position >= platforms.size()) {
            customers.get(position - platforms.size()).onClick(row);
            return;
        }
        Platform platform = ShareSDK.getPlatform(platforms.get(position));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
