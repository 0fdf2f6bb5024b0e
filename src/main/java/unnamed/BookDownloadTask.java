/*
 * Runs a book download (request code 8001) or a book update download (request code 5019) and
 * reports the outcome to a WeakHandler as message codes. startDownload or startUpdateDownload
 * hands this object to BookApi.downloadFile as the listener. onProcessStart then shows a progress
 * dialog and onPrcess updates it. onSucess unpacks the zip on a new thread after checking that no
 * entry resolves outside the target directory. The cancelled flag is shared by the dialog's cancel
 * button, which sets it, and by the callbacks and worker threads, which check it to stop early or
 * to change the error text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpFileListener;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.zip.UnzipUtils;
import com.ralsato.smartbook.DB.BookStatusOP;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.pregnant_bean.BookStatus;
import com.ralsato.smartbooklib.R;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BookDownloadTask implements IHttpFileListener {

    public Context context;

    public Dialog progressDialog;

    public String userId;

    public String bookId;

    /**
     * Set by the cancel button and reset to false by every showDialog.
     */
    public boolean cancelled = false;

    /**
     * The dialog views are null until createDialog runs, so onPrcess relies on onProcessStart
     * having shown the dialog first.
     */
    public TextView progressText;

    public ProgressBar progressBar;

    /**
     * May be null; every send in this class checks it first.
     */
    public WeakHandler handler;

    public TextView cancelButton;

    public String downloadUrl;

    public TextView titleText;

    /**
     * When empty, startDownload uses a directory keyed by bookId alone.
     */
    public String bookRawId;

    public BookDownloadTask(Context context, WeakHandler handler, String bookRawId, String bookId, String userId, String downloadUrl){
        this.context = context;
        this.handler = handler;
        this.bookId = bookId;
        this.userId = userId;
        this.downloadUrl = downloadUrl;
        this.bookRawId=bookRawId;
    }

    /**
     * Does nothing; completion work happens in onSucess.
     */
    @Override
    public void onFinished(int paramInt) {

    }

    @Override
    public void onError(int paramInt1, String paramString) {
        // After a user cancel, the reported text is replaced by the book_update_cancel string,
        // whatever the original error was.
        if(cancelled){
            paramString = ApplicationUtils.getApp().getResources().getString( R.string.book_update_cancel);
        }
        // 8001: book download request, 5019: book update request
        switch (paramInt1) {
            // The dialog is closed before reporting; request codes other than these two have no
            // effect.
            case 8001: {
                dismissDialog();
                if (handler != null) {
                    handler.sendMessage(211003, paramString);
                }
            }
            break;
            case 5019: {
                dismissDialog();
                if (handler != null) {
                    handler.sendMessage(211009, paramString);
                }
            }
            break;
        }
    }

    /**
     * paramInt2 is shown as a percentage; e.g. 42 sets the label to "42%" and the bar to 42.
     */
    @Override
    public void onPrcess(int paramInt, int paramInt2) {
        String paramString = "progress:  paramReqCode=" + paramInt + "  process=" + paramInt2;
        progressText.setText(paramInt2 + "%");
        progressBar.setProgress(paramInt2);
    }

    /**
     * Only the two known request codes open the dialog; the update also retitles it. showDialog
     * clears cancelled as well.
     */
    @Override
    public void onProcessStart(int paramInt) {
        if (paramInt == 8001) {
            showDialog();
            progressText.setText("0%");
            progressBar.setProgress(0);
        } else if (paramInt == 5019) {
            showDialog();
            titleText.setText(R.string.book_update);
            progressText.setText("0%");
            progressBar.setProgress(0);
        }
    }

    /**
     * Unzipping and file moves run on a new thread, and every result goes back through the
     * handler.
     */
    @Override
    public void onSucess(final int paramReqCode, final String dir, final String fileName) {
        if (paramReqCode == 8001) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // If cancelled before unzipping, returns with no message and leaves the
                        // zip in place.
                        if (cancelled)
                            return;
                        // A rejected entry throws IOException before anything is extracted, and
                        // the catch reports it as an unzip failure.
                        checkZipEntries(dir + "/" + fileName, dir);
                        ZipExtractor.unzip(dir + "/" + fileName, dir);
                        File zipfile = new File(dir + "/" + fileName);
                        if (zipfile.exists())
                            zipfile.delete();

                        dismissDialog();
                        // A cancel during extraction leaves the extracted files but suppresses the
                        // 211002 success message.
                        if (cancelled)
                            return;
                        if (handler != null)
                            handler.sendMessage(211002, null);
                    } catch (Exception e) {
                        // Any failure, including a rejected entry, is sent as 211003 with the
                        // unzip-failed text.
                        e.printStackTrace();
                        dismissDialog();
                        if (handler != null)
                            handler.sendMessage(211003,
                                    ApplicationUtils.getApp().getResources().getString( R.string.book_update_unzip_failed));
                    }
                }
            }).start();

        } else if (paramReqCode == 5019) {
            new Thread(new Runnable() {

                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    try {
                        // Same entry check as the download branch, done before anything is
                        // written.
                        checkZipEntries(dir + "/" + fileName, dir);
                        ZipExtractor.unzip(dir + "/" + fileName, dir);

                        List<File> files = null;
                        // The returned list drives the page moves below.
                        files = UnzipUtils.unzipFile(dir + "/" + fileName, dir);

                        // bookId must be numeric; a NumberFormatException reaches the catch and is
                        // reported as 211009.
                        int pagesContentId = Integer.parseInt(bookId);
                        // entries are named <pageId>_picture.png or <pageId>_note.png
                        for (File file : files){
                            // A cancel mid-loop returns at once: pages already moved stay moved,
                            // and the zip and dialog are left as they are.
                            if (cancelled)
                                return;
                            // E.g. "12_picture.png" splits into "12" and "picture.png", so pageid
                            // is 12. A name like "cover.png" gives one part and ends the whole
                            // loop, so later files are not moved.
                            String[] filenames = file.getName().split("_");
                            if (filenames.length != 2)
                                break;
                            int pageid = Integer.parseInt(filenames[0]);
                            String dstpath;
                            if (filenames[1].equals("picture.png")) {
                                dstpath = BookPaths.getPicturePath(context, bookRawId, userId, pagesContentId, pageid);
                            } else if (filenames[1].equals("note.png")) {
                                dstpath = BookPaths.getNotePath(context, bookRawId, userId, pagesContentId, pageid);
                            } else {
                                // Unknown suffixes skip only this file; the loop continues.
                                continue;
                            }
                            // keep the previous page file as a ".del" backup
                            if (FileUtils.isFileExists(dstpath)) {
                                FileUtils.moveFile(dstpath, dstpath + ".del");
                            }
                            // The new page file takes the old one's place at dstpath.
                            FileUtils.moveFile(file, new File(dstpath));
                        }

                        FileUtils.deleteFile(dir + "/" + fileName);
                        // 201001 is sent before the cancel check, so it reaches the handler even
                        // after a cancel; only the sync-time save is skipped.
                        dismissDialog();
                        if (handler != null)
                            handler.sendMessage(201001, null);
                        if (cancelled) {
                            return;
                        }

                        PregnantApplication.saveSyncTime(String.valueOf(pagesContentId), userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                        if (handler != null)
                            handler.sendMessage(211009, "同步数据过程中发生错误");
                    }
                }
            }).start();
        }

    }

    /**
     * Resolves each entry name against destDir with getCanonicalPath, which collapses ".." and
     * symlinks. Any target that is neither the base nor under it is rejected. Comparing against
     * base plus a separator stops a sibling such as /data/book2 from passing for the base
     * /data/book.
     */
    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(destDir, name).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
            }
        } finally {
            // Closed in finally so the ZipFile is released even when an entry is rejected.
            zip.close();
        }
    }

    /**
     * Keeps the dialog's views in fields for the progress callbacks; the dialog cannot be
     * dismissed by touching outside it.
     */
    public final void createDialog() {

        progressDialog = new Dialog(context, R.style.confirmDialog);

        View View = LayoutInflater.from(context).inflate(R.layout.book_download_dialog, null);

        progressText = (TextView) View.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) View.findViewById(R.id.progressBar);
        cancelButton = (TextView) View.findViewById(R.id.cancel_download);
        titleText = (TextView) View.findViewById(R.id.download_title);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before both request codes are cancelled, so callbacks that
                // arrive afterwards see it. Dismissing directly here leaves progressDialog set, so
                // the next showDialog reuses this dialog.
                cancelled = true;
                HttpUtils.cancleRequest(context, 8001);
                HttpUtils.cancleRequest(context, 5019);
                progressDialog.dismiss();
            }
        });
        progressDialog.setContentView(View);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void showDialog() {
        if (progressDialog == null) {
            createDialog();
        }
        // Each show starts a new transfer, so an earlier cancel is cleared.
        cancelled = false;
        progressDialog.show();

    }

    public final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes the next showDialog build a new dialog.
            progressDialog = null;
        }
    }

    public void startDownload() {
        // bookId must parse as an int; otherwise this throws before any request is made and before
        // the catch below.
        String dir = TextUtils.isEmpty(bookRawId)?BookPaths.getDownloadBookDir(context, Integer.parseInt(bookId)):BookPaths.getDownloadBookDirByName(context, bookRawId, userId, Integer.parseInt(bookId));
        try {
            // Start failures are printed and reported to the handler as 211003. No dialog is shown.
            BookApi.downloadFile(context, 8001, dir, "book.zip", downloadUrl, this);
        } catch (CommonException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendMessage(211003, e.getMessage());
        } catch (NetException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendMessage(211003, e.getMessage());
        }
    }

    public void startUpdateDownload() {
        // Same flow as startDownload but into the sync directory as bookupdate.zip, with start
        // failures reported as 211009.
        String dir = BookPaths.getSyncBookDir(context, bookRawId, userId, Integer.parseInt(bookId));
        try {
            BookApi.downloadFile(context, 5019, dir, "bookupdate.zip", downloadUrl, this);
        } catch (CommonException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendMessage(211009, e.getMessage());
        } catch (NetException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendMessage(211009, e.getMessage());
        }
    }

    /**
     * Builds a BookStatus marked as ordered, with its last edit time in whole seconds since the
     * epoch. Inserts it through BookStatusOP and appends the same object to dbbookss.
     * mbook.getId() must be numeric.
     */
    public static void addBookStatus(List<BookStatus> dbbookss, MyBookBean mbook) {
        BookStatus book = new BookStatus();
        book.setBookId((long) Integer.parseInt(mbook.getId()));
        book.setBookRawId(mbook.getRawbookid());
        book.setBookName(mbook.getName());
        book.setBookSize(mbook.getSize());
        book.setIsOrdered(true);
        book.setLastEditTime(String.valueOf(System.currentTimeMillis() / 1000));
        book.setMyBookId(mbook.getMybookid());
        long status = BookStatusOP.insert(book);
        dbbookss.add(book);
    }
}
