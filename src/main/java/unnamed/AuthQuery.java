/*
 * Builds the query string for the portal login page from two optional values that are set
 * separately.
 */
package unnamed;

import android.net.Uri;

/**
 * 门户登录页的查询参数：token 与登录后的回调地址
 */
public class AuthQuery {

    private String token;
    private String callbackUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * token=...&callbackUrl=...，值经 URL 编码，空值为 ""
     */
    public String toQueryString() {
        return "token=" + Uri.encode(token == null ? "" : token)
                + "&callbackUrl=" + Uri.encode(callbackUrl == null ? "" : callbackUrl);
    }
}
