package unnamed;

import com.ralsato.smartbook.bean.MyBookBean;

public class BookUtils {

    /** Only books that show their own page images need the book file downloaded before reading. */
    public static boolean needsDownload(MyBookBean book) {
        return BookTypeChecker.isCustomBook(book);
    }
}
