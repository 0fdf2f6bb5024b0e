/*
 * Mutable holder for token, account, json and sign strings, read and written through plain getters
 * and setters; fields start null and no value is checked.
 */
package unnamed;

public class QueryParams {
    public   String token;
    public  String account;
    public  String json;
    public  String sign;

    public String getToken() {
        return token;
    }
    public String getAccount() {
        return account;
    }

    public String getJson() {
        return json;
    }

    public String getSign() {
        return sign;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
