package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pen.FakeEwritePen;
import standin.pen.FakePen;

/**
 * EWRITE (EwritePenManager, its broadcast receiver and the BleService stand-in) against a fake
 * EWRITE pen.
 */
@RunWith(RobolectricTestRunner.class)
public class EwritePenDriverTest {
    static final String MAC = "AA:BB:CC:DD:EE:04";
    Application app;
    BluetoothPrinter driver;
    RecordingPenListener listener = new RecordingPenListener();
    FakeEwritePen pen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakePen.phoneReady(app);
        // The connection manager's static instance is cleared, so each test's driver starts
        // without the previous test's connection.
        BleConnectionManager.instance = null;
        FakeEwritePen.installService(app);
        pen = new FakeEwritePen(MAC, "11:22:33:44:55:66");
        pen.advertise();
        driver = PenFactory.createPen(PenType.PEN_TYPE_EWRITE_4);
        assertTrue(driver.initialize(app));
        listener.listen(app, "ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED");
    }

    @After
    public void tearDown() {
        driver.close();
        pen.powerOff();
    }

    void connect() {
        driver.setListener(listener);
        assertTrue(FakePen.await(() -> !listener.found.isEmpty(), 3000));
        // The found pen reports the second address given to FakeEwritePen as its SPP MAC.
        assertEquals("11:22:33:44:55:66", listener.found.get(0).getSppMac());
        driver.sendData(MAC, null, false, listener);
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_CONNECTED:" + MAC), 3000));
        driver.connectDevice(null, listener);
    }

    @Test
    public void strokePacketsBecomeScaledDotsHoverDotsAndCodes() {
        connect();
        assertTrue(driver.isOpen());
        // The letters A, B and C give dotType 0, 1 and 2. Scaling turns 1524 and 3048 into 37.5
        // and 75, both divided by 40.64, and the 50 arrives as force 200. The up dot has force 0.
        pen.writeDot('A', 50, 7, 3, 1524, 3048);
        pen.writeDot('B', 50, 7, 3, 1600, 3048);
        pen.writeDot('C', 50, 7, 3, 1600, 3048);
        // With 10 in place of 50, this packet lands in hoverDots as dotType 3 and not in dots,
        // which is why dots holds only three.
        pen.writeDot('A', 10, 7, 3, 1600, 3100);
        // This packet must yield the listener entry "code:31".
        pen.writeDot('A', 50, 7, 202, 0, 0);
        assertTrue(FakePen.await(() -> listener.dots.size() == 3 && listener.has("code:31"), 3000));
        RalsatoDot down = listener.dots.get(0);
        assertEquals(0, down.dotType);
        assertEquals(37.5f, down.fx, 0.01f);
        assertEquals(75f, down.fy, 0.01f);
        assertEquals(200, down.force);
        assertEquals(3, down.pageId);
        assertEquals(7, down.noteId);
        assertEquals(1, listener.dots.get(1).dotType);
        assertEquals(2, listener.dots.get(2).dotType);
        assertEquals(0, listener.dots.get(2).force);
        assertEquals(1, listener.hoverDots.size());
        assertEquals(3, listener.hoverDots.get(0).dotType);
    }

    @Test
    public void offlineDataIsCountedStreamedAndErased() {
        pen.storeDot('A', 40, 9, 5, 1524, 1524);
        pen.storeDot('B', 40, 9, 5, 1700, 1524);
        pen.storeDot('C', 40, 9, 5, 1800, 1524);
        connect();
        driver.flush();
        // Three stored dots are reported as a count of 306. Here the page, 5, is kept unchanged in
        // pageId, and the C dot ends the stroke as dotType 2.
        assertTrue(FakePen.await(() -> listener.has("offlineCount:306"), 3000));
        driver.pause();
        assertTrue(FakePen.await(() -> listener.has("offlineProgress:100"), 3000));
        assertEquals(3, listener.offlineDots.size());
        assertEquals(5, listener.offlineDots.get(2).pageId);
        assertEquals(2, listener.offlineDots.get(2).dotType);
        driver.reset();
        assertTrue(FakePen.await(() -> listener.has("offlineDeleted:true"), 3000));
        assertTrue(pen.memory.isEmpty());
    }

    @Test
    public void penPowerOffIsReportedAsDisconnect() {
        connect();
        // Switching the pen off must bring the disconnect broadcast for its MAC and leave isOpen
        // false.
        pen.powerOff();
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_DISCONNECTED:" + MAC), 3000));
        assertTrue(!driver.isOpen());
    }
}
