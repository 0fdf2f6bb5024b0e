package unnamed;

import kr.neolab.sdk.ink.structure.Dot;

/**
 * Stand-in for the NEO pen SDK's dot type tests.
 */
public class PenTypeUtil {
    public static boolean isPenDown(int type) {
        return type == Dot.DOWN;
    }

    public static boolean isPenUp(int type) {
        return type == Dot.UP;
    }
}
