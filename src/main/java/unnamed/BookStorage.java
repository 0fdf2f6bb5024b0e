package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.bean.PenDotBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Files of a book kept by the app: the book's own folder, file removal, and the pen track of an
 * audio note that PenDotFileWriter wrote.
 */
public class BookStorage {

    /** The book's folder under the app's files; the book's page images sit below it. */
    public static String getBookDir(Context context, String bookId) {
        return context.getFilesDir().getAbsolutePath() + "/book_" + bookId;
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /** The pen dots of a track file (a JSON list); null when the file is missing or unreadable. */
    public static ArrayList<PenDotBean> loadPenDots(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return JsonUtil.getGson().fromJson(in, new TypeToken<ArrayList<PenDotBean>>() { }.getType());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
