/*
 * Stand-in for the Mob ShareSDK platform SinaWeibo (an outside share service that can't be had here):
 * only the platform's name, which ShareSDK.getPlatform and the share callbacks use.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
