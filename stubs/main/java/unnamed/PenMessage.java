package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NEO pen SDK's message to the app (renamed in this code): a type (1 connecting,
 * 2 connected, 3 failure, 4 disconnected, 5 authorized, 16 pen info, 17 pen status, 38 password too
 * simple, 48 offline note list, 49-54 offline transfer, 81 password asked, 82/83 password right or
 * wrong, 84 connected by another app, 99 battery) and a JSON content.
 */
public class PenMessage {
    public int type;
    public String content;

    public PenMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when the content is not a JSON object.
     */
    public JSONObject getContentJson() {
        try {
            return content == null ? null : new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }
}
