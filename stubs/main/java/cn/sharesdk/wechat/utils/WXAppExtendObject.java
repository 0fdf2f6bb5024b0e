/*
 * Stand-in for the WeChat app-extend payload (an outside service that can't be had here).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
