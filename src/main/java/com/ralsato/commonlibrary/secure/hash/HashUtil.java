/*
 * Hashes a string's UTF-8 bytes with MessageDigest and returns the digest as lowercase hex.
 */
package com.ralsato.commonlibrary.secure.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具，结果为小写十六进制
 */
public class HashUtil {

    public static String getSha1HexString(String text) throws NoSuchAlgorithmException {
        return hex("SHA-1", text);
    }

    public static String getMd5HexString(String text) throws NoSuchAlgorithmException {
        return hex("MD5", text);
    }

    private static String hex(String algorithm, String text) throws NoSuchAlgorithmException {
        // The text is encoded as UTF-8 first; a null text throws NullPointerException.
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes as two digits, so SHA-1 gives 40 characters
            // and MD5 gives 32.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
