/*
 * Plain holder that gathers one status round of a TONE pen field by field; PenStatus.setStatus
 * later copies the name, MAC, battery, memory, dot type, MCU version, LED flag and LED color out
 * of it, and the other fields are only carried and printed.
 */
package unnamed;

/**
 * Status of a TONE pen as PenCommAgent collects it from the pen's command notifications.
 */
public class ParsedData {
    public String penName;
    public String macAddress;
    public String firmwareVersion;
    public byte batteryLevel;
    public long penTime;
    public byte autoOffTime;
    public byte usedMemory;
    /**
     * The three Boolean fields are boxed, so a value the round never set stays null rather than
     * false.
     */
    public Boolean autoOnMode;
    public Boolean beepEnabled;
    public byte sensitivity;
    public byte ledColor;
    public int pressureMin;
    public int pressureMax;
    public String mcuFirmwareVersion;
    public String customerId;
    public String penType;
    public byte dotType;
    public byte dataType;
    public Boolean ledEnabled;

    @Override
    public String toString() {
        // Prints every field on one line, with null strings and Booleans shown as "null".
        return "ParsedData{penName=" + penName + ", macAddress=" + macAddress + ", firmwareVersion=" + firmwareVersion
                + ", batteryLevel=" + batteryLevel + ", penTime=" + penTime + ", autoOffTime=" + autoOffTime
                + ", usedMemory=" + usedMemory + ", autoOnMode=" + autoOnMode + ", beepEnabled=" + beepEnabled
                + ", sensitivity=" + sensitivity + ", ledColor=" + ledColor + ", pressureMin=" + pressureMin
                + ", pressureMax=" + pressureMax + ", mcuFirmwareVersion=" + mcuFirmwareVersion + ", customerId=" + customerId
                + ", penType=" + penType + ", dotType=" + dotType + ", dataType=" + dataType + ", ledEnabled=" + ledEnabled + '}';
    }
}
