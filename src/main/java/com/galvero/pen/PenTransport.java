/*
 * Declares the link-level contract: scanning for peripherals, connecting by address with or
 * without a namespace, taking received bytes in through DataFromPen and writing raw bytes out
 * through CustomWrite. It also carries listener and context setters and two paper size setters,
 * one named for millimetres. The battery, firmware, flash and offline-data requests have the same
 * signatures that PenManager declares.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import java.util.List;

public interface PenTransport {
    int btStartForPeripheralsList(Context context);
    void btStopSearchPeripheralsList();

    boolean connect(String address, String namespace);
    boolean connect(String address);
    int disconnect();
    boolean DataFromPen(byte[] data);

    void setListener(IAFPenMsgListener listener);
    IAFPenMsgListener getListener();
    void setContext(Context context);

    void setBLEDataListener(IAFPenBLEDataListener listener);
    void setOffLineDataListener(IAFPenOfflineDataListener listener);
    IAFPenOfflineDataListener getOffLineDataListener();
    boolean CustomWrite(byte[] data);

    void setDotListener(IAFPenDotListener l);
    void SetPaperSize(List<PaperSize> paperSizes);
    void SetPaperSizeMiltimeter(List<PaperSize> paperSizes);
    String getVersion();
    String getConnectedDevice();

    void requestBatInfo();
    void requestFWVer();

    void GetFlashUsedAmount();
    long GetFlashCapacity();
    void requestOfflineDataInfo();
    /**
     * Takes a start dot index and a dot count, the same pair RawPenDevice.requestOfflineData packs
     * into its native request.
     */
    boolean requestOfflineDataWithRange(int nStartDot, long nDotAmount);
    void requestDeleteOfflineData();
}
