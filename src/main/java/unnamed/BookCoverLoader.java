/*
 * Counts the books that have a picture URL and an id other than "-1", then starts one file
 * download per such book into cache/covers, named by the book's copy id. A shared counter is
 * decremented as each download finishes. The handler gets 1001 once, when the counter reaches
 * zero, or at once when no book qualifies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpFileListener;
import com.ralsato.commonlibrary.update.utils.NetWorkUtils;
import com.ralsato.smartbook.bean.MyBookBean;

import java.io.File;
import java.util.List;

/**
 * The shelf's book covers, fetched through the app's own (pinned) HTTP client into the cache, one
 * file per copy of a book. When every download has ended the shelf's handler gets 1001 (its
 * progress dialog closes).
 */
public class BookCoverLoader {

    public static boolean isDownloadAllowed(Context context) {
        return NetWorkUtils.getNetworkStatus(context);
    }

    static File coverFile(Context context, MyBookBean book) {
        return new File(new File(context.getCacheDir(), "covers"), book.getMybookid() + ".img");
    }

    public static void download(Context context, List<MyBookBean> books, final WeakHandler handler) {
        // A one-element array lets the anonymous listener decrement the count. The count is fixed
        // before any download starts, so an early finish cannot bring it to zero too soon.
        final int[] pending = {0};
        for (MyBookBean book : books) {
            if (!TextUtils.isEmpty(book.getPicture()) && !"-1".equals(book.getId())) {
                pending[0]++;
            }
        }
        if (pending[0] == 0) {
            handler.sendEmptyMessage(1001);
            return;
        }
        IHttpFileListener listener = new IHttpFileListener() {
            @Override public void onProcessStart(int requestCode) { }
            @Override public void onPrcess(int requestCode, int process) { }
            @Override public void onSucess(int requestCode, String dirName, String filename) { }
            @Override public void onError(int requestCode, String message) { }

            @Override
            public void onFinished(int requestCode) {
                if (--pending[0] == 0) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        for (MyBookBean book : books) {
            // This must be the same test as in the counting loop, or the counter would never reach
            // zero, or would reach it early.
            if (TextUtils.isEmpty(book.getPicture()) || "-1".equals(book.getId())) {
                continue;
            }
            File file = coverFile(context, book);
            try {
                HttpUtils.doDownloadFile(context, 1001, book.getPicture(), null, null, listener,
                        file.getParent(), file.getName());
            } catch (Exception e) {
                // A download that throws on start still counts as finished, so one bad URL cannot
                // hold back the 1001 message.
                listener.onFinished(1001);
            }
        }
    }
}
