/*
 * Callback that receives each message the pen SDK sends.
 */
package com.galvero.pen.penmsg;

public interface IAFPenMsgListener {
    void onReceiveMessage(PenMsg msg);
}
