/*
 * Pairs each advertised SPP address with the LE address it was scanned from, so that
 * connect(sppAddress) can resolve the pen; a second connect while a link exists only reports
 * message 3. The Link callback discovers the service, enables notifications through the client
 * config descriptor, and only after that write succeeds sets connectedDevice and sends the hello
 * frame. Until then send refuses every command. Each incoming notification whose length byte does
 * not match its size is dropped; the rest go to handleFrame, which posts listener calls to the
 * main looper. The offline fields carry one transfer from its 0x42 start through 0x43 chunks to
 * its 0x44 or 0x45 end. A disconnect closes the link and clears the device fields, reporting 4 if
 * the link had been up and 3 otherwise.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kr.neolab.sdk.ink.structure.Dot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NEO pen SDK's pen controller (renamed in this code; no registry serves the
 * SDK). It talks to one pen over a GATT link of its own service (UUIDs below, served by the fake
 * NEO pen) in frames of a type byte, a length byte and a payload, little-endian, and turns the
 * pen's frames into the SDK's messages (PenMessage), live dots (Dot) and offline files
 * (OfflineFileParser).
 * Pen to app: 0x10 pen info (type, "firmware\nname"), 0x11 status, 0x12 battery, 0x20 dot record,
 * 0x30 password asked (retries, resets), 0x31 password result (1 right, 0 wrong, 2 too simple),
 * 0x32 authorized without password, 0x40 offline notes (section u8, owner u16, note u16 each),
 * 0x42/0x43/0x44 offline note start (size u32, section, owner, note, page) / dot records / end,
 * 0x45 offline failed, 0x50 connected by another app (package).
 * App to pen: 0x80 password, 0x81 send offline note (section, owner, note), 0x82 change password
 * ("old\0new"), 0x83 power, 0x84 sensing, 0x86 status and offline list, 0x87 hello.
 */
public class PenSdk {
    public static final UUID SERVICE = UUID.fromString("4db3a088-87a3-4559-8d89-82cf25e95b0b");
    public static final UUID NOTIFY = UUID.fromString("ae5cd987-fb8b-447c-a660-cae7b3188507");
    public static final UUID WRITE = UUID.fromString("f09bd2b8-9a79-48f1-af4d-3ab18446fabc");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Context context;
    public PenMessageListener messageListener;
    public PenDotListener dotListener;
    public OfflineStrokeListener offlineStrokeListener;
    public boolean leMode;
    public String connectingDevice;
    public String connectedDevice;
    public BluetoothGatt gatt;
    public int penType;
    public String sentPassword = "";
    public final Map<String, String> leAddressBySpp = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FileOutputStream offlineOut;
    public File offlineFile;
    public int offlineTotal;
    public int offlineReceived;
    public JSONObject offlineNote;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String spp = sppAddress(result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            if (spp != null) {
                leAddressBySpp.put(spp, result.getDevice().getAddress());
            }
        }
    };

    /**
     * The SPP address a pen advertises in its manufacturer field (type 0xFF), upper case.
     */
    public static String sppAddress(byte[] record) {
        for (int i = 0; record != null && i + 1 < record.length && record[i] != 0; i += (record[i] & 0xff) + 1) {
            if ((record[i + 1] & 0xff) == 0xFF && (record[i] & 0xff) >= 7 && i + 8 <= record.length) {
                StringBuilder mac = new StringBuilder();
                for (int k = 0; k < 6; k++) {
                    mac.append(k == 0 ? "" : ":").append(String.format("%02X", record[i + 2 + k]));
                }
                return mac.toString();
            }
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
        OfflineFileParser.dir = new File(context.getFilesDir(), "neo_offline");
    }

    public void setMessageListener(PenMessageListener listener) {
        this.messageListener = listener;
    }

    public void setDotListener(PenDotListener listener) {
        this.dotListener = listener;
    }

    public void setOfflineStrokeListener(OfflineStrokeListener listener) {
        this.offlineStrokeListener = listener;
    }

    /**
     * Scans for pens so that connect(sppAddress) can find a pen by the address it advertises.
     */
    public void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    public void stopScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public boolean setLeMode(boolean le) {
        this.leMode = le;
        return true;
    }

    public void connect(String sppAddress) throws ConnectException {
        String le = sppAddress == null ? null : leAddressBySpp.get(sppAddress.toUpperCase());
        if (le == null) {
            throw new ConnectException("pen " + sppAddress + " not found");
        }
        connect(sppAddress, le);
    }

    public synchronized void connect(String sppAddress, String leAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (gatt != null || adapter == null || !BluetoothAdapter.checkBluetoothAddress(leAddress)) {
            message(leAddress, 3, null);
            return;
        }
        connectingDevice = leAddress;
        message(leAddress, 1, null);
        gatt = adapter.getRemoteDevice(leAddress).connectGatt(context, false, new Link(leAddress), BluetoothDevice.TRANSPORT_LE);
    }

    public String getConnectingDevice() {
        return connectingDevice;
    }

    public String getConnectedDevice() {
        return connectedDevice;
    }

    public int getPenType() {
        return penType;
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void clearSession() {
        sentPassword = "";
    }

    public void sendPassword(String password) {
        sentPassword = password;
        send(0x80, password.getBytes(StandardCharsets.UTF_8));
    }

    public void setPassword(String oldPassword, String newPassword) {
        sentPassword = newPassword;
        send(0x82, (oldPassword + "\0" + newPassword).getBytes(StandardCharsets.UTF_8));
    }

    public void setPenPower(boolean on) throws PenOperationException {
        if (!send(0x83, new byte[]{(byte) (on ? 1 : 0)})) {
            throw new PenOperationException("no pen connected");
        }
    }

    public void setSensing(boolean on) {
        send(0x84, new byte[]{(byte) (on ? 1 : 0)});
    }

    public void onPenAuthorized() {
        send(0x86, new byte[0]);
    }

    /**
     * Asks the pen for the offline data of one note.
     */
    public void configure(int sectionId, int ownerId, int noteId) {
        send(0x81, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) sectionId).putShort((short) ownerId)
                .putShort((short) noteId).array());
    }

    public synchronized boolean send(int type, byte[] payload) {
        if (gatt == null || connectedDevice == null) {
            return false;
        }
        BluetoothGattCharacteristic write = gatt.getService(SERVICE).getCharacteristic(WRITE);
        byte[] frame = new byte[payload.length + 2];
        frame[0] = (byte) type;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        write.setValue(frame);
        return gatt.writeCharacteristic(write);
    }

    private void message(final String mac, final int type, final Object content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageListener != null) {
                    messageListener.onReceiveMessage(mac, new PenMessage(type, content == null ? null : content.toString()));
                }
            }
        });
    }

    public void handleFrame(final String mac, byte[] frame) throws JSONException, IOException {
        ByteBuffer in = ByteBuffer.wrap(frame, 2, frame.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        switch (frame[0] & 0xff) {
            case 0x10: {
                penType = in.get();
                String[] info = new String(frame, 3, frame.length - 3, StandardCharsets.UTF_8).split("\n", 2);
                message(mac, 16, new JSONObject().put("pen_fw_version", info[0]).put("device_name", info.length > 1 ? info[1] : ""));
                break;
            }
            case 0x11: {
                JSONObject status = new JSONObject().put("battery", in.get() & 0xff).put("used_memory", in.get() & 0xff)
                        .put("force_max", in.getShort() & 0xffff).put("beep", in.get() == 1)
                        .put("auto_power_off_time", in.getShort() & 0xffff).put("sensitivity", in.get() & 0xff)
                        .put("auto_power_onoff", in.get() == 1).put("protocol_version", String.valueOf(in.get() & 0xff))
                        .put("timetick", in.getLong());
                message(mac, 17, status);
                break;
            }
            case 0x12:
                message(mac, 99, new JSONObject().put("battery", in.get() & 0xff));
                break;
            case 0x20: {
                final Dot dot = Dot.read(in);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dotListener != null) {
                            dotListener.onReceiveDot(mac, dot);
                        }
                    }
                });
                break;
            }
            case 0x30:
                message(mac, 81, new JSONObject().put("retry_count", in.get() & 0xff).put("reset_count", in.get() & 0xff));
                break;
            case 0x31: {
                int result = in.get();
                if (result == 1) {
                    message(mac, 82, null);
                    message(mac, 5, new JSONObject().put("pen_password", sentPassword).put("pen_mac_address", mac));
                } else {
                    message(mac, result == 2 ? 38 : 83, null);
                }
                break;
            }
            case 0x32:
                message(mac, 5, new JSONObject().put("pen_password", "").put("pen_mac_address", mac));
                break;
            case 0x40: {
                JSONArray notes = new JSONArray();
                while (in.remaining() >= 5) {
                    notes.put(new JSONObject().put("section_id", in.get() & 0xff).put("owner_id", in.getShort() & 0xffff)
                            .put("note_id", in.getShort() & 0xffff));
                }
                message(mac, 48, notes);
                break;
            }
            case 0x42: {
                offlineTotal = in.getInt();
                offlineReceived = 0;
                offlineNote = new JSONObject().put("section_id", in.get() & 0xff).put("owner_id", in.getShort() & 0xffff)
                        .put("note_id", in.getShort() & 0xffff).put("page_id", in.getShort() & 0xffff);
                File folder = OfflineFileParser.folder(mac);
                folder.mkdirs();
                offlineFile = new File(folder, System.currentTimeMillis() + "_" + offlineNote.getInt("note_id") + ".dots");
                offlineOut = new FileOutputStream(offlineFile);
                message(mac, 49, null);
                break;
            }
            case 0x43:
                if (offlineOut == null) {
                    message(mac, 52, null);
                    break;
                }
                offlineOut.write(frame, 2, frame.length - 2);
                offlineReceived += frame.length - 2;
                message(mac, 50, new JSONObject().put("total_size", offlineTotal).put("received_size", offlineReceived));
                break;
            case 0x44:
                if (offlineOut == null) {
                    message(mac, 52, null);
                    break;
                }
                offlineOut.close();
                offlineOut = null;
                message(mac, 53, offlineNote.put("file_path", offlineFile.getAbsolutePath()));
                message(mac, 51, null);
                message(mac, 54, null);
                break;
            case 0x45:
                if (offlineOut != null) {
                    offlineOut.close();
                    offlineOut = null;
                    offlineFile.delete();
                }
                message(mac, 52, null);
                break;
            case 0x50:
                message(mac, 84, new JSONObject().put("packageName", new String(frame, 2, frame.length - 2, StandardCharsets.UTF_8)));
                break;
            default:
                break;
        }
    }

    private class Link extends BluetoothGattCallback {
        final String mac;
        boolean up;

        Link(String mac) {
            this.mac = mac;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (PenSdk.this) {
                    g.close();
                    gatt = null;
                    connectedDevice = null;
                    connectingDevice = null;
                }
                message(mac, up ? 4 : 3, null);
                up = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                g.disconnect();
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            up = true;
            connectedDevice = mac;
            connectingDevice = null;
            message(mac, 2, null);
            send(0x87, new byte[0]);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] frame = characteristic.getValue();
            if (frame == null || frame.length < 2 || (frame[1] & 0xff) != frame.length - 2) {
                return;
            }
            try {
                handleFrame(mac, frame);
            } catch (JSONException | IOException | RuntimeException e) {
                message(mac, 52, null);
            }
        }
    }
}
