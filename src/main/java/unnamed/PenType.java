/*
 * Lists the supported pen kinds, each with a fixed integer code from 0 to 7 that matches its
 * declaration order.
 */
package unnamed;

/**
 * 画笔支持类型
 */
public enum PenType {
    PEN_TYPE_TONE_0(0),
    PEN_TYPE_TSTUDY_1(1),
    PEN_TYPE_NEO_2(2),
    PEN_TYPE_AFPEN_3(3),
    PEN_TYPE_EWRITE_4(4),
    PEN_TYPE_EFUN_5(5),
    PEN_TYPE_ROBOT_6(6),
    PEN_TYPE_UGEE_7(7)
    ;

    public int code;

    PenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
