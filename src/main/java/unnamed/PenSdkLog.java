package unnamed;

/**
 * Log switches of the TONE driver.
 */
public class PenSdkLog {
    public static Boolean debug = false;
    public static boolean saveLog = false;
}
