/*
 * Switches status bar text and icon appearance on two vendor systems through reflection, after
 * first checking which vendor system is running. FlymeSetStatusBarLightMode depends on isFlyme and
 * MIUISetStatusBarLightMode depends on isMIUI. Each setter returns false at once when its check
 * fails, and returns true only when every reflective step completed; otherwise it prints the stack
 * trace. No state is kept, so the methods can be called in any order.
 */
package com.ralsato.commonlibrary.UI.statusBar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsato.commonlibrary.UI.SystemPropertiesProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomPhone {

    //小米
    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static final String TAG = "CustomPhone";
    /**
     * 设置魅族状态栏文字和图标颜色
     */
    public static boolean FlymeSetStatusBarLightMode(Activity activity, boolean isLightIcon) {
        if (!isFlyme()) {
            return false;
        }
        boolean result = false;
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up on the platform LayoutParams class. If either is absent,
            // getDeclaredField throws and the method returns false with the window untouched.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // The bit read from the static field is set for isLightIcon and cleared otherwise,
            // leaving other meizuFlags bits as they were. The change is pushed back to the window
            // through setAttributes.
            if (isLightIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置小米状态栏文字和图标颜色
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean isLightIcon) {
        if (!isMIUI(activity)) {
            return false;
        }
        boolean result = false;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Window localWindow = activity.getWindow();
            int darkModeFlag = 0;
            // These standard window and view flag changes run before any MIUI reflection, so they
            // stay applied even if the lookups below throw and the method returns false.
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int uiVisibility = localWindow.getDecorView().getSystemUiVisibility();
            localWindow.getDecorView().setSystemUiVisibility(isLightIcon
                    ? uiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : uiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // Field.getInt ignores its argument for a static field, so passing the class object
            // here reads the constant.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags",Integer.TYPE,Integer.TYPE);
            extraFlagField.invoke(activity.getWindow(),isLightIcon?darkModeFlag:0,darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 是否是魅族
     */
    public static boolean isFlyme() {
        boolean b = false;
        try {
            // getMethod throws when Build has no public hasSmartBar method, and the empty catch
            // turns that into false, so the result is true only when that method exists.
            Method hasSmartBar = Build.class.getMethod("hasSmartBar");
            if(hasSmartBar!=null){
                b = true;
            }
        } catch (Exception e) {

        }
        return b;
    }


    /**
     * 是否是小米
     */
    public static boolean isMIUI(Context context) {
        boolean b = false;
        try {
            // The result is true when any one of the three property lookups returns non-null, and
            // false when all three are null or a lookup throws.
            Object clazz = SystemPropertiesProxy.getString(context,KEY_MIUI_VERSION_CODE);
            Object line1 = SystemPropertiesProxy.getString(context,KEY_MIUI_VERSION_NAME);
            Object line2 = SystemPropertiesProxy.getString(context,KEY_MIUI_INTERNAL_STORAGE);
            if (clazz==null && line1 == null && line2 == null ){
               b = false;
            }else{
               b =  true;
            }
        } catch (Exception e) {
        }
        return b;
    }
}
