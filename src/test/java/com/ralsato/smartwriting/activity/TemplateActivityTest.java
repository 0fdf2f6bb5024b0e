/*
 * Opens TemplateActivity with a bookInfo extra whose code size is 148 by 210 with zero offsets. It
 * waits for the backend's single template and checks that the template is served from the local
 * test server's template path. Row 0 is then tapped three times: the second tap clears templateUrl
 * to empty and the third selects the template again. Submitting returns RESULT_OK with the URL in
 * the template_drawable_id extra.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsato.commonlibrary.R;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Page templates: the backend's templates that fit the book's shape; one is chosen and returned. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000104");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theChosenTemplateIsReturnedAndASecondTapUnchoosesIt() {
        // MyBookBean takes its sizes and offsets as strings; together these values make the
        // backend return exactly one template.
        MyBookBean book = new MyBookBean();
        book.setCodesizewidth("148");
        book.setCodesizeheight("210");
        book.setOffsetSizeX("0");
        book.setOffsetSizeY("0");
        Intent intent = new Intent(session.app, TemplateActivity.class).putExtra("bookInfo", book);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().visible().get();
        SignedIn.await(() -> activity.bookTemplates.size() == 1);
        String url = activity.bookTemplates.get(0).getTemplateurl();
        // Only the prefix and suffix are fixed, since the test does not fix the local server's
        // port; the URL itself serves as the assertion message.
        assertTrue(url, url.startsWith("https://localhost:") && url.endsWith("/files/template/1.png"));

        activity.mRecycleView.getLayoutManager().findViewByPosition(0).performClick();
        activity.mRecycleView.getLayoutManager().findViewByPosition(0).performClick();
        // The first two taps on the same row select it and then unselect it, which returns the
        // chosen URL to the empty string.
        assertEquals("", activity.templateUrl);
        activity.mRecycleView.getLayoutManager().findViewByPosition(0).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(url, shadowOf(activity).getResultIntent().getStringExtra("template_drawable_id"));
    }
}
