/*
 * Wraps Android's Base64 for decoding.
 */
package com.ralsato.commonlibrary.secure.crypto;

/**
 * 编码工具。
 */
public class CryptUtil {

    /** Base64（标准字母表）。 */
    public static class Base64 {
        public static byte[] decode(String text) {
            // DEFAULT accepts line breaks in the input; malformed text makes Android throw
            // IllegalArgumentException.
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        }
    }
}
