package com.ralsato.sharesdk.entity;

import cn.sharesdk.framework.Platform;

/**
 * Texts for the share service's action codes, used in failure descriptions.
 */
public class ResourcesManager {

    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            default:
                return "UNKNOWN";
        }
    }
}
