package unnamed;

import java.util.UUID;

/**
 * Characteristics on which a TONE pen notifies strokes, command answers and offline data.
 * PenCommAgent's own UUID literals are blank in this code and stay blank; these three values are
 * this project's, used by the fake TONE pen, so that PenCommAgent.onReceiveData can tell the
 * streams apart.
 */
public class PenUuids {
    public static final UUID STROKE_DATA = UUID.fromString("76825adf-44b8-4477-939c-fe34d28abfa5");
    public static final UUID COMMAND_DATA = UUID.fromString("09971425-25da-4985-97ec-6dc738ed3edc");
    public static final UUID OFFLINE_DATA = UUID.fromString("3680a6a0-833d-43c6-86e1-15346a70fb29");
}
