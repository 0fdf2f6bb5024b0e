/*
 * Converts binary data into text forms.
 */
package com.ralsato.commonlibrary.dataconvert;

/**
 * 数据转换工具
 */
public class DataConvertUtil {

    /**
     * 字节数组转小写十六进制文本，null 时为 ""
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0..255, so -1 prints as ff; %02x pads
                // to two digits, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
