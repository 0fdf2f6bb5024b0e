package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map from a key (a page id) to the list of values (dots) kept under it.
 */
public class DotMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public static <K, V> DotMap<K, V> create() {
        return new DotMap<>();
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    /** The values under key, empty when there are none. */
    public List<V> get(K key) {
        List<V> values = map.get(key);
        return values == null ? Collections.emptyList() : values;
    }

    public void clear() {
        map.clear();
    }
}
