package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The "authorization" header of the image recognition service: the request text
 * "a=appId&b=bucket&k=secretId&e=expires&t=now&r=random&f=fileId" (times in seconds), signed with
 * HMAC-SHA1 under the secret key; the header is Base64 of the 20-byte signature followed by the
 * text.
 */
public class AuthSigner {

    public static String sign(long appId, String secretId, String secretKey, String bucket, long expiredSec, String fileId) {
        long now = System.currentTimeMillis() / 1000;
        String text = "a=" + appId + "&b=" + bucket + "&k=" + secretId + "&e=" + (now + expiredSec)
                + "&t=" + now + "&r=" + Math.abs(new SecureRandom().nextInt()) + "&f=" + fileId;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[signature.length + textBytes.length];
            System.arraycopy(signature, 0, all, 0, signature.length);
            System.arraycopy(textBytes, 0, all, signature.length, textBytes.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA1", e);
        }
    }
}
