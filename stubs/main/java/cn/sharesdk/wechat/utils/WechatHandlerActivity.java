/*
 * Stand-in for the ShareSDK WeChat callback screen (WeChat, an outside app, can't be had here):
 * nothing delivers WeChat requests, so the screen only closes; subclasses override the two hooks
 * the WeChat app would call.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
