package unnamed;

/**
 * Address of the EWRITE pen whose link came up last; commands go to it.
 */
public class PenAddressHolder {
    public static String address;
}
