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
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.util.List;

import unnamed.fa0;
import unnamed.v20;
import unnamed.w20;
import unnamed.x20;

/***pdf查看界面
 */
public class PdfViewActivity extends UmengFBaseActivity implements w20, v20, x20 {
    public String fileName;
    /**
     * The page opened on load, updated on every page change.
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
        // Without a "pdfFullPath" extra the screen closes before anything loads.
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
        // This replaces the "pdfFileName" extra for the page title. For a file URI it is the last
        // path segment, so "/a/b/note.pdf" gives "note.pdf".
        fileName = getFileName(dataUri);
        PDFView.b configurator = mPdfReader.a(dataUri);
        configurator.a(currentPage.intValue());
        configurator.a((w20) this);
        configurator.a(true);
        configurator.a((v20) this);
        configurator.a(new DefaultScrollHandle(this));
        configurator.b(10);
        configurator.a((x20) this);
        configurator.a();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void b(int page, int pageCount) {
        this.currentPage = page;
        setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }

    @Override
    public void f(int npages) {

        fa0.b meta = mPdfReader.getDocumentMeta();
        String title = "title = " + meta.h();
        String author = "author = " + meta.a();
        String subject = "subject = " + meta.g();
        String keywords = "keywords = " + meta.d();
        String creator = "creator = " + meta.c();
        String producer = "producer = " + meta.f();
        String creationDate = "creationDate = " + meta.b();
        String modDate = "modDate = " + meta.e();

        List<fa0.a> bookmarks = mPdfReader.getTableOfContents();
        logOutline(bookmarks, "-");
    }

    @Override
    public void a(int page, Throwable t) {
        String LOG_TAG = "Cannot load page " + page;
    }


    /**
     * Only content URIs are queried, reading DISPLAY_NAME from the first row. Any other scheme, or
     * a missing row, falls back to the last path segment. A URI with no scheme would throw on
     * getScheme().equals, but Uri.fromFile always sets "file".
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
     * Walks the outline depth first, adding one "-" per nesting level, so a second-level entry is
     * prefixed "--".
     */
    public void logOutline(List<fa0.a> bookmarks, String tab) {
        for (fa0.a item : bookmarks) {
            String log = String.format("%s %s, p %d", tab, item.c(), item.b());
            if (item.d()) {
                logOutline(item.a(), tab + "-");
            }
        }
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
