/*
 * Reads the JSON string under KEY_USER_INFO and parses it with Gson, returning a new empty
 * UserInfo when nothing is stored. saveUserInfo writes the whole object back as JSON, replacing
 * the previous value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.smartbook.bean.UserInfo;

/**
 * 当前登录用户：以 JSON 存在 SharedPreferences 的 "userInfo" 下。
 * 未登录时返回没有字段值的 UserInfo，调用方不必判空。
 */
public class UserInfoProvider {

    public static final String KEY_USER_INFO = "userInfo";

    public static UserInfo getUserInfo(Context context) {
        String json = (String) SharedPreferencesUtils.getParam(context, KEY_USER_INFO, "");
        UserInfo info = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
        return info == null ? new UserInfo() : info;
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferencesUtils.setParam(context, KEY_USER_INFO, new Gson().toJson(userInfo));
    }
}
