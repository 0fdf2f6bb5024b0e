/*
 * Extends SimpleArrayMap so that hashCode is computed once and reused until a mutating override
 * zeroes the cached value.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

/** Caches its hash code; every change to the map resets the cached value. */
public final class CachedHashMap<K, V> extends SimpleArrayMap<K, V> {
  public int hashCodeCache;

  @Override
  public V put(K key, V value) {
    hashCodeCache = 0;
    return super.put(key, value);
  }

  @Override
  public V removeAt(int index) {
    hashCodeCache = 0;
    return super.removeAt(index);
  }

  @Override
  public V setValueAt(int index, V value) {
    hashCodeCache = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
    hashCodeCache = 0;
    super.putAll(array);
  }

  @Override
  public void clear() {
    hashCodeCache = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means "not computed", so a map whose real hash is zero recomputes it on every call; the
    // returned value is still correct.
    if (hashCodeCache == 0) {
      hashCodeCache = super.hashCode();
    }
    return hashCodeCache;
  }
}
