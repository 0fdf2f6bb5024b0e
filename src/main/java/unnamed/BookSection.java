package unnamed;

/**
 * One (owner, section) pair of the pen's paper: the pen stores offline data per pair.
 */
public class BookSection {

    private String ownerId;
    private String sectionId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
