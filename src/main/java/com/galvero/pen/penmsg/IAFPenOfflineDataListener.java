package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

import java.util.List;

import org.json.JSONObject;

/**
 * One batch of offline dots; json holds readCnt, readedCnt and totalCnt.
 */
public interface IAFPenOfflineDataListener {
    void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject json);
}
