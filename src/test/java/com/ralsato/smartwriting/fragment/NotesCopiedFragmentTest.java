/*
 * Hosts NotesCopiedFragment in a bare FragmentActivity against a signed-in session and drives it
 * through the backend. The test seeds a notebook and one note with an empty notebook id, and sees
 * that note listed with the add view hidden. It then hands the fragment the notebook through
 * onActivityResult with request code 9003 and expects that notebook's two notes with the add view
 * shown. The row menu is used to pin the second row and delete the first, and the add view must
 * start the note editor with the notebook id preset. Each step relies on the list left by the one
 * before.
 */
package com.ralsato.smartwriting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ralsato.commonlibrary.R;
import com.ralsato.smartbook.bean.NoteCategoryInfo;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartbook.bean.net.RespNoteCategoryList;
import com.ralsato.smartwriting.SignedIn;
import com.ralsato.smartwriting.activity.NoteDetailActivity;
import com.ralsato.smartwriting.activity.SearchNoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.ApiUrls;

/** The notes tab: notes of the chosen notebook, pin and delete from a row's menu, new note and search. */
@RunWith(RobolectricTestRunner.class)
public class NotesCopiedFragmentTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000110");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Uploads a note whose name and paragraph body are both NAME into notebook id NOTEBOOK; an
     * empty id is used for the note seeded before any notebook is chosen.
     */
    private void note(String notebook, String name) {
        session.post(ApiUrls.upLoadNoteUrl, Map.of("uid", session.user.getId(), "token", session.user.getToken(),
                "notebook_id", notebook, "content", "<p>" + name + "</p>", "notename", name, "noteid", ""));
    }

    /**
     * Clicks the more icon on the row at position ROW, then takes the latest popup's list, which
     * is child 1 of its content view, and clicks ITEM. The looper is idled so the work the click
     * posts runs.
     */
    private void menu(FragmentActivity host, NotesCopiedFragment tab, int row, int item) {
        tab.mRecycleView.getLayoutManager().findViewByPosition(row).findViewById(R.id.iv_more).performClick();
        ListView items = (ListView) ((ViewGroup) shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        shadowOf(items).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notesArePinnedDeletedAndFollowTheChosenNotebook() {
        session.post(ApiUrls.addNoteBookUrl, Map.of("uid", session.user.getId(), "token", session.user.getToken(),
                "channelid", "1", "notename", "数学"));
        note("", "随手记");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotesCopiedFragment tab = new NotesCopiedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // At first only the seeded note is listed, and with no notebook chosen the add-note view
        // stays hidden.
        SignedIn.await(() -> tab.notes.size() == 1);
        assertEquals(View.GONE, tab.mtvAddNote.getVisibility());

        tab.mCommonTitleBar.getCenterSearchEditText().performClick();
        assertEquals(SearchNoteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Reads the notebook back from the list call (page 1, size 10) to learn its server id; it
        // is the only notebook this session created.
        NoteCategoryInfo maths = ((RespNoteCategoryList) session.post(ApiUrls.getNoteBookListUrl, Map.of("uid", session.user.getId(),
                "token", session.user.getToken(), "pageSize", "10", "pageNo", "1"), RespNoteCategoryList.class)).getData().getList().get(0);
        note(maths.getId(), "函数");
        note(maths.getId(), "几何");
        // Request code 9003 with a select_note extra hands the fragment the chosen notebook. Its
        // list reloads to that notebook's two notes, with the later upload, 几何, first.
        tab.onActivityResult(9003, Activity.RESULT_OK, new Intent().putExtra("select_note", maths));
        SignedIn.await(() -> tab.notes.size() == 2);
        assertEquals("几何", tab.notes.get(0).getNotename());
        assertEquals(View.VISIBLE, tab.mtvAddNote.getVisibility());

        // Menu item 1 on row 1 pins 函数; the wait needs both the toast and the reordered list, and
        // the pinned note's top_state becomes 1.
        menu(host, tab, 1, 1);
        SignedIn.await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()) && "函数".equals(tab.notes.get(0).getNotename()));
        assertEquals(1, tab.notes.get(0).getTop_state());

        // Menu item 0 on row 0 opens a confirmation, and its positive button deletes the pinned
        // note, leaving 几何.
        menu(host, tab, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> tab.notes.size() == 1);
        assertEquals("几何", tab.notes.get(0).getNotename());

        tab.mtvAddNote.performClick();
        // The add view starts NoteDetailActivity for result with a NoteInfo whose notebook_id is
        // the chosen notebook's id.
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(NoteDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(maths.getId(), ((NoteInfo) add.getSerializableExtra("noteInfo")).getNotebook_id());
    }
}
