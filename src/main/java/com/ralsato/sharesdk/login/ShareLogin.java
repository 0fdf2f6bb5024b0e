/*
 * Runs a QQ or WeChat login through ShareSDK and reports the outcome to a registered
 * IShareLoginCallBack. Construct it with an Activity, set the callback, then call showQQAuth or
 * showWchatAuth. Each show method stores the platform, attaches a listener that packs the result
 * into a Message (what is 1 for success, 2 for error, 3 for cancel) and sends it through UIHandler
 * to handleMessage. It then requests the user's info through PlatformAuthorizeUserInfoManager, and
 * handleMessage invokes the callback method that matches the code.
 */
package com.ralsato.sharesdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class ShareLogin implements Handler.Callback {

    public Activity mActivity;
    public IShareLoginCallBack mShareLoginCallBack;
    public PlatformAuthorizeUserInfoManager platAuth;


    /**
     * handleMessage takes the reported platform name from this field, which the most recent show
     * call set, rather than from the message.
     */
    public Platform mPlatform;

    public ShareLogin(Activity activity) {
        this.mActivity = activity;
        // MobSDK is initialised with the application context before any ShareSDK call that the
        // show methods make.
        MobSDK.init(activity.getApplicationContext());
    }

    public void showQQAuth(Activity activity) {
        // Turns on ShareSDK's auth tag setting before the request; onComplete later reads
        // "userTags" from the platform's database.
        ShareSDK.setEnableAuthTag(true);
        mPlatform = ShareSDK.getPlatform(QQ.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg2 = action;
                msg.obj = t.getMessage();
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg2 = action;
                res.put("userTags", platform.getDb().get("userTags"));
                res.put("platformName", platform.getName());
                msg.obj = getQQKeyInfo(res);
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg2 = action;
                msg.obj = platform;
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

        });
        // The manager is created once, with the activity from the first show call, and reused;
        // doUserInfo itself receives mActivity from the constructor.
        if (platAuth == null) {
            platAuth = new PlatformAuthorizeUserInfoManager(activity);
        }
        // This overload keeps the listener attached above, so the result flows back into this
        // class.
        platAuth.doUserInfo(mPlatform, mActivity);
    }

    public void showWchatAuth(Activity activity) {
        ShareSDK.setEnableAuthTag(true);
        mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg2 = action;
                msg.obj = t.getMessage();
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg2 = action;
                // Before conversion, "userTags" and "platformName" are added to the map;
                // getWechatKeyInfo copies the latter into platfromName.
                res.put("userTags", platform.getDb().get("userTags"));
                res.put("platformName", platform.getName());
                msg.obj = getWechatKeyInfo(res);
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg2 = action;
                msg.obj = platform;
                UIHandler.sendMessage(msg, ShareLogin.this);
            }

        });
        if (platAuth == null) {
            platAuth = new PlatformAuthorizeUserInfoManager(activity);
        }
        platAuth.doUserInfo(mPlatform, mActivity);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // On success, obj is the AuthKeyInfo built in onComplete; each branch is skipped if no
            // callback has been set.
            case 1: {
                // 成功
                if (mShareLoginCallBack != null) {
                    mShareLoginCallBack.onComplete(mPlatform.getName(), (AuthKeyInfo) msg.obj);
                }
            }
            break;
            case 2: {
                // 失败
                if (mShareLoginCallBack != null) {
                    mShareLoginCallBack.onError(mPlatform.getName(), (String) msg.obj);
                }
            }
            break;
            case 3: {
                // 取消
                if (mShareLoginCallBack != null) {
                    mShareLoginCallBack.onCancel(mPlatform.getName());
                }
            }
            break;
        }

        return false;
    }

    private AuthKeyInfo getQQKeyInfo(Map<String, Object> res) {
        AuthKeyInfo authKeyInfo = new AuthKeyInfo();
        return authKeyInfo;
    }

    private AuthKeyInfo getWechatKeyInfo(Map<String, Object> res) {
        AuthKeyInfo authKeyInfo = new AuthKeyInfo();
        // Each field is read by key from the WeChat result map, and a missing key leaves that
        // field null.
        authKeyInfo.setOpenId((String) res.get("openid"));
        authKeyInfo.setUinionId((String) res.get("unionid"));
        authKeyInfo.setPlatfromName((String) res.get("platformName"));
        authKeyInfo.setNickName((String) res.get("nickname"));
        authKeyInfo.setHeadImageUrlLarge((String) res.get("headimgurl"));
        authKeyInfo.setHeadImageUrlSmall((String) res.get("headimgurl"));

        // The cast unboxes an Integer, so a missing or non-integer "sex" entry throws instead of
        // reaching the default branch. For example, 1 maps to 男, 2 to 女, and 0 to 未设置.
        int sex = (int) res.get("sex");
        switch (sex) {
            case 1:
                authKeyInfo.setSex("男");
                break;
            case 2:
                authKeyInfo.setSex("女");
                break;
            default:
                authKeyInfo.setSex("未设置");
                break;
        }

        return authKeyInfo;
    }


    /**
     * The callback can be set before or after a show call, since handleMessage reads this field
     * only when a message arrives.
     */
    public void setShareLoginCallBack(IShareLoginCallBack shareLoginCallBack) {
        this.mShareLoginCallBack = shareLoginCallBack;
    }

    /**
     * Each outcome carries the platform name: success also passes the parsed account, and failure
     * passes the error message text.
     */
    public interface IShareLoginCallBack {

        void onComplete(String platformName, AuthKeyInfo authKeyInfo);

        void onError(String platformName, String errormsg);

        void onCancel(String platformName);
    }
}
