/*
 * Stand-in for the Mob ShareSDK platform Facebook (an outside share service that can't be had here):
 * only the platform's name, which ShareSDK.getPlatform and the share callbacks use.
 */
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";
}
