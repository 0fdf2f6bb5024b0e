/*
 * Drawing-tool settings (stroke width, eraser width, a color number and a clear flag) are stored
 * in shared preferences as JSON. Pen and eraser settings use the same class under two separate
 * keys, so each tool keeps its own full copy. The readers return a fresh default instance when
 * nothing has been saved. The writers serialize the whole object with the shared Gson instance and
 * report whether the preference write succeeded.
 */
package com.ralsato.smartbook.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.google.gson.Gson;

public class ToolBean {

    public static final String TAG = "ToolBean";

    /**
     * Starting values for a new instance. The min and max pen sizes mark a range of 1 to 6, but
     * setLineWidth stores whatever it is given.
     */
    public static final float DEFAULT_PEN_SIZE = 2.5f;
    public static final int DEFAULT_MIN_PEN_SIZE = 1;
    public static final int DEFAULT_MAX_PEN_SIZE = 6;
    public static final int DEFAULT_ERASEAR_SIZE = 20;
    /**
     * Initial colorNum for an instance that has no saved setting.
     */
    public static final int DEFAULT_PEN_COLOR_NUMBER = 2000;

    public float lineWidth = DEFAULT_PEN_SIZE;
    public float eraserWidth = DEFAULT_ERASEAR_SIZE;
    public int colorNum = DEFAULT_PEN_COLOR_NUMBER;
    /**
     * Defaults to false. It is saved and restored along with the widths and color.
     */
    public boolean isClear;

    public int getColorNum() {
        return colorNum;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public void setColorNum(int colorNum) {
        this.colorNum = colorNum;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public static ToolBean getEraserToolBeanSetting(Context context) {
        // A missing or empty preference yields new ToolBean() with the default widths and color. A
        // non-empty string goes straight to Gson, which throws on malformed JSON. Because the
        // class has a no-argument constructor, fields absent from the saved JSON keep their
        // initial values.
        String json = (String) SharedPreferencesUtils.getParam(context, "ERASER_TOOL_SETTING", "");
        if (TextUtils.isEmpty(json)) {
            return new ToolBean();
        } else {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(json, ToolBean.class);
        }
    }

    public static ToolBean getToolBeanSetting(Context context) {
        // Reads the same way as the eraser setting, but under the pen key, so the two tools never
        // overwrite each other's saved values.
        String json = (String) SharedPreferencesUtils.getParam(context, "PEN_TOOL_SETTING", "");
        if (TextUtils.isEmpty(json)) {
            return new ToolBean();
        } else {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(json, ToolBean.class);
        }
    }

    public static boolean updateEraserToolBeanSetting(Context context, ToolBean toolBean) {
        if (toolBean == null) {
            return false;
        }

        // Static TAG and the constants are skipped by Gson, so only the four instance fields are
        // written. The method returns false if the preference store reports failure.
        boolean success = SharedPreferencesUtils.setParam(context, "ERASER_TOOL_SETTING", JsonUtil.getGson().toJson(toolBean));
        if (!success){
           return false;
        }
        return true;
    }

    public static boolean updateToolBeanSetting(Context context, ToolBean toolBean) {
        // A null toolBean returns false before anything is written, so the saved pen setting is
        // left as it was.
        if (toolBean == null) {
            return false;
        }

        boolean success = SharedPreferencesUtils.setParam(context, "PEN_TOOL_SETTING", JsonUtil.getGson().toJson(toolBean));
        if (!success){
            return false;
        }
        return true;
    }
}
