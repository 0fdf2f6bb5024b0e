package unnamed;

import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.bean.PenDotBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes the pen track of an audio note as a JSON list of dots, the form BookStorage.loadPenDots
 * reads back. The file is replaced.
 */
public class PenDotFileWriter {

    public static boolean write(ArrayList<PenDotBean> dots, String path) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            JsonUtil.getGson().toJson(dots, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
