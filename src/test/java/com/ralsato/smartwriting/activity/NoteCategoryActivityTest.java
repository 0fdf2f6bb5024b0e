/*
 * Exercises the notebook list screen for a signed-in user: adding, renaming through a row's popup
 * menu, picking a notebook as the screen's result, deleting, and loading a second page on scroll.
 * open() builds the screen and waits for its first load. The helpers act through the widgets a
 * user touches: the input dialog, the popup menu's list and the confirm dialog. Once any notebook
 * exists, row 0 is an "all notes" entry with an empty id. Notebooks therefore start at row 1, and
 * the counter text counts only notebooks.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.commonlibrary.R;
import com.ralsato.smartbook.bean.NoteCategoryInfo;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.InputDialog;

/** Notebooks against the backend stand-in: add, rename, delete, paging, and picking one. */
@RunWith(RobolectricTestRunner.class)
public class NoteCategoryActivityTest {

    private SignedIn session;
    /**
     * Replaced on each open(), so after a pick finishes one screen, the next open() gives the
     * later steps a new one.
     */
    private ActivityController<NoteCategoryActivity> controller;
    private NoteCategoryActivity activity;

    @Before
    public void setUp() {
        session = new SignedIn("13900000101");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void open() {
        controller = Robolectric.buildActivity(NoteCategoryActivity.class).setup().visible();
        activity = controller.get();
        // Waits for the first load so that row counts and the empty view reflect the backend.
        SignedIn.await(() -> !activity.mSwipeRefreshLayout.isRefreshing());
    }

    private void answerInput(String text) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Opens the given row's menu and taps the given entry; the tests use 0 to rename and 1 to
     * delete.
     */
    private void menu(int row, int item) {
        RecyclerView list = activity.mRecycleView;
        list.getLayoutManager().findViewByPosition(row).findViewById(R.id.mtvNoteListMenu).performClick();
        // The item list is taken as the second child of the popup's content view; the casts fail
        // if that layout differs.
        ListView items = (ListView) ((android.view.ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        shadowOf(items).performItemClick(item);
        // Idling shows the dialog the menu item opens before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Counts loaded entries including the "all notes" row: no notebooks gives 0, one notebook
     * gives 2.
     */
    private int rows() {
        return activity.categories.size();
    }

    @Test
    public void notebooksAreAddedRenamedDeletedAndPicked() {
        open();
        // A new user has no notebooks, so the empty view shows.
        assertEquals(View.VISIBLE, activity.mllEmpty.getVisibility());

        activity.mtvAddNoteCategory.performClick();
        answerInput("读书笔记");
        // Two rows appear, the "all notes" row plus the new notebook.
        SignedIn.await(() -> rows() == 2);
        assertEquals(activity.getString(R.string.note_all_note), activity.categories.get(0).getNotename());
        assertEquals("", activity.categories.get(0).getId());
        assertEquals("读书笔记", activity.categories.get(1).getNotename());
        assertEquals("共1个笔记本", activity.mtvAllInfo.getText().toString());

        menu(1, 0);
        answerInput("工作笔记");
        SignedIn.await(() -> "工作笔记".equals(activity.categories.get(1).getNotename()));
        assertEquals("工作笔记", rowName(1));

        activity.mRecycleView.measure(0, 0);
        SignedIn.tapRow(activity.mRecycleView, 1);
        // Picking a row finishes the screen with the chosen notebook as the "select_note" extra.
        assertTrue(activity.isFinishing());
        NoteCategoryInfo picked = (NoteCategoryInfo) shadowOf(activity).getResultIntent().getSerializableExtra("select_note");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("工作笔记", picked.getNotename());

        open();
        activity.mtvAddNoteCategory.performClick();
        answerInput("旅行笔记");
        SignedIn.await(() -> rows() == 3);
        // Row 1 holds the renamed notebook. Once it is deleted, the newer notebook moves up into
        // row 1.
        delete(1);
        SignedIn.await(() -> rows() == 2);
        assertEquals("旅行笔记", rowName(1));
        delete(1);
        // Deleting the last notebook also removes the "all notes" row, so no rows remain and the
        // empty view shows.
        SignedIn.await(() -> activity.mllEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
    }

    /**
     * Menu entry 1, then the confirm dialog's positive button.
     */
    private void delete(int row) {
        menu(row, 1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The name the list shows in this row. */
    private String rowName(int row) {
        return ((TextView) activity.mRecycleView.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_category_name)).getText().toString();
    }

    @Test
    public void secondPageIsAskedForWhenTheListIsScrolledToItsEnd() {
        open();
        // Each add waits until the counter shows i, so the next add starts only after the previous
        // one is counted.
        for (int i = 1; i <= 12; i++) {
            activity.mtvAddNoteCategory.performClick();
            answerInput("笔记本" + i);
            String total = "共" + i + "个笔记本";
            SignedIn.await(() -> total.equals(activity.mtvAllInfo.getText().toString()));
        }
        // Page 1 holds 10 notebooks after the "all notes" row; the rest come with page 2.
        assertEquals(11, rows());
        // Scrolling to the last adapter item asks for page 2. Rows then go from 11 to 13: the "all
        // notes" row plus 12 notebooks.
        activity.mRecycleView.scrollToPosition(activity.adapter.getItemCount() - 1);
        SignedIn.await(() -> rows() == 13);
        assertEquals("笔记本12", activity.categories.get(12).getNotename());
        assertEquals("共12个笔记本", activity.mtvAllInfo.getText().toString());
    }
}
