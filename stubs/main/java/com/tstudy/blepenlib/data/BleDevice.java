package com.tstudy.blepenlib.data;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the TSTUDY pen SDK's device wrapper (no registry serves that SDK), under the
 * member names the app calls: a() the platform device, b() its key, c() its address, h() its
 * name.
 */
public class BleDevice {
    public final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice a() {
        return device;
    }

    public String b() {
        return device.getName() + device.getAddress();
    }

    public String c() {
        return device.getAddress();
    }

    public String h() {
        return device.getName();
    }
}
