/*
 * Stand-in for the Mob ShareSDK platform Line (an outside share service that can't be had here):
 * only the platform's name, which ShareSDK.getPlatform and the share callbacks use.
 */
package cn.sharesdk.line;

public class Line {

    public static final String NAME = "Line";
}
