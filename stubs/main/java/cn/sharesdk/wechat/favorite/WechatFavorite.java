/*
 * Stand-in for the Mob ShareSDK platform WechatFavorite (an outside share service that can't be had here):
 * only the platform's name, which ShareSDK.getPlatform and the share callbacks use.
 */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
