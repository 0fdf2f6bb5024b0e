/*
 * Exercises VideoSettingActivity without a session, reading its stored values through
 * VideoSettingPrefs and SharedPreferencesUtils. The test checks the title bar text and the
 * defaults (camera off, watermark on), and that one click flips each switch in storage. Choosing
 * item 0 in the definition dialog must store 0 under VIDEO_DEFINITION and show the high label, and
 * the title bar's first child must finish the screen. A second instance built afterwards must show
 * the saved definition, so the screen reads the stored value when it is created.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.smartwriting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.VideoSettingPrefs;

/** The video settings, under their title bar: camera overlay and watermark switches and the definition choice are kept and shown again; 返回 closes them. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingActivityTest {

    @Test
    public void switchesAndDefinitionAreSaved() {
        VideoSettingActivity screen = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        // The test relies on the title bar's child order: child 1 holds the title text and child
        // 0, clicked below, closes the screen.
        assertEquals(screen.getString(R.string.vide_setting), ((TextView) screen.mTitleBar.getChildAt(1)).getText().toString());
        assertFalse(VideoSettingPrefs.isCameraEnabled(screen));
        assertTrue(VideoSettingPrefs.isWaterPrintEnabled(screen));

        screen.mbtnCamera.performClick();
        screen.mbtnWaterPrint.performClick();
        assertTrue(VideoSettingPrefs.isCameraEnabled(screen));
        assertFalse(VideoSettingPrefs.isWaterPrintEnabled(screen));

        screen.mllVideoDefinition.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is picked before the positive button, and the looper is idled so posted work
        // updates the label before the checks. The getParam default is 1, so reading 0 shows a
        // value was written.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.video_def_high), ((TextView) screen.findViewById(R.id.tv_video_definition)).getText().toString());
        assertEquals(0, SharedPreferencesUtils.getParam(screen, "VIDEO_DEFINITION", 1));

        screen.mTitleBar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        VideoSettingActivity again = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        assertEquals(screen.getString(R.string.video_def_high), again.mtvVideoDefinition.getText().toString());
    }
}
