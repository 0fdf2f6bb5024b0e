/*
 * Appends one line per call to the named file, creating the folder first.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines of raw pen data to a file (PenCommAgent.saveRawData).
 */
public class FileLogger {
    public static Context context;

    public static void write(String text, String dir, String fileName) {
        File folder = new File(dir);
        // Gives up silently when the folder is missing and cannot be created, and the line is
        // lost.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // The true flag opens the file in append mode; the newline is added here, so callers pass
        // bare text.
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
