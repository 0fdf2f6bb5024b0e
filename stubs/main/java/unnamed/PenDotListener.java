package unnamed;

import kr.neolab.sdk.ink.structure.Dot;

/**
 * Stand-in for the NEO pen SDK's live dot callback.
 */
public interface PenDotListener {
    void onReceiveDot(String macAddress, Dot dot);
}
