/*
 * Turns broadcasts about a Bluetooth LE pen link into calls on a PenController2. onReceive first
 * maps the intent's action string to a small offset, then dispatches on that offset to connect,
 * the disconnect, failure or timeout notifications, or receiveData. The listener comes from
 * setPenListener and may be absent; events are then dropped, except that a connect broadcast still
 * records the pen's address in PenAddressHolder.
 */
package com.ralsato.smartbook.ralsato_pen.ewrite.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvero.pen.PenUtils;

import unnamed.PenAddressHolder;
import unnamed.PenController2;

public class EwritePenDataBroadCastReceiver extends BroadcastReceiver {
    public PenController2 penListener;
    public void setPenListener(PenController2 listener){
        penListener= listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Read for every action but used only on connect; getStringExtra gives null if the extra
        // is absent.
        String aaddress= intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");

        String ss="received data action is :"+intent.getAction();
        // An unrecognised action leaves the offset at -1, which the second switch sends to default
        // and ignores.
        int action_offset=-1;//{0:ACTION_GATT_CONNECTED,1:ACTION_GATT_DISCONNECTED,2:ACTION_CONNECT_ERROR,3:ACTION_CONNECT_TIMEOUT,4:ACTION_DATA_AVAILABLE}
        switch (intent.getAction()) {
            case ".LeProxy.ACTION_GATT_CONNECTED":
                action_offset=0;
                break;
            case ".LeProxy.ACTION_GATT_DISCONNECTED":
                action_offset=1;
                break;
            case ".LeProxy.ACTION_CONNECT_ERROR":
                action_offset=2;
                break;
            case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                action_offset=3;
                break;
            case ".LeProxy.ACTION_DATA_AVAILABLE":
                action_offset=4;
                break;

        }

        switch (action_offset) {
            case 0:
                // The address is stored in the shared static before connect is called, so it is
                // already set when the listener runs.
                PenAddressHolder.address = aaddress;

                if (penListener != null) {
                    penListener.connect();
                }
                break;
            case 1:
                if (penListener != null) {
                    penListener.notifyDisconnected();
                }
                break;
            case 2:
                if (penListener != null) {
                    penListener.notifyConnectFailed();
                }
                break;
            case 3:
                if (penListener != null) {
                    penListener.notifyConnectTimeout();
                }
                break;
            case 4:
                final byte[] msgBin =intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

                String line = PenUtils.toSpacedHexString(msgBin);
                // Every space is stripped from the hex text, so the listener receives one
                // continuous hex string.
                String msg = line.replace(" ","");
                String m="received data:"+msg;

                if (penListener != null) {
                    penListener.receiveData(msg);
                }
                break;
            default:
                break;

        }

    }
}
