/*
 * Wraps a byte array with a valid length and a read cursor starting at zero.
 */
package com.galvero.pen;

public class DataChunk {
    public int length;
    public int cursor = 0;
    public byte[] data;

    public DataChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
