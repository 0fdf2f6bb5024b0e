package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.smartwriting.R;

/**
 * Page backgrounds of notebooks: the template chosen for a page (its URL, kept per user, book,
 * copy and page) and the default page art.
 */
public class BookImageHelper {

    public static String getTemplateUrl(Context context, String uid, int bookId, Long mybookId, int page) {
        return (String) SharedPreferencesUtils.getParam(context, templateKey(uid, bookId, mybookId, page), "");
    }

    public static void saveTemplate(Context context, String uid, int bookId, long mybookId, int page, String url) {
        SharedPreferencesUtils.setParam(context, templateKey(uid, bookId, mybookId, page), url);
    }

    /** The drawable shown for a page that has no template. */
    public static int getTemplateResId(Context context, String uid, int bookId, Long mybookId, int page) {
        return getDefaultBackgroundRes(bookId);
    }

    public static int getDefaultBackgroundRes(int bookId) {
        return R.drawable.bg_page_default;
    }

    private static String templateKey(String uid, int bookId, Long mybookId, int page) {
        return "template_" + uid + "_" + bookId + "_" + mybookId + "_" + page;
    }
}
