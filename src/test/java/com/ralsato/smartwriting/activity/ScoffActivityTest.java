/*
 * Robolectric test of the feedback screen in a signed-in session created before and stopped after
 * the test. Whitespace-only text is refused with a toast and leaves the screen open, while real
 * text is submitted and closes the screen with a success toast.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: empty text is refused; text goes to the backend and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ScoffActivityTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000105");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        ScoffActivity activity = Robolectric.buildActivity(ScoffActivity.class).setup().visible().get();
        // Text of spaces only is refused just like empty text.
        activity.metContent.setText("   ");
        activity.findViewById(R.id.mtb_submit).performClick();
        assertEquals(activity.getString(R.string.suggest_hip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The looper is drained between the refused attempt and the real submission.
        shadowOf(Looper.getMainLooper()).idle();
        activity.metContent.setText("希望支持更多颜色");
        activity.findViewById(R.id.mtb_submit).performClick();
        // The submit reaches the backend first, so the test waits until the screen finishes before
        // checking the success toast.
        SignedIn.await(activity::isFinishing);
        assertTrue(activity.getString(R.string.suggest_submit_sucess).equals(ShadowToast.getTextOfLatestToast()));
    }
}
