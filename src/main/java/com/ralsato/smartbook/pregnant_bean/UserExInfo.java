/*
 * Stores extra per-user settings as one JSON string under the preference key "userInfoex".
 * getUserExInfo reads and parses that string, and putUserExInfo serializes the object through
 * toJson and writes it back, both using JsonUtil's Gson.
 */
package com.ralsato.smartbook.pregnant_bean;

import android.content.Context;
import android.text.TextUtils;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;

public class UserExInfo {

    public String userSecPwd;
    public String userPhone;
    public String userHeadImg;
    public String userPregnantTime;
    public boolean showBookReadGuide;

    public boolean isShowBookReadGuide() {
        return showBookReadGuide;
    }

    public void setShowBookReadGuide(boolean showBookReadGuide) {
        this.showBookReadGuide = showBookReadGuide;
    }

    public String getUserSecPwd() {
        return userSecPwd;
    }

    public void setUserSecPwd(String userSecPwd) {
        this.userSecPwd = userSecPwd;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserPregnantTime() {
        return userPregnantTime;
    }

    public void setUserPregnantTime(String userPregnantTime) {
        this.userPregnantTime = userPregnantTime;
    }


    public static UserExInfo getUserExInfo(Context context) {
        // A missing key yields the default "", which the empty check below turns into a fresh
        // instance with all fields null or false.
        String userInfo = (String) SharedPreferencesUtils.getParam(context, "userInfoex", "");

        if(TextUtils.isEmpty(userInfo)){
            return new UserExInfo();
        }
        // If the stored text is malformed JSON, Gson throws here rather than returning a default
        // instance.
        return JsonUtil.getGson().fromJson(userInfo, UserExInfo.class);
    }

    public static boolean putUserExInfo(Context context, UserExInfo userInfoDB) {
        // Returns whatever setParam reports. The whole object is rewritten on each call, so
        // changing one field without losing the others needs a read through getUserExInfo first.
        return SharedPreferencesUtils.setParam(context, "userInfoex", toJson(userInfoDB));
    }

    public static String toJson(UserExInfo userInfoDB) {
        return JsonUtil.getGson().toJson(userInfoDB);
    }
}
