package unnamed;

/**
 * One pen dot as the app sees it: integer position plus hundredths, force, page address and the
 * stroke state. The ordinals of DotType and PenAction (down 0, move 1, up 2) are what the app
 * stores as a dot type.
 */
public class PenActions {
    public enum DotType {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public enum PenAction {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int counter;
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public long timelong;
    public int x;
    public int y;
    public int fractionX;
    public int fractionY;
    public int force;
    public int angle;
    public int color = android.graphics.Color.BLACK;
    public DotType dotType;

    public PenActions(int counter, int sectionID, int ownerID, int bookID, int pageID, long timelong, int x, int y, int fx,
                      int fy, int force, int angle, DotType dotType) {
        this.counter = counter;
        this.sectionId = sectionID;
        this.ownerId = ownerID;
        this.noteId = bookID;
        this.pageId = pageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fractionX = fx;
        this.fractionY = fy;
        this.force = force;
        this.angle = angle;
        this.dotType = dotType;
    }

    @Override
    public String toString() {
        return "PenActions{counter=" + counter + ", sectionId=" + sectionId + ", ownerId=" + ownerId + ", noteId=" + noteId
                + ", pageId=" + pageId + ", timelong=" + timelong + ", x=" + x + "." + fractionX + ", y=" + y + "." + fractionY
                + ", force=" + force + ", angle=" + angle + ", dotType=" + dotType + '}';
    }
}
