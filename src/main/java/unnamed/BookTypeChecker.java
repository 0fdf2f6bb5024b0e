package unnamed;

import com.ralsato.smartbook.bean.MyBookBean;

/**
 * A printed book (raw type 2) brings its own page images in the book file, and the reader shows
 * those as the page background; a notebook (type 1) shows a template, its base layers or the
 * default page instead.
 */
public class BookTypeChecker {

    public static boolean isCustomBook(MyBookBean book) {
        return book.getRawBookType() == BookType.BOOK_TYPE_BOOK_2.getValue();
    }
}
