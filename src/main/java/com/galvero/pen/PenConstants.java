/*
 * Holds shared values: the SDK version string returned by DPenCtrl.getVersion, device name
 * prefixes, two boolean flags, a long named firmwareCode, and several groups of BLE UUIDs. The
 * shorter AFPenConnSetting constructors copy prefixHW and the service, read and write UUID strings
 * from here. The non-final static fields can be reassigned at run time; a new prefixHW affects
 * only settings created afterwards.
 */
package com.galvero.pen;

import java.util.UUID;

public class PenConstants {
    public static String sdkVersion = "2.9.5";
    public static String prefixHW = "60HW-";
    public static String prefixWS = "60WS-";
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static long firmwareCode = 109051904;

    public static final UUID serviceUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7");

    public static final UUID writeCharUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBA");

    public static final UUID readCharUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8");

    /**
     * altCharUuidD, altCharUuidE and altCharUuidF hold the same values as altCharUuidA,
     * altCharUuidC and altCharUuidB.
     */
    public static final UUID altCharUuidA = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");

    public static final UUID altCharUuidB = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");

    public static final UUID altCharUuidC = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");

    public static final UUID altCharUuidD = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");

    public static final UUID altCharUuidE = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");

    public static final UUID altCharUuidF = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");

    public static String prefixBBB= "BBB-";

    public static final UUID uartServiceUuid = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final UUID uartRxUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final UUID uartTxUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
}
