/*
 * Robolectric test of the video list. It saves user 11 as signed in and adds MicroClassDao rows
 * with empty mp4 files: two for user 11 and one for user 12. It then checks that only the user's
 * rows are listed, that a row click plays its file and that deleting a selected row removes both
 * the file and the row.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.UserInfoProvider;

/** The reader's video list: the signed-in user's local videos, played or deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates an empty file named after the title and a row pointing at it. The given issue times,
     * 100, 200 and 300, differ for each video.
     */
    private File video(String uid, String title, long issueTime) throws Exception {
        File file = new File(app.getFilesDir(), title + ".mp4");
        file.createNewFile();
        MicroClassInfo info = new MicroClassInfo();
        info.setUid(uid);
        info.setTitle(title);
        info.setVideoFileName(file.getPath());
        info.setIssueTime(issueTime);
        MicroClassDao.insertMicroClass(info);
        return file;
    }

    @Test
    public void listsOnlyTheUsersVideosPlaysOneAndDeletesTheSelected() throws Exception {
        UserInfo user = new UserInfo();
        user.id = "11";
        UserInfoProvider.saveUserInfo(app, user);
        File first = video("11", "一", 100);
        video("11", "二", 200);
        video("12", "别人的", 300);

        RecordVideoListActivity screen = Robolectric.buildActivity(RecordVideoListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.re_history);
        // Two rows: user 12's video is left out.
        assertEquals(2, list.getAdapter().getItemCount());

        // The second child plays the video with issue time 100, so the row with time 200 is listed
        // above it.
        list.getChildAt(1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("videoID"));

        // Calling the title bar's onClick with its right view turns on edit mode, where a row
        // click selects the row instead of playing it.
        screen.mTitleBar.onClick(screen.mTitleBar.getRightView());
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the confirmed deletion finish before the list, the file
        // and the database are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the other user's video stays out", 1, list.getAdapter().getItemCount());
        assertFalse(first.exists());
        // No row is found any longer by the deleted file's path.
        assertNull(MicroClassDao.queryMicroClassInfoByTag(first.getPath()));
    }
}
