/*
 * Runs an AFPEN driver from PenFactory against a FakeAfPen that advertises itself, and checks
 * through RecordingPenListener what reaches the app: live dots both scaled and raw, offline dots
 * counted, fetched and deleted, and the battery report and power-off. Each test depends on
 * connect() doing its steps in order: it sets the listener before waiting for a found pen, and
 * waits for the GATT-connected broadcast before calling connectDevice. FakePen.await polls each
 * asynchronous answer against a timeout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvero.pen.BTLEAdt;
import com.galvero.pen.DPenCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pen.FakeAfPen;
import standin.pen.FakePen;

/**
 * AFPEN (PenController over PenManager2, DPenCtrl and BTLEAdt, with the engine stand-in) against a
 * fake AFPEN pen.
 */
@RunWith(RobolectricTestRunner.class)
public class AfPenDriverTest {
    Application app;
    BluetoothPrinter driver;
    RecordingPenListener listener = new RecordingPenListener();
    FakeAfPen pen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakePen.phoneReady(app);
        // The three static instances are cleared before createPen, so the driver builds them anew
        // and no earlier test's connection carries over.
        BTLEAdt.instance = null;
        DPenCtrl.instance = null;
        PenManager2.instance = null;
        pen = new FakeAfPen("AA:BB:CC:DD:EE:01");
        pen.advertise();
        driver = PenFactory.createPen(PenType.PEN_TYPE_AFPEN_3);
        assertTrue(driver.initialize(app));
        // The listener is registered after initialize. Expected entries are written as the action,
        // a colon and the pen's name.
        listener.listen(app, "ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED", "ACTION_PEN_POWER");
    }

    /** Scans, connects to the pen found and authorizes it (the pen answers the firmware request). */
    void connect() {
        driver.setListener(listener);
        assertTrue(FakePen.await(() -> !listener.found.isEmpty(), 3000));
        BluetoothBean bean = listener.found.get(0);
        driver.sendData(bean.getAddress(), bean.getSppMac(), true, listener);
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_CONNECTED:AA:BB:CC:DD:EE:01"), 3000));
        driver.connectDevice(null, listener);
    }

    @Test
    public void liveDotsOfThePenReachTheScreenScaledAndRaw() {
        connect();
        assertTrue(driver.isOpen());
        assertTrue(driver.hasPermission(listener.found.get(0).getAfpenAddress()));
        // The third argument marks the stroke: 1, 1 and 2 arrive as dotType 0, 1 and 2. Scaling
        // turns 3606 and 1803 into 100.0 and 50.0, both divided by 36.06, while rawDots keep 3606.
        // The last argument, 3, comes back as pageId 2.
        pen.writeDot(3606, 1803, 1, 500, 1, 3);
        pen.writeDot(3700, 1900, 1, 500, 1, 3);
        pen.writeDot(3700, 1900, 2, 0, 1, 3);
        assertTrue(FakePen.await(() -> listener.dots.size() == 3, 3000));
        RalsatoDot down = listener.dots.get(0);
        assertEquals(0, down.dotType);
        assertEquals(100.0f, down.fx, 0.1f);
        assertEquals(50.0f, down.fy, 0.1f);
        assertEquals(2, down.pageId);
        assertEquals(1, down.noteId);
        assertEquals(1, listener.dots.get(1).dotType);
        assertEquals(2, listener.dots.get(2).dotType);
        assertEquals(3606f, listener.rawDots.get(0).fx, 0f);
        assertEquals(0, listener.rawDots.get(0).dotType);
    }

    @Test
    public void offlineDotsAreCountedFetchedAndDeleted() {
        for (int i = 0; i < 12; i++) {
            // Twelve dots are stored before connecting, and the last one carries 2 so that the
            // stroke ends. The last argument, 5, comes back as pageId 4, one less, as in the live
            // test.
            pen.storeDot(100 + i, 200, i == 11 ? 2 : 1, 300, 1, 5);
        }
        connect();
        // flush asks for the count, pause fetches the dots with progress up to 100, and reset
        // erases the pen's memory; each step is confirmed by its own listener entry.
        driver.flush();
        assertTrue(FakePen.await(() -> listener.has("offlineCount:12"), 3000));
        driver.pause();
        assertTrue(FakePen.await(() -> listener.offlineDots.size() == 12 && listener.has("offlineProgress:100"), 3000));
        assertEquals(4, listener.offlineDots.get(0).pageId);
        assertEquals(2, listener.offlineDots.get(11).dotType);
        driver.reset();
        assertTrue(FakePen.await(() -> listener.has("offlineDeleted:true"), 3000));
        assertTrue(pen.memory.isEmpty());
    }

    @Test
    public void batteryReportAndPenPowerOffReachTheApp() {
        connect();
        driver.stop();
        // The power broadcast names the pen with the 60HW- prefix and its address, and gets a
        // longer wait than the other steps.
        assertTrue(FakePen.await(() -> listener.has("ACTION_PEN_POWER:60HW-AA:BB:CC:DD:EE:01"), 5000));
        assertEquals("80%", driver.getStatus().getAccount());
        assertTrue(listener.has("gatt:7"));
        pen.powerOff();
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_DISCONNECTED:60HW-AA:BB:CC:DD:EE:01"), 3000));
        assertTrue(!driver.isOpen());
    }
}
