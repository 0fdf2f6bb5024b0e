/*
 * Drives SearchNoteActivity through Robolectric against a signed-in session whose backend already
 * holds two uploaded notes, and checks the results list, the stored search history and the history
 * tag views. The search helper types into the title bar's search box and fires the IME search
 * action. It then idles the main looper and waits for the swipe refresh to stop, so later
 * assertions see finished results. The single test depends on order: history rows exist only after
 * the searches, and tag indexes follow the history kept up to that point.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralsato.smartbook.DB.SearchHistoryOP;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import unnamed.ApiUrls;

/** Note search: results from the backend, a keyword kept once in the history, history tags search again and are deleted. */
@RunWith(RobolectricTestRunner.class)
public class SearchNoteActivityTest {

    /**
     * Signed-in session, made fresh for each test in setUp and stopped in tearDown; it supplies
     * the user id and token that every backend post and history query needs.
     */
    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000109");
        // Both note names contain the second keyword but only one contains the first, so the
        // searches below expect one hit and then two.
        for (String name : new String[]{"数学笔记", "语文笔记"}) {
            session.post(ApiUrls.upLoadNoteUrl, Map.of("uid", session.user.getId(), "token", session.user.getToken(),
                    "notebook_id", "", "content", "<p>" + name + "内容</p>", "notename", name, "noteid", ""));
        }
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void search(SearchNoteActivity activity, String keyword) {
        EditText box = activity.mCommonTitleBar.getCenterSearchEditText();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling first lets the posted search start before the wait; waiting for the refresh to
        // end keeps the assertions off a half-loaded list.
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.await(() -> !activity.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void keywordsAreSearchedKeptOnceAndSearchedAgainFromTheirTags() {
        SearchNoteActivity activity = Robolectric.buildActivity(SearchNoteActivity.class).setup().visible().get();
        // With no searches made yet the tag group is empty, and the add-button click must not
        // create a tag on its own.
        assertEquals(0, activity.mTagGroup.getChildCount());
        activity.mBtnAdd.performClick();
        assertEquals("no history: the add button adds no tag", 0, activity.mTagGroup.getChildCount());

        search(activity, "数学");
        assertEquals(1, activity.noteList.size());
        assertEquals("数学笔记", activity.noteList.get(0).getNotename());
        assertEquals("数学笔记内容", activity.noteList.get(0).getContentText());
        search(activity, "笔记");
        assertEquals(2, activity.noteList.size());
        // Repeating the first keyword must not add another row: three searches over two distinct
        // keywords leave two history rows (page 1, size 20).
        search(activity, "数学");
        assertEquals(2, SearchHistoryOP.queryAllWithTimestamp(session.user.getId(), 1, 20).size());

        // After the repeated search the list holds only the matching note, and tapping row 0
        // starts the detail screen with that NoteInfo as the serializable noteInfo extra.
        SignedIn.tapRow(activity.mRecycleView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("数学笔记", ((NoteInfo) detail.getSerializableExtra("noteInfo")).getNotename());

        // The search text is cleared before showHistoryLayout; the two distinct keywords then give
        // two tags.
        activity.mCommonTitleBar.getCenterSearchEditText().setText("");
        activity.showHistoryLayout();
        assertEquals(View.VISIBLE, activity.mllTagView.getVisibility());
        assertEquals(2, activity.mTagGroup.getChildCount());
        // Tapping tag 1 searches its keyword, and the wait also needs the tag view hidden; the
        // title's search key then matches historyKeywords at the same index, so tags and that
        // array share order.
        activity.mTagGroup.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.await(() -> !activity.mSwipeRefreshLayout.isRefreshing() && activity.mllTagView.getVisibility() == View.GONE);
        assertEquals(activity.historyKeywords[1], activity.mCommonTitleBar.getSearchKey());

        activity.showHistoryLayout();
        // A long click on tag 0 opens a confirm dialog, and its positive button removes that
        // keyword from both the tag group and the history store, leaving one of each.
        activity.mTagGroup.getChildAt(0).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mTagGroup.getChildCount());
        assertEquals(1, SearchHistoryOP.queryAllWithTimestamp(session.user.getId(), 1, 20).size());
    }
}
