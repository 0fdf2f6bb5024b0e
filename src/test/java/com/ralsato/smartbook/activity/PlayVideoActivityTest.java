/*
 * Starts PlayVideoActivity with videoID, videoName and videoLocal extras. The screen either hands
 * the path to its player and finishes when playback completes, or finishes at once with a toast
 * when the address is empty or the local file is missing.
 */
package com.ralsato.smartbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsato.smartbooklib.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Playing a video full screen with the JiaoZi player. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * videoID carries the path or address, and the local flag decides whether a missing file
     * counts as an error.
     */
    private ActivityController<PlayVideoActivity> open(String videoID, boolean local) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("videoID", videoID).putExtra("videoName", "我的视频").putExtra("videoLocal", local);
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    @Test
    public void playsTheVideoAndClosesWhenItEnds() throws Exception {
        // A real temporary file passes the local-file check; its content is empty.
        File video = File.createTempFile("video", ".mp4");
        PlayVideoActivity activity = open(video.getAbsolutePath(), true).get();

        assertEquals(video.getAbsolutePath(), activity.mJzPlayer.jzDataSource.getCurrentUrl());
        assertFalse(activity.isFinishing());
        // Calling the completion callback directly stands for the end of playback, and the screen
        // must finish in response.
        activity.mJzPlayer.onStateAutoComplete();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAddressOrAMissingLocalFileClosesWithATip() {
        // An empty non-local address finishes the screen with the invalid-url tip.
        assertTrue(open("", false).get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_video_invlid_url), ShadowToast.getTextOfLatestToast());

        // An absent local path finishes the screen with the file-not-exist tip.
        assertTrue(open("/no/such/video.mp4", true).get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_video_file_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
