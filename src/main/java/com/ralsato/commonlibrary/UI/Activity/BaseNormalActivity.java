/*
 * Plain AppCompatActivity base with no lifecycle overrides, adding typed view lookups through $
 * and a 200 ms repeat-click check keyed on lastClick.
 */
package com.ralsato.commonlibrary.UI.Activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * activity应用的基础类，提供查找view的便捷方法。
 */
public class BaseNormalActivity extends AppCompatActivity {

    /**
     * Updated only when isFastClick accepts a click.
     */
    public long lastClick = 0;


    ///得到view
    public <T extends View> T $(int id) {
        return super.findViewById(id);
    }

    public <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }


    // 防止重复点击
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClick < 200) {
            return true;
        }
        lastClick = time;
        return false;
    }

}
