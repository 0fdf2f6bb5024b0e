package unnamed;

import java.io.Serializable;

/**
 * A pen found by a scan or chosen by the user: its address, SPP address, name, whether it is an LE
 * pen, its status ("1" connected, "0" not) and, for AFPEN pens, the SDK's own key.
 */
public class BluetoothBean implements Serializable {
    public String address;
    public String name;
    public String sppMac;
    public boolean ble;
    public String status;
    public String afpenAddress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSppMac() {
        return sppMac;
    }

    public void setSppMac(String sppMac) {
        this.sppMac = sppMac;
    }

    public boolean isBle() {
        return ble;
    }

    public void setBle(boolean ble) {
        this.ble = ble;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAfpenAddress() {
        return afpenAddress;
    }

    public void setAfpenAddress(String afpenAddress) {
        this.afpenAddress = afpenAddress;
    }

    @Override
    public String toString() {
        return "BluetoothBean{address=" + address + ", name=" + name + ", sppMac=" + sppMac + ", ble=" + ble + ", status="
                + status + ", afpenAddress=" + afpenAddress + '}';
    }
}
