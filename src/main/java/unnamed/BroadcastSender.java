package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Sends the pen drivers' events (ACTION_GATT_*, ACTION_PEN_*) as app-wide broadcasts, each extra
 * as a string.
 */
public class BroadcastSender {
    public static void send(Context context, String action, Map<String, String> extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.sendBroadcast(intent);
    }
}
