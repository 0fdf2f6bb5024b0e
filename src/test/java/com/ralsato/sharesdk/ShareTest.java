/*
 * Robolectric tests of the two ways this app shares. The first test opens the share panel through
 * showShare and then through shareImageEx, taps the panel's first item after each, and drains the
 * main looper so the handler records each outcome as "what platform result". The second test
 * checks that ShareByOS.sharePdfFile starts a chooser around an ACTION_SEND intent for a PDF, and
 * that deleteFileAndMedia removes the file.
 */
package com.ralsato.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ralsato.sharesdk.entity.ShareResult;
import com.ralsato.smartwriting.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sharing: the share panel's outcome reaches the screen's handler; the system share sheet gets the file. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOutcomeReachesTheScreensHandlerAsAMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The utilities are initialised with this activity before either share call is made.
        ShareSDKUtils.shareSDKUtilsInit(activity);
        List<String> results = new ArrayList<>();
        // The callback returns true, so the handler consumes each message. It casts every msg.obj
        // to ShareResult, so a message carrying any other object would throw here.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            ShareResult result = (ShareResult) msg.obj;
            // Each entry joins msg.what, the platform name and the result code. For example, when
            // what and result both carry 12010, the entry is "12010 Wechat 12010".
            results.add(msg.what + " " + result.getPlatfromName() + " " + result.getResult());
            return true;
        });
        ShareInfo info = new ShareInfo();
        info.setTitle("智能书写");
        info.setUrl("http://app.example/uploads/pen/download.html");
        // Only the path is set; the test never creates page.png.
        info.setFilePath(new File(activity.getCacheDir(), "page.png").getPath());

        ShareSDKUtils.showShare(activity, handler, info, null);
        SignedIn.tapSharePanel(activity, 0);
        ShareSDKUtils.shareImageEx(activity, handler, info);
        SignedIn.tapSharePanel(activity, 0);
        // Runs the messages still queued on the main looper so that both outcomes reach the
        // handler before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // List equality checks both entries, their order, and that no extra message arrived.
        assertEquals(List.of("12010 Wechat 12010", "12010 Wechat 12010"), results);
    }

    @Test
    public void systemShareSheetGetsAReadableCopyWhichIsDeletedAfterwards() throws Exception {
        SignedIn.freshFileProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The PDF lives in the external cache directory and is created empty, so only its path
        // matters to the share call.
        File pdf = new File(activity.getExternalCacheDir(), "note.pdf");
        assertTrue(pdf.createNewFile());

        ShareByOS.sharePdfFile(activity, pdf.getPath());
        // The started activity is the chooser. The actual ACTION_SEND intent is nested inside it
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The receiving app gets a content URI rather than the file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // Without the read-grant flag, the app chosen from the sheet could not open the content
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The file is removed from disk by the same path that was shared.
        ShareByOS.deleteFileAndMedia(activity, pdf.getPath());
        assertFalse(pdf.exists());
    }
}
