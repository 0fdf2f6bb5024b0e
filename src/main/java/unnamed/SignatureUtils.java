/*
 * Reads the app's own signing certificate through the package manager and reduces it to an MD5
 * digest of its X.509 encoding. getAppSignature supplies the bytes, and certificateMd5 parses and
 * hashes them. Both report failure by returning null, and certificateMd5 returns null for null
 * input, so a null from the first passes straight through the second.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtils {

    /**
     * 获取当前应用的签名
     */
    public static byte[] getAppSignature(Context context) {
        // Only the first signer is used. A missing package prints its stack trace and yields null.
        try {
            //通过包管理器获取指定包名包含签名信息的包信息
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //获取获取应用的签名
            Signature[] signatures = packageInfo.signatures;
            //取第一个签名
            Signature signature = signatures[0];
            return signature.toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static byte[] certificateMd5(byte[] src) {
        if (src == null) {
            return null;
        }
        // Certificate parse errors, and a failure to get MD5, are printed and turned into null
        // instead of being thrown.
        try {
            //签名信息是 X.509 证书，使用CertificateFactory解析
            InputStream stream = new ByteArrayInputStream(src);
            //基于X.509标准证书的一个工厂
            CertificateFactory factory = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(stream);
            //获取签名的内容
            byte[] signature = cert.getSignature();
            //对证书编码做 MD5 散列
            return md5(cert.getEncoded());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] md5(byte[] input) throws NoSuchAlgorithmException {
        // 最多尝试 10 次获取 MD5 实例
        int retryCount = 10;
        MessageDigest messageDigest = null;
        // NoSuchAlgorithmException is thrown only when every one of the tries fails. A successful
        // digest is always 16 bytes.
        for (int i = 0; i < retryCount; i++) {
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                break;
            } catch (Exception e) {
                messageDigest = null;
            }
        }
        if (messageDigest == null) {
            throw new NoSuchAlgorithmException("算法不支持！");
        }
        return messageDigest.digest(input);
    }
}
