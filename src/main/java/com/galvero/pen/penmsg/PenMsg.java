package com.galvero.pen.penmsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the AFPEN SDK to the app: its type (1 connecting, 2 authorized, 3 connect failure,
 * 4 disconnected, 5 pen found, 6 already connected, 7 battery, 8 firmware, 9 offline info, 10 flash
 * used, 11 powered off or cleared, 13 GATT connected, 14 notify timeout, 15 disconnect asked, 176
 * connect timeout), the pen's address and a JSON content.
 */
public class PenMsg {
    public int penMsgType;
    public String pen_mac_address;
    public String content;

    public PenMsg(int penMsgType) {
        this.penMsgType = penMsgType;
    }

    public PenMsg(int penMsgType, JSONObject content) {
        this.penMsgType = penMsgType;
        this.content = content == null ? null : content.toString();
    }

    public int getPenMsgType() {
        return penMsgType;
    }

    public String getContent() {
        return content;
    }

    /**
     * An empty object when there is no content.
     */
    public JSONObject getContentByJSONObject() {
        if (content == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
