/*
 * Computes an MSB-first CRC over a byte range. Each byte is xored into the top of the register and
 * shifted out bit by bit, and the polynomial is applied whenever the top bit was set.
 */
package unnamed;

/**
 * Bitwise CRC (not reflected) of up to 16 bits, with the parameters given.
 */
public class Crc16Calculator {
    public final CrcParams params;

    public Crc16Calculator(CrcParams params) {
        this.params = params;
    }

    public long calculate(byte[] data, int offset, int length) {
        long top = 1L << (params.width - 1);
        long mask = (1L << params.width) - 1;
        long crc = params.init;
        for (int i = offset; i < offset + length; i++) {
            // Lines the byte up with the register's high end; for width 8 the shift is 0.
            crc ^= (long) (data[i] & 0xff) << (params.width - 8);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & top) != 0 ? (crc << 1) ^ params.polynomial : crc << 1;
                crc &= mask;
            }
        }
        return (crc ^ params.xorOut) & mask;
    }
}
