/*
 * Detects whether the screen has a notch using brand-specific probes, and sets a FrameLayout
 * child's margins to keep content clear of it. init picks one probe from Build.BRAND, stores the
 * outcome in the shared static fields type and isNotch, and sets isInited so later calls reuse it.
 * getNotchHeight and the two-argument onConfigurationChanged call init themselves before reading
 * those fields. Margins then follow the display rotation: top margin in portrait, left margin at
 * 90 or 270 degrees, and nothing at 180. The four-argument onConfigurationChanged works only from
 * values the caller passes in.
 */
package com.ralsato.commonlibrary.UI.statusBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.ralsato.commonlibrary.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchPhoneUtils {

    /**
     * Shared detection result, written by init and read by getNotchHeight and the two-argument
     * onConfigurationChanged. It stays PHONE_TYPE_OTHER until init has run.
     */
    public static NotchPhoneUtils.PhoneType type =  NotchPhoneUtils.PhoneType.PHONE_TYPE_OTHER;

    /**
     * Stays false until init runs a probe, so readers that skip init see no notch.
     */
    public static boolean isNotch = false;

    /**
     * Once true, init returns at once, so a completed detection runs one time per class load and
     * later activities reuse that result.
     */
    public static boolean isInited = false;

    // vivo
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角




    /**
     * 设备是否是Top-notch机型
     */
    public static boolean HasNotchXiaoMi(Context context) {
        // getInt yields 0 when the manufacturer is not exactly Xiaomi or the lookup fails, so only
        // a property value of exactly 1 counts as a notch.
        return getInt("ro.miui.notch", context) == 1;
    }

    /**
     * 是否是小米
     */
    public static boolean isXiaomi() {
        // Compares Build.MANUFACTURER case-sensitively. This gate, not the brand test in init,
        // decides whether getInt reads any property, so a Redmi-branded device passes only if its
        // manufacturer string is exactly Xiaomi.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean HasNotchVivo(Context context) {
        try {
            // The class is loaded through the app's class loader and queried with VIVO_NOTCH. Any
            // Throwable, including the class not being present, makes the result false.
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            boolean ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
            return ret;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获取系统属性
     */
    public static int getInt(String key, Context context) {

        // ret stays 0 when the manufacturer check fails or one of the caught reflection exceptions
        // is thrown. 0 is also passed as getInt's second argument.
        int ret = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

                final Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = Integer.TYPE;

                Method get = SystemProperties.getMethod("getInt", typeArgs);

                final Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = new Integer(0);

                // Method.invoke ignores its first argument for a static method, so passing the
                // class object here has no effect on the call.
                ret = (Integer) get.invoke(SystemProperties, valueArgs);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }




    /**
     * Each constant carries a fixed number from 1 to 5, exposed through getType. The switches in
     * this class match on the constants themselves, not on these numbers.
     */
    public enum PhoneType {
        PHONE_TYPE_HUAWEI(1), // 华为
        PHONE_TYPE_XIAOMI(2), // 小米
        PHONE_TYPE_VIVO(3), // VIVO
        PHONE_TYPE_OPPO(4), //OPPO
        PHONE_TYPE_OTHER(5);
        public int mType;

        PhoneType(int mType) {
            this.mType = mType;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 获取品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取硬件型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 判断华为手机是否有刘海
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Any Throwable, such as the class not being present, leaves ret false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;

    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before the int cast truncates. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px, while 32 dp at density 3
     * gives 96.5, so 96 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * SuppressLint covers the API 28 calls, which the SDK_INT check guards at runtime; older
     * versions always get false.
     */
    @SuppressLint("NewApi")
    public static boolean isAndroidPAndHasNotch(Activity activity){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            // getRootWindowInsets returns null until the decor view is attached, and this then
            // reports false. init does not keep a result obtained before the insets exist.
            WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if(rootWindowInsets!=null){
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if(displayCutout!=null){
                    List<Rect> rects = displayCutout.getBoundingRects();
                    // A cutout object alone is not enough: at least one bounding rectangle must be
                    // present for a notch to be reported.
                    if(rects!=null&&rects.size()>0){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断Oppo是否有刘海
     */
    public static boolean HasNotchOPPO(Context context) {
        String systemModel = getSystemModel();
        if (!StringUtils.isEmpty(systemModel)) {
            if (systemModel.equalsIgnoreCase("PBCM10")) {
                return false;//PBCM10 按无刘海处理
            }
        }
        // Models other than PBCM10 are decided by whether the package manager reports the OPPO
        // screen system feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // The {0, 0} default is returned when the class or method cannot be reached, so callers
        // reading index 1 get a height of 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    public static int getNotchHeight(Activity activity) {
        // init runs first so that type and isNotch hold the detection result. A device without a
        // notch gets 0 whatever its type.
        init(activity);
        if (!isNotch) {
            return 0;
        } else {
            switch (type) {

                // Heights per type: vivo uses a fixed 32 dp, Huawei the second entry of its
                // reported notch size, and the other three the system status bar height. For
                // example, vivo at density 3 gives dp2px(32) = 96 px.
                case PHONE_TYPE_VIVO:
                    return dp2px(activity, 32);
                case PHONE_TYPE_HUAWEI:
                    return getNotchSizeAtHuawei(activity)[1];
                case PHONE_TYPE_XIAOMI:
                    return getStatusBarHeight(activity);
                case PHONE_TYPE_OPPO:
                    return getStatusBarHeight(activity);
                case PHONE_TYPE_OTHER:
                    return getStatusBarHeight(activity);
            }
            return 0;
        }
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is not found, which leaves the
        // result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 初始化函数 ，判定手机
     */
    public static void init(Activity activity) {
        // Brand strings are matched case-sensitively, except Redmi, and the first matching branch
        // wins. vivo, Huawei/Honor, OPPO and Xiaomi/Redmi each use their own probe; every other
        // brand falls back to the platform cutout API.
        String deviceBrand = getDeviceBrand();
        if (isInited) {
            return;
        }
        if ("vivo".equals(deviceBrand)) {
            isNotch = HasNotchVivo(activity);
            type = PhoneType.PHONE_TYPE_VIVO;
        } else if ("HUAWEI".equals(deviceBrand) || "HONOR".equals(deviceBrand)) {
            isNotch = hasNotchAtHuawei(activity);
            type = PhoneType.PHONE_TYPE_HUAWEI;
        } else if ("OPPO".equals(deviceBrand)) {
            isNotch = HasNotchOPPO(activity);
            type = PhoneType.PHONE_TYPE_OPPO;
        } else if ("Xiaomi".equals(deviceBrand) || "Redmi".equalsIgnoreCase(deviceBrand)) {
            isNotch = HasNotchXiaoMi(activity);
            type = PhoneType.PHONE_TYPE_XIAOMI;
        } else{
            isNotch = isAndroidPAndHasNotch(activity);
            type = PhoneType.PHONE_TYPE_OTHER;
            // On API 28+ with no insets yet, isAndroidPAndHasNotch has just written false into
            // isNotch. Returning before isInited is set makes the next call probe again, and until
            // then readers see no notch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && activity.getWindow().getDecorView().getRootWindowInsets() == null) {
                return;
            }
        }
        isInited = true;
    }


    public static int getDisplayRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // Surface rotation constants map to degrees; a null activity or any unlisted value gives
        // 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return 270;

            default:
                return 0;
        }
    }


    /**
     * 切换屏幕自动适配
     */
    public static void onConfigurationChanged(Activity activity, ViewGroup layout) {
        // Uses the cached detection from init. The layout's params must be
        // FrameLayout.LayoutParams, or the casts throw ClassCastException. In portrait with a
        // notch, the top margin gets the notch height and left and right are zeroed, while
        // bottomMargin is left as it is. Without a notch, the margins are not touched.
        init(activity);
        if (getDisplayRotation(activity) == 0) {
            if (isNotch) {
                switch (type) {
                    case PHONE_TYPE_VIVO:
                        FrameLayout.LayoutParams vivo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        vivo.topMargin = dp2px(activity, 32);
                        vivo.leftMargin = 0;
                        vivo.rightMargin = 0;
                        layout.setLayoutParams(vivo);
                        break;
                    case PHONE_TYPE_HUAWEI:
                        int[] p = getNotchSizeAtHuawei(activity);
                        FrameLayout.LayoutParams huawei = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        huawei.topMargin = p[1];
                        huawei.leftMargin = 0;
                        huawei.rightMargin = 0;
                        layout.setLayoutParams(huawei);
                        break;
                    case PHONE_TYPE_XIAOMI:
                        int statusBarHeight2 = getStatusBarHeight(activity);
                        FrameLayout.LayoutParams xiaomi = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        xiaomi.topMargin = statusBarHeight2;
                        xiaomi.leftMargin = 0;
                        xiaomi.rightMargin = 0;
                        layout.setLayoutParams(xiaomi);
                        break;
                    // In portrait, OPPO gets the status bar height here, while leftAndRightChange
                    // and the four-argument overload use a fixed 80 px for OPPO.
                    case PHONE_TYPE_OPPO:
                        int statusBarHeight = getStatusBarHeight(activity);
                        FrameLayout.LayoutParams oppo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        oppo.topMargin = statusBarHeight;
                        oppo.leftMargin = 0;
                        oppo.rightMargin = 0;
                        layout.setLayoutParams(oppo);
                        break;
                    case PHONE_TYPE_OTHER:
                        int statusBarHeight1 = getStatusBarHeight(activity);
                        FrameLayout.LayoutParams other = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        other.topMargin = statusBarHeight1;
                        other.leftMargin = 0;
                        other.rightMargin = 0;
                        layout.setLayoutParams(other);
                        break;
                }
            }
        } else if (getDisplayRotation(activity) == 90) {

            // Both 90 and 270 degrees move the margin to the left edge through leftAndRightChange,
            // and 180 leaves the margins unchanged.
            leftAndRightChange(activity, isNotch, type, layout);
        } else if (getDisplayRotation(activity) == 180) {

        } else if (getDisplayRotation(activity) == 270) {

            leftAndRightChange(activity, isNotch, type, layout);

        }
    }


    /**
     * 左右切换
     */
    public static void leftAndRightChange(Activity activity, Boolean hasNotch, PhoneType type, ViewGroup layout) {
        // hasNotch is a Boolean, so a null argument throws NullPointerException on unboxing. With
        // a notch, the left margin takes the notch size and the other three margins are zeroed,
        // for both 90 and 270 degrees; without one, nothing changes.
        if (hasNotch) {
            switch (type) {
                case PHONE_TYPE_VIVO:
                    FrameLayout.LayoutParams vivo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    vivo.leftMargin = dp2px(activity, 32);
                    vivo.rightMargin = dp2px(activity, 0);
                    vivo.topMargin = 0;
                    vivo.bottomMargin = 0;
                    layout.setLayoutParams(vivo);
                    break;
                case PHONE_TYPE_HUAWEI:
                    int[] p = getNotchSizeAtHuawei(activity);
                    FrameLayout.LayoutParams huawei = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    huawei.leftMargin = p[1];
                    huawei.rightMargin = 0;
                    huawei.topMargin = 0;
                    huawei.bottomMargin = 0;
                    layout.setLayoutParams(huawei);
                    break;
                case PHONE_TYPE_XIAOMI:
                    int statusBarHeight2 = getStatusBarHeight(activity);
                    FrameLayout.LayoutParams xiaomi = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    xiaomi.leftMargin = statusBarHeight2;
                    xiaomi.rightMargin = 0;
                    xiaomi.topMargin = 0;
                    xiaomi.bottomMargin = 0;
                    layout.setLayoutParams(xiaomi);
                    break;
                case PHONE_TYPE_OPPO:
                    // OPPO uses a fixed 80 px here, not scaled by density and not read from the
                    // status bar dimension.
                    int statusBarHeight = 80;
                    FrameLayout.LayoutParams oppo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    oppo.leftMargin = statusBarHeight;
                    oppo.rightMargin = 0;
                    oppo.topMargin = 0;
                    oppo.bottomMargin = 0;
                    layout.setLayoutParams(oppo);
                    break;
                case PHONE_TYPE_OTHER:
                    int statusBarHeight1 = getStatusBarHeight(activity);
                    FrameLayout.LayoutParams other = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    other.leftMargin = statusBarHeight1;
                    other.rightMargin = 0;
                    other.topMargin = 0;
                    other.bottomMargin = 0;
                    layout.setLayoutParams(other);
                    break;
            }
        }
    }


    /**
     * 按屏幕方向和给定的刘海信息调整布局边距
     */
    public static void onConfigurationChanged(Activity activity, Boolean hasNotch, PhoneType type, ViewGroup layout) {

        // Handles rotation the same way as the two-argument overload, but without init: the caller
        // supplies hasNotch and type, so the static cache is neither read nor written. hasNotch
        // must not be null, since it is unboxed.
        if (getDisplayRotation(activity) == 0) {
            if (hasNotch) {
                switch (type) {
                    case PHONE_TYPE_VIVO:
                        FrameLayout.LayoutParams vivo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        vivo.topMargin = dp2px(activity, 32);
                        vivo.leftMargin = 0;
                        vivo.rightMargin = 0;
                        layout.setLayoutParams(vivo);
                        break;
                    case PHONE_TYPE_HUAWEI:
                        int[] p = getNotchSizeAtHuawei(activity);
                        FrameLayout.LayoutParams huawei = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        huawei.topMargin = p[1];
                        huawei.leftMargin = 0;
                        huawei.rightMargin = 0;
                        layout.setLayoutParams(huawei);
                        break;
                    case PHONE_TYPE_XIAOMI:
                        int statusBarHeight2 = getStatusBarHeight(activity);
                        FrameLayout.LayoutParams xiaomi = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        xiaomi.topMargin = statusBarHeight2;
                        xiaomi.leftMargin = 0;
                        xiaomi.rightMargin = 0;
                        layout.setLayoutParams(xiaomi);
                        break;
                    case PHONE_TYPE_OPPO:
                        // In portrait, OPPO gets a fixed 80 px top margin here as well, unlike the
                        // cached overload, which uses the status bar height.
                        int statusBarHeight = 80;
                        FrameLayout.LayoutParams oppo = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        oppo.topMargin = statusBarHeight;
                        oppo.leftMargin = 0;
                        oppo.rightMargin = 0;
                        layout.setLayoutParams(oppo);
                        break;
                    case PHONE_TYPE_OTHER:
                        int statusBarHeight1 = getStatusBarHeight(activity);
                        FrameLayout.LayoutParams other = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        other.topMargin = statusBarHeight1;
                        other.leftMargin = 0;
                        other.rightMargin = 0;
                        layout.setLayoutParams(other);
                        break;
                }
            }
        } else if (getDisplayRotation(activity) == 90) {

            leftAndRightChange(activity, hasNotch, type, layout);
        } else if (getDisplayRotation(activity) == 180) {

        } else if (getDisplayRotation(activity) == 270) {

            leftAndRightChange(activity, hasNotch, type, layout);

        }
    }
}
