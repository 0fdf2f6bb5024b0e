/*
 * Stand-in for the Mob SMS SDK (an outside SMS sign-in service that can't be had here). No SMS
 * leaves the device: a requested code is made here and logged, a submitted code is checked against
 * it, and each outcome goes to the registered handlers (event 1 countries, 2 get code, 3 submit;
 * result -1 success, 0 failure with a Throwable).
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.smssdk.EventHandler;

public class SMSSDK {

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
        HashMap<String, Object> china = new HashMap<>();
        china.put("zone", "86");
        countries.add(china);
        afterEvent(1, -1, countries);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(country, phone, null, null);
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler handler) {
        getVerificationCode(country, phone, null, handler);
    }

    public static void getVerificationCode(String country, String phone, String templateCode, OnSendMessageHandler handler) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(country + phone, code);
        }
        Log.i("SMSSDK", "code for +" + country + " " + phone + ": " + code);
        afterEvent(2, -1, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            sent = codes.get(country + phone);
        }
        if (sent != null && sent.equals(code)) {
            afterEvent(3, -1, null);
        } else {
            afterEvent(3, 0, new Throwable("wrong verification code"));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(event, result, data);
        }
    }
}
