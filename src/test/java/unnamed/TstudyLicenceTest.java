/*
 * Checks that the TSTUDY driver refuses to work without a valid licence. Each setUp clears the
 * BleManager singleton and initialises ApplicationUtils with the test application. The first test
 * has a FakeTstudyPen advertising, expects initialize to fail, and expects no event and no
 * connection after setListener and sendData. The second test feeds LicenseChecker a null licence,
 * an empty one and a forged one, all refused, and expects BleManager to refuse the forged one too
 * and keep no context.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pen.FakePen;
import standin.pen.FakeTstudyPen;

/**
 * The TSTUDY driver stays uninitialised without a genuine licence, with a pen in range.
 */
@RunWith(RobolectricTestRunner.class)
public class TstudyLicenceTest {
    Application app;
    RecordingPenListener listener = new RecordingPenListener();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakePen.phoneReady(app);
        BleManager.instance = null;
        com.ralsato.commonlibrary.utils.ApplicationUtils.init(app);
    }

    @Test
    public void withoutALicenceTheDriverNeitherInitialisesNorScansNorConnects() {
        FakeTstudyPen pen = new FakeTstudyPen("AA:BB:CC:DD:EE:03");
        pen.advertise();
        BluetoothPrinter driver = PenFactory.createPen(PenType.PEN_TYPE_TSTUDY_1);
        assertFalse(driver.initialize(app));
        driver.setListener(listener);
        driver.sendData(pen.mac, null, true, listener);
        // assertFalse on an await means the condition must stay false for the whole second.
        assertFalse(FakePen.await(() -> !listener.events.isEmpty() || pen.connected, 1000));
        assertFalse(driver.hasPermission(pen.mac));
    }

    @Test
    public void licenceDataIsRefusedWhenMissingOrNotSignedByTheVendor() {
        assertFalse(LicenseChecker.checkLicense(app, null));
        assertFalse(LicenseChecker.checkLicense(app, new byte[0]));
        // The forged document names this app's package and a far expiry date, but its signature
        // value is not one the vendor issued.
        String forged = "<license>\n    <bundleId>" + app.getPackageName() + "</bundleId>\n    <authId>1</authId>\n"
                + "    <secret>s</secret>\n    <expiredDate>29991231</expiredDate>\n    <signature value=\"00AB\"/>\n</license>";
        assertFalse(LicenseChecker.checkLicense(app, forged.getBytes(StandardCharsets.UTF_8)));
        assertFalse(BleManager.getInstance().init(app, forged.getBytes(StandardCharsets.UTF_8)));
        // A refused init leaves BleManager without a context.
        assertTrue(BleManager.getInstance().getContext() == null);
    }
}
