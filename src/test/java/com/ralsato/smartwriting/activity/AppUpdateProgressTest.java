/*
 * Drives the settings screen's update check against a local backend server: it opens the screen,
 * asks for an update, accepts the offer, then waits for the progress dialog to close. The
 * class-level setup starts and stops one server before any test runs. Each test then gets its own
 * running server, which is stopped afterwards. The single test checks the end state: progress at
 * 100, the dialog hidden, and the screen's downloading flag cleared.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.core.content.FileProvider;
import com.ralsato.smartwriting.SignedIn;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The app update's download progress on the settings screen, through its UpdateDownloadListener. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateProgressTest {

    /**
     * Server for the current test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    /** The application, made before each test, reads the backend setting that this sets. */
    @BeforeClass
    public static void setBackendSetting() {
        // The server is stopped at once because only the effect of starting it is needed here, and
        // setUp starts a fresh one for each test.
        BackendServer.start().stop();
    }

    @Before
    public void setUp() throws Exception {
        SignedIn.freshFileProvider();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadMovesTheProgressDialogAndEndsWithTheDialogClosedAndTheFlagCleared() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.checkUpdate();
        // The offer dialog appears only after the check's reply arrives, so the test polls for it
        // instead of reading it at once.
        SignedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive click posted, so the progress dialog
        // exists before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only if the last dialog shown after accepting is the progress dialog; any
        // other dialog fails here with a ClassCastException.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog stops showing when the download ends, and only then are the progress value
        // and the flag meaningful.
        SignedIn.await(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertFalse(screen.isDownloading);
    }
}
