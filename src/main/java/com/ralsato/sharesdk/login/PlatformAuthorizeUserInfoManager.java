/*
 * Starts platform authorization and user-info requests through ShareSDK for several social
 * platforms. Each per-platform method looks up a Platform by name and passes it to doAuthorize,
 * which attaches the shared MyPlatformActionListener. Other overloads take the caller's listener
 * or an Activity to register with ShareSDK. Results arrive later through PlatformActionListener
 * callbacks, and the shared listener reports them as toasts posted on the stored activity's UI
 * thread.
 */
package com.ralsato.sharesdk.login;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Description： 平台授权用户信息管理器
 */
public class PlatformAuthorizeUserInfoManager {

    /**
     * Only the shared listener uses this field, to reach the UI thread; the overloads that take an
     * Activity use their parameter instead.
     */
    public Activity activity;
    /**
     * Built once in the constructor and attached by both doAuthorize overloads that take no
     * listener.
     */
    public MyPlatformActionListener myPlatformActionListener = null;

    public PlatformAuthorizeUserInfoManager(Activity activity) {
        this.activity = activity;
        myPlatformActionListener = new MyPlatformActionListener();
    }

    // If the platform is already authorized, the account is removed instead of authorizing again
    public void doAuthorize(Platform plat) {
        if (plat == null)
            return;
        // The listener is attached before the auth check, so it is in place whether the call logs
        // the account out or starts authorization.
        plat.setPlatformActionListener(myPlatformActionListener);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            return;
        }
        plat.authorize();

    }

    public void WeiXinAuthorize() {
        // Each platform method passes the lookup straight through, and doAuthorize returns without
        // doing anything if the lookup yields null.
        doAuthorize(ShareSDK.getPlatform(Wechat.NAME));
    }

    public void facebookAuthorize() {
        doAuthorize(ShareSDK.getPlatform(Facebook.NAME));
    }

    public void lineAuthorize() {
        doAuthorize(ShareSDK.getPlatform(Line.NAME));
    }

    public void qqShareAuthorize() {
    }

    public void qqZoneAuthorize() {
        doAuthorize(ShareSDK.getPlatform(QZone.NAME));
    }

    public void sinaAuthorize() {
        doAuthorize(ShareSDK.getPlatform(SinaWeibo.NAME));
    }

    public void wechatFavoriteAuthorize() {
        doAuthorize(ShareSDK.getPlatform(WechatFavorite.NAME));
    }

    public void whatMomentsAuthorize() {
        doAuthorize(ShareSDK.getPlatform(WechatMoments.NAME));
    }

    /**
     * Unlike the other doAuthorize overloads, this one removes any stored account unconditionally
     * and then authorizes. An already authorized platform therefore goes through authorization
     * again, and the caller's listener receives the result.
     */
    public void doAuthorize(Platform plat, PlatformActionListener listener) {
        if (plat == null)
            return;
        plat.setPlatformActionListener(listener);
        plat.removeAccount(true);
        plat.authorize();

    }

    // If the platform is already authorized, the account is removed instead of authorizing again
    public void doAuthorize(Platform plat, Activity activity) {
        if (plat == null)
            return;
        plat.setPlatformActionListener(myPlatformActionListener);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            return;
        }
        // The activity is registered with ShareSDK just before authorize, so the
        // already-authorized branch above returns without setting it.
        ShareSDK.setActivity(activity);
        plat.authorize();

    }

    public void doUserInfo(Platform plat, PlatformActionListener listener) {
        if (plat != null) {
            // The result goes to the listener attached here, not to the shared toast listener.
            plat.setPlatformActionListener(listener);
            plat.showUser(null);
        }
    }

    /**
     * Sets no listener, so the result goes to whatever listener the platform already carries.
     */
    public void doUserInfo(Platform plat, String userid) {
        if (plat != null)
            plat.showUser(userid);
    }

    /**
     * ShareLogin attaches its own listener to the platform before calling this overload, so those
     * results reach ShareLogin rather than the toast listener.
     */
    public void doUserInfo(Platform plat, Activity activity) {
        if (plat != null) {
            ShareSDK.setActivity(activity);
            plat.showUser(null);
        }
    }

    public void doUserInfo(Platform plat, String userid, PlatformActionListener listener) {
        if (plat != null) {
            plat.setPlatformActionListener(listener);
            plat.showUser(userid);
        }
    }

    /**
     * onComplete, onError and onCancel post their toasts through the activity's UI thread.
     */
    public class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MobSDK.getContext(), "Authorize Complete", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MobSDK.getContext(), "Authorize Complete", Toast.LENGTH_LONG).show();
                            }
                            // Only a platform named ShortMessage with a non-null result map gets
                            // the extra toast showing the map's contents.
                            if (platform.getName().equals("ShortMessage") && hashMap != null) {
                                Toast.makeText(MobSDK.getContext(), "ShoreMessage Login Info:" + hashMap.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The stack trace is printed on the callback's thread before the toast is posted to
            // the UI thread.
            throwable.printStackTrace();
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MobSDK.getContext(), "Authorize Failure", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MobSDK.getContext(), "Authorize Failure", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MobSDK.getContext(), "Cancel Authorize", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MobSDK.getContext(), "Cancel Authorize", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

}
