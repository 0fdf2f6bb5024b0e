/*
 * Stand-in for the Mob ShareSDK one-key-share hook (an outside share service that can't be had
 * here): lets the caller adjust the parameters for the platform picked.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
