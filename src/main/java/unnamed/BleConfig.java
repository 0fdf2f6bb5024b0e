package unnamed;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Licence data of the TSTUDY pen SDK: the signed licence XML that the pen maker issues for this
 * app, read from the asset LICENSE_ASSET. None ships with the app, so getConfig returns null and
 * LicenseChecker refuses.
 */
public class BleConfig {
    public static final String LICENSE_ASSET = "tstudy_license.xml";

    public static byte[] getConfig() {
        try (InputStream in = ApplicationUtils.getApp().getAssets().open(LICENSE_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
