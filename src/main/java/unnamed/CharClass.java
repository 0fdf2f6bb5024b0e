/*
 * Checks single byte or int values against a fixed set of codes.
 */
package unnamed;

public class CharClass {
    public static boolean isSpecialByte(byte c)
    {
        // Masking maps negative bytes to 128–255, which never match the set.
        return isSpecialChar(c & 0xFF);
    }

    public static boolean isSpecialChar(int c)
    {
        return (c >= 0x60 && c <= 0x6f) || c == 0x24 || c == 0x32;
    }
}
