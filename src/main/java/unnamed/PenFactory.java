/*
 * Maps each of the five PenType constants to a new instance of its BluetoothPrinter
 * implementation, so every call creates a fresh object.
 */
package unnamed;

/**
 * Creates the pen implementation that matches the given pen type.
 */
public class PenFactory {

    public static BluetoothPrinter createPen(PenType type) {
        switch (type) {
            case PEN_TYPE_TONE_0:
                return new PenManager();
            case PEN_TYPE_TSTUDY_1:
                return new BluetoothPenManager();
            case PEN_TYPE_NEO_2:
                return new BlePenScanner();
            case PEN_TYPE_AFPEN_3:
                return new PenController();
            case PEN_TYPE_EWRITE_4:
                return new EwritePenManager();
            // Any type not listed above throws a RuntimeException. A null type throws
            // NullPointerException at the switch before this branch is reached.
            default:
                throw new RuntimeException("type[" + type + "]类型不可识别，没有匹配到可实例化的对象！");

        }
    }
}
