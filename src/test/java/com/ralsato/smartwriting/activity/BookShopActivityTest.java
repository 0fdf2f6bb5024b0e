/*
 * Runs the book shop and book detail screens for a signed-in user and checks that choosing a
 * catalogue book, naming it and renaming it later all reach the backend. A book is added by
 * ticking one row's check box, submitting, and typing a name into the input dialog. The shop then
 * finishes with that name in its result. myOnlyBook reads the user's books straight from the
 * backend, so each step is checked against stored data and not only against the screen. Each test
 * gets a fresh session, which tearDown stops.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.net.RespMyBookList;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;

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
import unnamed.InputDialog;

/** Adding a book from the catalogue (one choice, renamed on the way) and renaming it in its details. */
@RunWith(RobolectricTestRunner.class)
public class BookShopActivityTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000107");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Asks the backend for up to 99 books on page 1 and requires exactly one, so a failed add or a
     * second copy fails here instead of returning the wrong book.
     */
    private MyBookBean myOnlyBook() {
        RespMyBookList list = (RespMyBookList) session.post(ApiUrls.myBookListsUrl, Map.of("uid", session.user.getId(),
                "token", session.user.getToken(), "pageNO", "1", "pageSize", "99"), RespMyBookList.class);
        assertEquals(1, list.getData().getBookInfos().size());
        return list.getData().getBookInfos().get(0);
    }

    /**
     * The caller must already have opened the dialog; the latest dialog has to be an InputDialog
     * or the cast fails.
     */
    private void rename(String name) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aChosenBookIsAddedUnderItsNewNameAndRenamedInItsDetails() {
        BookShopActivity shop = Robolectric.buildActivity(BookShopActivity.class).setup().visible().get();
        // The catalogue loads asynchronously, and both entries are needed before rows are tapped.
        SignedIn.await(() -> shop.bookList.size() == 2);

        // Submitting with nothing ticked only shows a toast, which the later successful submit is
        // measured against.
        shop.findViewById(R.id.tv_submit).performClick();
        assertEquals(shop.getString(R.string.book_shop_nobook_select), ShadowToast.getTextOfLatestToast());
        // Idle so the list is laid out and its rows can be found by position.
        shadowOf(Looper.getMainLooper()).idle();

        // the catalogue's publishing date reads as a date
        assertEquals("2020年01月01日", ((TextView) shop.mBookRecycleView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_book_time)).getText().toString());
        // Row 1 is tapped on its body and row 0 on its check box. Afterwards only row 0 is
        // checked, which shows that tapping a row's body does not tick it.
        shop.mBookRecycleView.getLayoutManager().findViewByPosition(1).performClick();
        shop.mBookRecycleView.getLayoutManager().findViewByPosition(0).findViewById(R.id.cbCheckBox).performClick();
        assertTrue(shop.bookList.get(0).isChecked());
        assertFalse(shop.bookList.get(1).isChecked());
        shop.findViewById(R.id.tv_submit).performClick();
        rename("我的笔记本");
        // The shop finishes only after the name is confirmed and the add has gone through.
        SignedIn.await(shop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals("我的笔记本", shadowOf(shop).getResultIntent().getStringExtra("bookName"));
        MyBookBean book = myOnlyBook();
        assertEquals("我的笔记本", book.getBooknameforuser());

        Intent intent = new Intent(session.app, BookDetailNoOutlineActivity.class).putExtra("bookInfo", book);
        BookDetailNoOutlineActivity detail = Robolectric.buildActivity(BookDetailNoOutlineActivity.class, intent).setup().visible().get();
        assertEquals("我的笔记本", detail.mBookName.getText().toString());
        // Builds the expected text from the page count the backend returned: for pages "12", "共4页"
        // becomes "共12页".
        assertEquals("共4页".replace("4", book.getPages()), detail.mBookPageNumber.getText().toString());
        detail.mTitleBar.getRightView().performClick();
        rename("笔记本二");
        // The back press below puts the new name in the result, so the rename must be recorded
        // first.
        SignedIn.await(() -> detail.bookModified);
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("笔记本二", shadowOf(detail).getResultIntent().getStringExtra("bookNewName"));
        assertEquals("笔记本二", myOnlyBook().getBooknameforuser());
    }
}
