package com.galvero.pen.penmsg;

/**
 * Bytes meant for the pen when the app carries them itself (PenConstants.flagOne).
 */
public interface IAFPenBLEDataListener {
    void DataToPen(byte[] data);
}
