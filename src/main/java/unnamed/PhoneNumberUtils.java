/*
 * Null fails; otherwise the whole string must match MOBILE, so a "+86" prefix or any spaces fail.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * 手机号校验：中国大陆 11 位手机号，1 开头，第二位 3-9
 */
public class PhoneNumberUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
