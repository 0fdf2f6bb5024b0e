package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset LineReader reads lines in.
 */
public final class Charsets {
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
