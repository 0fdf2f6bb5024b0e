/*
 * Builds the agreement and privacy page addresses under uploads on ApiUrls2.hostUrl; PROTOCOL_URL
 * and userAgreementUrl both alias the agreement address.
 */
package unnamed;

/**
 * 网页地址：用户协议和隐私政策在后台的 uploads 下
 */
public class WebUrls {

    public static final String USER_PROTOCOL_URL = ApiUrls2.hostUrl + "uploads/agreement.html";

    public static final String PRIVACY_PROTOCOL_URL = ApiUrls2.hostUrl + "uploads/privacy.html";

    public static final String PROTOCOL_URL = USER_PROTOCOL_URL;

    public static final String userAgreementUrl = USER_PROTOCOL_URL;
}
