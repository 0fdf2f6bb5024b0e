/*
 * Three font sizes holding the integers 12, 15 and 20, returned by getValue.
 */
package unnamed;

public enum FontSize {
    FONTSIZE_SMALL(12, "小"),
    FONTSIZE_NORMAL(15, "中"),
    FONTSIZE_LARGE(20, "大");

    public int value;

    FontSize(int value, String name) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
