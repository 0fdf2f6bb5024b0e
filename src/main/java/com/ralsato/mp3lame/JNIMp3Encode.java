/*
 * Declares native init, encode and destroy calls backed by the mp3lame library, which is loaded
 * when the class initializes.
 */
package com.ralsato.mp3lame;

public class JNIMp3Encode {
    static { System.loadLibrary("mp3lame");}

    public native void init(int channles, int sampleRate, int bitRate);

    public native byte[] encode(short[] buffer, int readSize);

    public native void destroy();
}
