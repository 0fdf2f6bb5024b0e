package unnamed;

/**
 * The 18 pen and text colours the tool bars offer, by index (0 black first).
 */
public class ColorConfig {
    public static final int[] colors = {
            0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA,
            0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5, 0xFF039BE5, 0xFF00ACC1, 0xFF00897B,
            0xFF43A047, 0xFF7CB342, 0xFFC0CA33, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41};
}
