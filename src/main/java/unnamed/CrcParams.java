package unnamed;

/**
 * Parameters of a CRC: width in bits, polynomial, initial value and final xor.
 */
public class CrcParams {
    /**
     * Check byte of the TSTUDY pen's frames: CRC-8, polynomial 0x07, init 0x00, xor 0x55.
     */
    public static final CrcParams PEN_DATA = new CrcParams(8, 0x07, 0x00, 0x55);

    public final int width;
    public final long polynomial;
    public final long init;
    public final long xorOut;

    public CrcParams(int width, long polynomial, long init, long xorOut) {
        this.width = width;
        this.polynomial = polynomial;
        this.init = init;
        this.xorOut = xorOut;
    }
}
