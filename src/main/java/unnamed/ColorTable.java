package unnamed;

/**
 * Pen colours chosen by printed colour codes: code 2000 + i selects colors[i]. Codes 2030 to 2039
 * are the reader's paper colours: black, sky blue, red, yellow, blue, green, purple, orange, white,
 * gray.
 */
public class ColorTable {
    public static final int[] colors = {
            0xFF000000, 0xFF212121, 0xFF424242, 0xFF616161, 0xFF9E9E9E, 0xFFB71C1C, 0xFFE53935, 0xFFEF9A9A,
            0xFF880E4F, 0xFFD81B60, 0xFFF48FB1, 0xFF4A148C, 0xFF8E24AA, 0xFFCE93D8, 0xFF1A237E, 0xFF3949AB,
            0xFF9FA8DA, 0xFF0D47A1, 0xFF1E88E5, 0xFF90CAF9, 0xFF006064, 0xFF00ACC1, 0xFF80DEEA, 0xFF1B5E20,
            0xFF43A047, 0xFFA5D6A7, 0xFF827717, 0xFFC0CA33, 0xFFF57F17, 0xFFFDD835, 0xFF000000, 0xFF4FC3F7,
            0xFFE53935, 0xFFFDD835, 0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFFB8C00, 0xFFFFFFFF, 0xFF9E9E9E};
}
