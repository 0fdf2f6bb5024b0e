/*
 * Stand-in for the WeChat message that ShareSDK hands to the app (an outside service that can't
 * be had here): only its media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
