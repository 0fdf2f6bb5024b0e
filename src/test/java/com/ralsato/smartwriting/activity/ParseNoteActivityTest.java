/*
 * Runs the handwriting recognition screen against a local recognition server. setUp writes a blank
 * 120×80 PNG to the cache directory, and the screen is opened with that path as "OCR_PATH_KEY".
 * The server's reply, which quotes the picture's size, is shown and can be copied to the
 * clipboard. Stopping the server before a second screen opens makes its call fail, so the prompt
 * shows the failure and the result stays empty.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.ralsato.commonlibrary.UI.utils.ClipboardUtils;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.ocr.OcrServer;

/** Handwriting recognition: the picture goes to the (stand-in) service, the text can be copied; a failure shows why. */
@RunWith(RobolectricTestRunner.class)
public class ParseNoteActivityTest {

    private OcrServer ocr;
    private File picture;

    @Before
    public void setUp() throws Exception {
        ocr = OcrServer.start();
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The size matters because the reply quotes it, 120×80 here; the quality argument of
            // 100 has no effect for lossless PNG.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        ocr.stop();
    }

    private ParseNoteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParseNoteActivity.class).putExtra("OCR_PATH_KEY", picture.getPath());
        return Robolectric.buildActivity(ParseNoteActivity.class, intent).setup().visible().get();
    }

    @Test
    public void recognisedTextIsShownAndCopied_aFailedCallShowsTheError() {
        ParseNoteActivity activity = open();
        // Recognition finishes asynchronously, and waiting for any text avoids reading an empty
        // view.
        SignedIn.await(() -> activity.mtvOcrResult.getText().length() > 0);
        assertEquals("识别服务替身：收到 120×80 的图片\n", activity.mtvOcrResult.getText().toString());
        // On success the prompt switches to the result label.
        assertEquals(activity.getString(R.string.str_ocr_result), activity.mtvPrompt.getText().toString());
        activity.findViewById(R.id.btn_Copy).performClick();
        assertEquals("识别服务替身：收到 120×80 的图片\n", ClipboardUtils.getText(activity).toString());

        // With the server stopped, the next screen's request cannot connect, which is the failure
        // case.
        ocr.stop();
        ParseNoteActivity failed = open();
        SignedIn.await(() -> failed.mtvPrompt.getText().toString().startsWith("识别失败"));
        // A failed call leaves no text in the result view.
        assertTrue(failed.mtvOcrResult.getText().toString().isEmpty());
    }
}
