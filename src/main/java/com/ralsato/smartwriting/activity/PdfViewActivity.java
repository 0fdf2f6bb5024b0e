/*
 * Displays the PDF whose path comes in the "pdfFullPath" extra, the one PdfFileListActivity sets,
 * and closes at once if it is missing. initView titles the bar with the "pdfFileName" extra and
 * calls loadPdf, which configures the PDFView with this activity as page-change, load and
 * page-error listener. The library then drives the callbacks: onPageChanged tracks the page and
 * sets the title, and loadComplete reads document metadata and walks the outline.
 */
package com.ralsato.smartwriting.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

/***pdf查看界面
 */
public class PdfViewActivity extends UmengFBaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    public String fileName;
    /**
     * The page loadPdf opens first; onPageChanged keeps it current, 0-based.
     */
    public Integer currentPage = 0;
    @BindView(R.id.pdfView)
    public PDFView mPdfReader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfview;
    }

    @Override
    public void preSetContentView() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarLightMode(this, Color.WHITE);
        String pdfPath = getIntent().getStringExtra("pdfFullPath");
        if (TextUtils.isEmpty(pdfPath)) {
            finish();
            return;
        }
        fileName = getIntent().getStringExtra("pdfFileName");
        mTitleBar.setTitle(fileName);
        //设置背景颜色
        mPdfReader.setBackgroundColor(Color.LTGRAY);
        loadPdf(Uri.fromFile(new File(pdfPath)));
    }

    public final void loadPdf(Uri dataUri) {
        // Replaces the intent's name with the URI's name, which onPageChanged uses; the title bar
        // keeps the intent name set in initView.
        fileName = getFileName(dataUri);
        PDFView.Configurator configurator = mPdfReader.fromUri(dataUri);
        configurator.defaultPage(currentPage.intValue());
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.spacing(10);
        configurator.onPageError(this);
        configurator.load();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        this.currentPage = page;
        // Pages show 1-based, e.g. page 0 of 12 in "notes.pdf" gives "notes.pdf 1 / 12".
        setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int npages) {

        PdfDocument.Meta meta = mPdfReader.getDocumentMeta();
        String title = "title = " + meta.getTitle();
        String author = "author = " + meta.getAuthor();
        String subject = "subject = " + meta.getSubject();
        String keywords = "keywords = " + meta.getKeywords();
        String creator = "creator = " + meta.getCreator();
        String producer = "producer = " + meta.getProducer();
        String creationDate = "creationDate = " + meta.getCreationDate();
        String modDate = "modDate = " + meta.getModDate();

        List<PdfDocument.Bookmark> bookmarks = mPdfReader.getTableOfContents();
        logOutline(bookmarks, "-");
    }

    @Override
    public void onPageError(int page, Throwable t) {
        String LOG_TAG = "Cannot load page " + page;
    }


    /**
     * For a content URI the provider's display name is used when the query returns a row;
     * otherwise, as with the file URIs loadPdf receives, the last path segment is used, so
     * "a/b/notes.pdf" gives "notes.pdf".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * Walks the outline depth first, one line per bookmark; each level adds a dash, so top-level
     * entries start with "-" and their children with "--".
     */
    public void logOutline(List<PdfDocument.Bookmark> bookmarks, String tab) {
        for (PdfDocument.Bookmark item : bookmarks) {
            String log = String.format("%s %s, p %d", tab, item.getTitle(), item.getPageIdx());
            if (item.hasChildren()) {
                logOutline(item.getChildren(), tab + "-");
            }
        }
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
