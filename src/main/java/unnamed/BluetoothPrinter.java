/*
 * Declares the operations a Bluetooth printer implementation must provide: setup from an
 * Application or Context, connection by address or device object, configuration of items,
 * attributes and offsets, sending and batch printing, lifecycle control and status queries.
 * Holding no state or logic of its own, it leaves call order and threading to subclasses.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

public abstract class BluetoothPrinter {

    public abstract boolean initialize(Application application);

    public abstract void setAttributeWithValue(String name, String width, String height);

    public abstract void setDebug(boolean allow);


    public abstract void setListener(BluetoothListener btlistener);

    public abstract void setOffset(float x, float y);

    public abstract void addItem(String name, String group, String key);

    public abstract void setAttribute(String name, String value);

    public abstract void removeItem(String id);


    /**
     * Each call names its target device by MAC address and carries its own listener, so sending
     * does not depend on a listener registered earlier through setListener.
     */
    public abstract void sendData(String deviceMac, String datas, boolean center, PenConnectionListener listener);

    public abstract void printBatch(String name, String size, String[] keys);


    public abstract void connectByAddress(String address, BluetoothPenListener penListener);

    public abstract void connectDevice(BluetoothDevice device, BluetoothPenListener listener);

    public abstract void disconnect();


    public abstract void disconnectDevice(String address);

    public abstract boolean isReady();


    public abstract void start2();

    public abstract void stop();

    public abstract QueryParams getStatus();

    public abstract String getVersion2();

    public abstract boolean isEnabled();

    public abstract boolean isBusy();

    public abstract boolean isOpen();

    /**
     * Unlike initialize(Application), which reports failure through its boolean result, this
     * initializer can also throw the checked BluetoothException, so callers must handle both
     * outcomes.
     */
    public abstract boolean initializeWithContext(Context context) throws BluetoothException;

    public abstract void flush();

    public abstract void pause();

    public abstract void reset();

    public abstract void resume();

    public abstract void release();

    public abstract void close();

    public abstract boolean hasPermission(String deviceName);

}
