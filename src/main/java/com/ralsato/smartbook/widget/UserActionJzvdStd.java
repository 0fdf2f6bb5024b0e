/*
 * Extends JzvdStd so that finishing playback also dispatches action 6 to an EventHandler. The
 * handler is registered through the static setJzUserAction. Each dispatch carries the current URL
 * and the screen value.
 */
package com.ralsato.smartbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import unnamed.EventHandler;

/**
 * 视频播放器：播放完毕时告诉用户动作处理者（动作 6）。JiaoZi 7.x 的 Jzvd 没有 setJzUserAction，
 * 这里补上播放页用到的这一项。
 */
public class UserActionJzvdStd extends JzvdStd {

    public static final int ON_AUTO_COMPLETE = 6;

    /**
     * Static, so one handler is shared by every player instance, and each call to setJzUserAction
     * replaces the previous one.
     */
    private static EventHandler jzUserAction;

    public UserActionJzvdStd(Context context) {
        super(context);
    }

    public UserActionJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJzUserAction(EventHandler action) {
        jzUserAction = action;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (jzUserAction != null) {
            // The URL is null when no data source is set; screen is passed as the third argument.
            jzUserAction.dispatch(ON_AUTO_COMPLETE, jzDataSource == null ? null : jzDataSource.getCurrentUrl(), screen);
        }
    }
}
