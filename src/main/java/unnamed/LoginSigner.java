/*
 * Captures the current user's id and token plus the current time in seconds as one JSON string at
 * construction, and signs that exact string, so a json and sign sent together must come from the
 * same instance.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.UserInfo;

import java.security.NoSuchAlgorithmException;

/**
 * 门户取 token 的请求参数：json 为当前用户（uid、token）和时间戳，sign 为 json 的 SHA-1
 */
public class LoginSigner {

    private final String json;

    public LoginSigner() {
        UserInfo user = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        JsonObject obj = new JsonObject();
        obj.addProperty("uid", user.getId());
        obj.addProperty("token", user.getToken());
        obj.addProperty("timestamp", System.currentTimeMillis() / 1000);
        json = obj.toString();
    }

    public String getJson() {
        return json;
    }

    public String getSign() {
        try {
            return HashUtil.getSha1HexString(json);
        } catch (NoSuchAlgorithmException e) {
            // Gives an empty sign when SHA-1 is unavailable.
            return "";
        }
    }
}
