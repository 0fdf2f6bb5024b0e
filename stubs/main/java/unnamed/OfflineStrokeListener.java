package unnamed;

import kr.neolab.sdk.ink.structure.Stroke;
import kr.neolab.sdk.metadata.structure.Symbol;

/**
 * Stand-in for the NEO pen SDK's offline stroke callback (this stand-in hands offline data over
 * as files instead, message 51).
 */
public interface OfflineStrokeListener {
    void onReceiveOfflineStrokes(Object extra, String macAddress, Stroke[] strokes, int sectionId, int ownerId, int noteId,
                                 Symbol[] symbols);
}
