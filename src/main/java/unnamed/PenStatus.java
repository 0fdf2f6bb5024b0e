/*
 * Mutable record of the connected TONE pen. Setters update it field by field, and setStatus
 * updates it in bulk from a ParsedData status round. The connected flag is changed only through
 * setConnected.
 */
package unnamed;

/**
 * What the TONE driver (PenManager) knows of the connected pen.
 */
public class PenStatus {
    public boolean connected;
    public String name;
    public String mac;
    public int battery;
    public int memory;
    public int dotType;
    public String mcuVersion;
    public Boolean ledEnabled;
    public byte handwritingColor;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getMemory() {
        return memory;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public void setHandwritingColor(byte color) {
        this.handwritingColor = color;
    }

    /**
     * Takes over what the pen reported in its status round.
     */
    public void setStatus(ParsedData data) {
        // Name and MAC keep their earlier values when the round left them null. Every other field
        // is overwritten, even with null or zero.
        if (data.penName != null) {
            name = data.penName;
        }
        if (data.macAddress != null) {
            mac = data.macAddress;
        }
        // The byte battery and memory values widen to int with their sign.
        battery = data.batteryLevel;
        memory = data.usedMemory;
        dotType = data.dotType;
        mcuVersion = data.mcuFirmwareVersion;
        ledEnabled = data.ledEnabled;
        handwritingColor = data.ledColor;
    }

    @Override
    public String toString() {
        // Dot type, MCU version, LED flag and handwriting color are left out of this text.
        return "PenStatus{connected=" + connected + ", name=" + name + ", mac=" + mac + ", battery=" + battery
                + ", memory=" + memory + '}';
    }
}
