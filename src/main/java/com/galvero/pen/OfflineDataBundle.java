/*
 * Pairs a list of offline dots with a JSON object so both reach the host together.
 */
package com.galvero.pen;

import com.galvero.structure.AFDot;

import java.util.List;

import org.json.JSONObject;

public class OfflineDataBundle {
    public List<AFDot> dots;
    public JSONObject json;
}
