/*
 * Reads the device's current call state from the telephony service whenever a broadcast arrives
 * and, while the phone is ringing, takes the incoming number from the intent's extra.
 */
package com.ralsato.smartwriting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
    public TelephonyManager tm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager is fetched again on every broadcast and kept in the public field.
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                //来电
                String number = "number:" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                break;
        }
    }
}
