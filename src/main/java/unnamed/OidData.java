package unnamed;

/**
 * A printed code (OID) as PenCommAgent decodes it: the 16-bit code and the four higher bytes.
 */
public class OidData {
    public int code;
    public int part1;
    public int part2;
    public int part3;
    public int part4;
}
