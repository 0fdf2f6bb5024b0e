/*
 * Stand-in for the Mob ShareSDK platform WechatMoments (an outside share service that can't be had here):
 * only the platform's name, which ShareSDK.getPlatform and the share callbacks use.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
