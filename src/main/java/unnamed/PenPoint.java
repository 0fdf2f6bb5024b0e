package unnamed;

/**
 * One dot as the TONE agent decodes it: integer position plus hundredths (fracX, fracY), the
 * page address (section, owner, book, page), pressure, angle, time and the stroke state.
 * FlyPointFilter adds the absolute position it measures distances on.
 */
public class PenPoint {
    public enum State {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int counter;
    public int section;
    public int owner;
    public int bookId;
    public int pageId;
    public long timestamp;
    public int x;
    public int y;
    public int fracX;
    public int fracY;
    public int pressure;
    public int angle;
    public State state;
    public double absX;
    public double absY;

    public PenPoint() {
    }

    public PenPoint(int counter, int section, int owner, int bookId, int pageId, long timestamp, int x, int y, int fracX,
                    int fracY, int pressure, int angle, State state) {
        this.counter = counter;
        this.section = section;
        this.owner = owner;
        this.bookId = bookId;
        this.pageId = pageId;
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.fracX = fracX;
        this.fracY = fracY;
        this.pressure = pressure;
        this.angle = angle;
        this.state = state;
    }

    /**
     * Position in dot units from its integer part and hundredths: 12 and 34 give 12.34.
     */
    public static double toAbsolute(int value, int fraction) {
        return value + fraction / 100.0;
    }
}
