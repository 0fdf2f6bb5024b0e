package unnamed;

/**
 * Pens found by an AFPEN scan (PenManager2): the SDK key of the pen and its display name.
 */
public interface PenManager3 {
    void onDeviceFound(String mac, String name);
}
