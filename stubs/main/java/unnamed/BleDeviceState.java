package unnamed;

/**
 * Stand-in for the TSTUDY pen SDK's failure report: a code and what went wrong.
 */
public class BleDeviceState {
    public final int code;
    public final String description;

    public BleDeviceState(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleDeviceState{code=" + code + ", description=" + description + '}';
    }
}
