package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Builds the two parameters of an SMS-code request (user/getcodeEx, user/getCodeForForgetPwdEx),
 * returned as "<A>#####<B>". A is the Base64 (no line breaks) of "phone|type|channel" in UTF-8; B
 * is the lowercase hex SHA-1 of A, which the server checks before it decodes A.
 */
public class SmsParamBuilder {

    /**
     * Returns "" when the phone is empty or SHA-1 is not available.
     */
    public static String buildSmsParams(String phone, String type, String channel) {
        if (phone == null || phone.isEmpty()) {
            return "";
        }
        try {
            String a = Base64.encodeToString((phone + "|" + type + "|" + channel).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(a.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return a + "#####" + b;
        } catch (Exception e) {
            return "";
        }
    }
}
