package unnamed;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

/**
 * Records which firmware a TSTUDY pen (by serial number) runs after an upgrade.
 */
public class FirmwareFileHelper {
    public static void recordFirmwareVersion(String firmwareVersion, String serial) {
        ApplicationUtils.getApp().getSharedPreferences("tstudy_firmware", 0).edit().putString(serial, firmwareVersion).apply();
    }
}
