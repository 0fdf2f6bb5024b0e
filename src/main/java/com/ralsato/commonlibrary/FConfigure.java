/*
 * Constants shared across the library: a debug switch, preference keys and the logger tag that
 * FApplication uses.
 */
package com.ralsato.commonlibrary;

public class FConfigure {
    public static final boolean DEBUG = true;
    public static final String SP_AUTO_CACHE = "auto_cache";
    public static final String SP_NO_IMAGE = "no_image";
    public static final String LOGGER_NAME="Ralsato";

}
