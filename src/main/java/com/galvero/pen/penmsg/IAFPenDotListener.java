/*
 * Callback that receives each dot the pen reports.
 */
package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

public interface IAFPenDotListener {
    void onReceiveDot(AFDot dot);
}
