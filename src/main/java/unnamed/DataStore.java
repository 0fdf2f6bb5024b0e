package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A byte store: byte arrays kept under string keys.
 */
public class DataStore {
    public final Map<String, byte[]> entries = new HashMap<>();

    /** The bytes stored under key, or null. */
    public byte[] readBytes(String key) {
        return entries.get(key);
    }
}
