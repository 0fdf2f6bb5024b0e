package unnamed;

/**
 * 升级检查地址，与 ApiUrls2.appUpdateUrl 相同
 */
public class ApiConfig {

    public static final String UPDATE_CHECK_URL = ApiUrls2.appUpdateUrl;
}
