/*
 * Declares the app-facing pen control surface: attaching a PenTransport, a context and listeners
 * for messages, BLE data, dots and offline data. It also asks the connected pen for battery,
 * firmware, flash use and offline dots, including a ranged read and deletion. Getters return
 * firmware version, address, name and battery level.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

public interface PenManager {
    /**
     * State codes 1 to 5 form one set; each value is distinct, so a state matches at most one of
     * them.
     */
    int STATE_READY = 1;
    int STATE_CONNECTED = 2;
    int STATE_BONDED = 3;
    int STATE_OFFLINE = 4;
    int STATE_ERROR = 5;

    void setContext(Context context);

    void setListener(IAFPenMsgListener listener);
    void setBLEDataListener(IAFPenBLEDataListener listener);


    int getConnectionState2();
    IAFPenMsgListener getListener();
    String getConnectedDevice();
    void requestBatInfo();
    void requestFWVer();
    void GetFlashUsedAmount();
    long GetFlashCapacity();
    void requestOfflineDataInfo();
    boolean requestOfflineDataWithRange(int nStartDot, long nDotAmount);
    void requestDeleteOfflineData();

    void setOffLineDataListener(IAFPenOfflineDataListener listener);
    IAFPenOfflineDataListener getOffLineDataListener();
    IAFPenDotListener getDotListenerValue();
    void setDotListener(IAFPenDotListener l);
    void release2();
    int disconnect();
    boolean isEstablished();

    void sendCommand(PenDescriptor device);
    int writeCommand(PenDescriptor device, int cmd);
    IAFPenBLEDataListener getBleDataListener();

    boolean sendMessage(PenDescriptor msg);
    int sendData(PenDescriptor data);

    void setDevice(PenTransport transport);

    String getFirmwareVersion();
    String getDeviceAddress();
    String getConnectedMac();
    int getBatteryLevel();
    String getDeviceName();

    Context getContextValue();
}
