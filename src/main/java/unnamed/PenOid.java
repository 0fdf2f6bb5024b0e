package unnamed;

/**
 * A printed code (OID) as the TONE driver hands it on: format holds the 16-bit code.
 */
public class PenOid {
    public int format;
}
