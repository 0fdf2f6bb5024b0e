package com.galvero.structure;

/**
 * Request for offline dots: count dots from offset.
 */
public class AFAGetDots {
    public int count;
    public int offset;
}
