/*
 * Callbacks and queries that a pen device drives: link setup and authorization, live dots,
 * messages, offline data bundles, storage size and outgoing data chunks, plus state flags the
 * device reads while it handles events.
 */
package com.galvero.pen;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;

public interface PenHost {
    void onEstablished();
    void onAuthorized();
    void onCreateDot(AFDot dot);
    void onCreateMsg(PenMsg penMsg);

    void onCreateOfflineData(OfflineDataBundle offlineDataJson);
    void onGetTotalSpace(int number);
    void write(DataChunk dataChunk);
    void onGetOfflineDotsCnt();
    void onGetFWVer();

    void unbind();
    void unbind(boolean disconnect);

    String getMacAddress();
    boolean getIsEstablished();
    boolean isReqUsedAmount();
    boolean getAllowOffline();
}
