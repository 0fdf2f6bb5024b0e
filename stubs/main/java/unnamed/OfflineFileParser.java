package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.Stroke;

/**
 * Stand-in for the NEO pen SDK's offline file reader. PenSdk writes each offline note it receives
 * as a file of dot records under dir/&lt;pen address&gt;/; parse() cuts them into strokes, and close()
 * deletes the file, so a note is handed over once.
 */
public class OfflineFileParser {
    public static File dir;
    public final File file;

    public OfflineFileParser(String path) {
        this.file = new File(path);
    }

    public static File folder(String mac) {
        return new File(dir, mac.replace(":", ""));
    }

    public static String[] getOfflineFiles(String mac) {
        if (dir == null || mac == null) {
            return null;
        }
        File[] files = folder(mac).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    public Stroke[] parse() throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        List<Stroke> strokes = new ArrayList<>();
        Stroke stroke = null;
        while (buffer.remaining() >= Dot.RECORD) {
            Dot dot = Dot.read(buffer);
            if (stroke == null || dot.c == Dot.DOWN) {
                stroke = new Stroke();
                strokes.add(stroke);
            }
            stroke.dots.add(dot);
        }
        return strokes.toArray(new Stroke[0]);
    }

    public void close() {
        file.delete();
    }
}
