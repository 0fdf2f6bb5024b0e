/*
 * Handles requests that arrive from WeChat through the ShareSDK handler activity. A non-null
 * request for content from the app starts the app through its package launch intent. A non-null
 * show request whose media object is a WXAppExtendObject shows its extInfo in a short toast. Other
 * media types are ignored.
 */
package com.ralsato.sharesdk.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity
{

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        if (msg != null)
        {
            Intent iLaunchMyself = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        if (msg != null)
        {
            WXMediaMessage.IMediaObject iMediaObject = msg.mediaObject;
            if (iMediaObject != null && iMediaObject instanceof WXAppExtendObject)
            {
                WXAppExtendObject obj = (WXAppExtendObject) iMediaObject;
                Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
