/*
 * Covers the TONE driver in two ways. setUp clears PenCommAgent's static instance and address,
 * creates the driver, and registers the listener for connect and disconnect broadcasts. It then
 * hands the same listener to connectByAddress. The first test scans and connects to a FakeTonePen
 * and expects the attempt to end disconnected, with no notifications enabled. The second skips
 * Bluetooth and feeds command characteristic values straight into the agent's onReceiveData, then
 * checks the decoded events and the driver status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pen.FakePen;
import standin.pen.FakeTonePen;

/**
 * TONE (PenManager over PenCommAgent) against a fake TONE pen: it scans and connects, and stops
 * where its blank UUIDs leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class TonePenDriverTest {
    static final String MAC = "AA:BB:CC:DD:EE:00";
    Application app;
    BluetoothPrinter driver;
    RecordingPenListener listener = new RecordingPenListener();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakePen.phoneReady(app);
        PenCommAgent.instance = null;
        PenCommAgent.currentAddress = null;
        driver = PenFactory.createPen(PenType.PEN_TYPE_TONE_0);
        assertTrue(driver.initialize(app));
        listener.listen(app, "ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED");
        // The second test never calls setListener, so its decoded events reach the listener given
        // here.
        driver.connectByAddress(null, listener);
    }

    @Test
    public void connectionStopsAtTheBlankNotificationUuidsAndEndsDisconnected() {
        FakeTonePen pen = new FakeTonePen(MAC);
        pen.advertise();
        driver.setListener(listener);
        assertTrue(FakePen.await(() -> !listener.found.isEmpty(), 3000));
        driver.sendData(MAC, null, true, listener);
        // The disconnect broadcast can come well after the scan result, so this wait allows 15
        // seconds.
        assertTrue(FakePen.await(() -> listener.has("ACTION_GATT_DISCONNECTED:" + MAC), 15000));
        assertTrue(!listener.has("ACTION_GATT_CONNECTED:" + MAC));
        // No characteristic on the fake pen ever had notifications switched on.
        assertTrue(pen.notifying.isEmpty());
        assertTrue(!driver.isOpen());
    }

    @Test
    public void commandAnswersOfThePenDecodeToBatteryNameAndOfflineCount() {
        PenCommAgent agent = PenCommAgent.getInstance(app);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(PenUuids.COMMAND_DATA, 0, 0);
        // Each packet takes the path a notification would take; the three are expected to decode
        // to battery 76, the name in the payload bytes, and an offline count of 50.
        command.setValue(FakeTonePen.commandPacket(-87, (byte) 76, (byte) 1));
        agent.onReceiveData(command);
        command.setValue(FakeTonePen.commandPacket(-95, "TQL".getBytes()));
        agent.onReceiveData(command);
        command.setValue(FakeTonePen.commandPacket(-63, (byte) 0xF4, (byte) 1, (byte) 0, (byte) 0));
        agent.onReceiveData(command);
        // Decoded events may be delivered off this thread, so the checks wait for at least three.
        assertTrue(FakePen.await(() -> listener.events.size() >= 3, 1000));
        assertTrue(listener.has("battery:76"));
        assertTrue(listener.has("name:TQL"));
        assertTrue(listener.has("offlineCount:50"));
        // The battery level also lands in the driver status as a percent string.
        assertEquals("76%", driver.getStatus().getAccount());
    }
}
