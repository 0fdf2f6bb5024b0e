/*
 * Drives the NEO pen driver from PenFactory against a FakeNeoPen that advertises before the driver
 * starts. Each setUp clears the PenClientCtrl and SdkManager singletons so that no connection
 * carries over between tests. It also registers the recording listener for the driver's
 * broadcasts. connect() keeps the needed order: setListener starts the scan that reports a bean,
 * then connectDevice, then sendData with the bean's address, SPP address and BLE flag. The driver
 * reports from other threads, so every check polls with FakePen.await and a timeout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pen.FakeNeoPen;
import standin.pen.FakePen;

/**
 * NEO (BlePenScanner over PenClientCtrl and the NEO SDK stand-in) against a fake NEO pen.
 */
@RunWith(RobolectricTestRunner.class)
public class NeoPenDriverTest {
    /**
     * The pen has two addresses; the scanned bean must carry the SPP one alongside its BLE
     * address.
     */
    static final String MAC = "AA:BB:CC:DD:EE:02";
    static final String SPP = "9C:7B:D2:00:00:02";
    Application app;
    BluetoothPrinter driver;
    RecordingPenListener listener = new RecordingPenListener();
    FakeNeoPen pen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakePen.phoneReady(app);
        PenClientCtrl.instance = null;
        SdkManager.instance = null;
        pen = new FakeNeoPen(MAC, SPP);
        pen.advertise();
        driver = PenFactory.createPen(PenType.PEN_TYPE_NEO_2);
        assertTrue(driver.initialize(app));
        listener.listen(app, "ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED", "ACTION_PEN_POWER", "ACTION_PEN_NAME",
                "ACTION_PEN_WRONG_PWD", "ACTION_PEN_PASS_PWD");
    }

    void connect() {
        driver.setListener(listener);
        // Waits up to 3 seconds for the scan to hand over its first bean.
        assertTrue(FakePen.await(() -> !listener.found.isEmpty(), 3000));
        BluetoothBean bean = listener.found.get(0);
        assertEquals(SPP, bean.getSppMac());
        assertTrue(bean.isBle());
        driver.connectDevice(null, listener);
        driver.sendData(bean.getAddress(), bean.getSppMac(), bean.isBle(), listener);
    }

    @Test
    public void authorizedPenSendsStatusNotesAndDotsInTheAppsDotTypes() {
        // A dot stored before connecting gives the pen one offline note, which is why
        // "offlineList:1" is expected once connected.
        pen.storeDot(1, 10, 10, 100, 3, 27, 603, 1);
        connect();
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_CONNECTED:" + MAC) && listener.has("offlineList:1")
                && listener.has("ACTION_PEN_POWER:" + MAC), 3000));
        assertTrue(driver.isOpen());
        // The driver's status carries the pen's levels as percent strings.
        assertEquals("90%", driver.getStatus().getAccount());
        assertEquals("70%", driver.getStatus().getToken());
        // The first dot, the middle dot and the last dot with force 0 come out as dot types 0, 1
        // and 2. The converted dot scales x from 100 to 155.6 and force from 200 to 800, while the
        // raw dot keeps x at 100.
        pen.writeDot(1, 100f, 50f, 200, 3, 27, 603, 4);
        pen.writeDot(2, 101f, 50f, 200, 3, 27, 603, 4);
        pen.writeDot(3, 102f, 50f, 0, 3, 27, 603, 4);
        assertTrue(FakePen.await(() -> listener.dots.size() == 3, 3000));
        RalsatoDot down = listener.dots.get(0);
        assertEquals(0, down.dotType);
        assertEquals(155.6f, down.fx, 0.01f);
        assertEquals(800, down.force);
        assertEquals(603, down.noteId);
        assertEquals(4, down.pageId);
        assertEquals(1, listener.dots.get(1).dotType);
        assertEquals(2, listener.dots.get(2).dotType);
        assertEquals(100f, listener.rawDots.get(0).fx, 0f);
    }

    @Test
    public void wrongStoredPasswordIsRefusedAndTheRightOneAuthorizes() {
        // The pen demands a password the driver does not hold, so it reports a wrong password and
        // no connected broadcast until setAttribute supplies the right one.
        pen.password = "1234";
        connect();
        assertTrue(FakePen.await(() -> listener.has("ACTION_PEN_WRONG_PWD:" + MAC), 3000));
        assertTrue(!listener.has("ACTION_GATT_CONNECTED:" + MAC));
        driver.setAttribute(MAC, "1234");
        assertTrue(FakePen.await(() -> listener.has("ACTION_PEN_PASS_PWD:" + MAC) && listener.has("ACTION_GATT_CONNECTED:" + MAC), 3000));
    }

    @Test
    public void offlineNoteIsFetchedThroughAFileAndReported() {
        // Twelve stored dots marked 1, then 2, and 3 for the last; the app sees them as types 0
        // and 2 at the ends and force 100 as 400.
        for (int i = 0; i < 12; i++) {
            pen.storeDot(i == 0 ? 1 : i == 11 ? 3 : 2, 10 + i, 20, 100, 3, 27, 603, 2);
        }
        connect();
        assertTrue(FakePen.await(() -> listener.has("offlineList:1"), 3000));
        // Asks for the note under the same three numbers the dots were stored with. Progress
        // reaches 100, the pen reports the note deleted, and its memory ends empty.
        driver.setAttributeWithValue("27", "3", "603");
        assertTrue(FakePen.await(() -> listener.has("offlineProgress:100") && listener.has("offlineDeleted:true"), 3000));
        assertEquals(12, listener.offlineDots.size());
        assertEquals(0, listener.offlineDots.get(0).dotType);
        assertEquals(2, listener.offlineDots.get(11).dotType);
        assertEquals(400, listener.offlineDots.get(0).force);
        assertTrue(pen.memory.isEmpty());
    }
}
