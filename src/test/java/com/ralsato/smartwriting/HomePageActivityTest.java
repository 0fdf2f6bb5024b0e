/*
 * Builds HomePageActivity for a signed-in SignedIn session, after making UploadTaskService
 * bindable and calling FakePen.phoneReady. The tests cover the three tabs and the double back-key
 * exit. They follow the shelf as books are added, renamed and deleted through the session's
 * server, plus a book removed on the server alone. The Mine tab's links and logout, and a first
 * pen connection handed back to this home, are covered too. Background work is awaited with
 * SignedIn.await, and tearDown stops the session after each test.
 */
package com.ralsato.smartwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartwriting.activity.BookDetailNoOutlineActivity;
import com.ralsato.smartwriting.activity.BookShopActivity;
import com.ralsato.smartwriting.activity.FavoriteActivity;
import com.ralsato.smartwriting.activity.PenConnPrepareActivity;
import com.ralsato.smartwriting.activity.PregnantBluetoothLESelectedActivity;
import com.ralsato.smartwriting.activity.StartActivity;
import com.ralsato.smartwriting.fragment.IntelligentWritingFragment;
import com.ralsato.smartwriting.fragment.MyNotesCenterFragment;
import com.ralsato.smartwriting.fragment.NotesCopiedFragment;
import com.ralsato.smartwriting.service.UploadTaskService;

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
import unnamed.PenSettingStore;
import unnamed.PenType;

import standin.media.OwnServices;
import standin.pen.FakeAfPen;
import standin.pen.FakePen;

/** The home screen: its three tabs, the shelf of books (add, rename, delete), the Mine tab's links and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private SignedIn session;
    private HomePageActivity home;

    @Before
    public void setUp() {
        session = new SignedIn("13900000111");
        OwnServices.bindable(session.app, UploadTaskService.class);
        FakePen.phoneReady(session.app);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().visible().get();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The next screen started (the Mine tab's permission request is not one). */
    private Intent nextScreen() {
        // Skips started intents that have no explicit component and returns null once none remain.
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private IntelligentWritingFragment shelf() {
        return (IntelligentWritingFragment) home.fragments.get(0);
    }

    private void tab(int index) {
        // Clicks the tab's view in the tab container, then idles so the fragment show and hide is
        // applied.
        home.mTabLayout.tabContainer.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shelf page at this position (pages lie side by side, a pager's width apart). */
    private View page(int position) {
        ViewPager pager = shelf().mViewpager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager children are not kept in position order, so each page is found by its left
            // edge. Position 0 sits at 0 and position 1 at one pager width.
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The server activates catalogue book 1 as 周记, and the shop's result puts it on the shelf. */
    private void addBook(IntelligentWritingFragment shelf) {
        // The book is activated on the server first. The shop's result, delivered under request
        // code 9001, must then bring the shelf to two entries.
        session.post(ApiUrls.activeBookUrl, Map.of("uid", session.user.getId(),
                "token", session.user.getToken(), "bookId", "1", "booknameForUser", "周记", "activeTime", "1700000000"));
        home.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("bookName", "周记"));
        SignedIn.await(() -> shelf.bookList.size() == 2);
    }

    @Test
    public void tabsShowOneFragmentEach_backTwiceQuickly() {
        // At start only the first fragment is shown.
        assertFalse(home.fragments.get(0).isHidden());
        assertTrue(home.fragments.get(1).isHidden());
        tab(1);
        assertTrue(home.fragments.get(0).isHidden());
        assertFalse(home.fragments.get(1).isHidden());
        assertTrue(home.fragments.get(1) instanceof NotesCopiedFragment);
        tab(2);
        assertFalse(home.fragments.get(2).isHidden());
        assertEquals(2, home.mTabLayout.getCurrentTab());

        // The first back press shows the exit toast and keeps the screen open. A second press
        // right after finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(session.app.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theShelfListsMyBooksAndFollowsTheShopDetailsAndDeletion() throws Exception {
        IntelligentWritingFragment shelf = shelf();
        // With no books, the shelf holds one entry with id "-1", and its cover opens the shop.
        SignedIn.await(() -> shelf.bookList.size() == 1);
        assertEquals("-1", shelf.bookList.get(0).getId());
        page(0).findViewById(com.ralsato.smartwriting.R.id.iv_book_cover).performClick();
        assertEquals(BookShopActivity.class.getName(), nextScreen().getComponent().getClassName());

        addBook(shelf);
        // After the add, the shelf title shows the new book's name.
        assertEquals("周记", shelf.mNoteName.getText().toString());

        Thread.sleep(250); // the shelf ignores a second tap within 200 ms
        page(0).findViewById(com.ralsato.smartwriting.R.id.tv_book_detail).performClick();
        assertEquals(BookDetailNoOutlineActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The detail screen's result, delivered under 9002, renames both the list entry and the
        // title.
        home.onActivityResult(9002, Activity.RESULT_OK, new Intent().putExtra("bookNewName", "日记"));
        assertEquals("日记", shelf.bookList.get(0).getBooknameforuser());
        assertEquals("日记", shelf.mNoteName.getText().toString());

        // A long press followed by confirming the dialog deletes the book. The shelf drops back to
        // its placeholder and shows the success toast.
        page(0).findViewById(com.ralsato.smartwriting.R.id.iv_book_cover).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> shelf.bookList.size() == 1);
        assertEquals(session.app.getString(R.string.delete_book_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookGoneFromTheServerEndsItsSyncWithTheServersMessage() throws Exception {
        IntelligentWritingFragment shelf = shelf();
        SignedIn.await(() -> shelf.bookList.size() == 1);
        addBook(shelf);
        // The book is deleted on the server only, so the shelf still shows it when its cover is
        // tapped.
        session.post(ApiUrls.deleteMyBookUrl, Map.of("uid", session.user.getId(),
                "token", session.user.getToken(), "mybookid", shelf.bookList.get(0).getMybookid()));

        Thread.sleep(250); // the shelf ignores a second tap within 200 ms
        page(0).findViewById(com.ralsato.smartwriting.R.id.iv_book_cover).performClick();
        // Formatting with an empty argument leaves the fixed text of the error message, and the
        // toast must start with it.
        String error = session.app.getString(R.string.net_error_detail, "");
        SignedIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error));
    }

    @Test
    public void theMineTabShowsTheUserOpensItsScreensAndLogsOut() {
        tab(2);
        MyNotesCenterFragment mine = (MyNotesCenterFragment) home.fragments.get(2);
        // The name comes from the signed-in session's user.
        assertEquals("测试用户", ((android.widget.TextView) mine.getView().findViewById(R.id.user_name)).getText().toString());
        mine.getView().findViewById(R.id.collect).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextScreen().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        mine.getView().findViewById(R.id.llExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging out empties the "userInfo" preference and then starts StartActivity.
        SignedIn.await(() -> "".equals(SharedPreferencesUtils.getParam(session.app, "userInfo", "")));
        assertEquals(StartActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void firstPenConnectFromTheShelfHandsThePenToThisHome() throws Exception {
        // 设置 › 笔型号: the AFPEN driver
        PenSettingStore.setPenType(session.app, PenType.PEN_TYPE_AFPEN_3.getCode());
        PregnantApplication.instance.releasePenSync();
        PregnantApplication.instance.initPenSync();
        // Granting these permissions up front lets the right-hand button open the connection guide
        // without a request.
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_right).performClick();
        assertEquals(PenConnPrepareActivity.class.getName(), nextScreen().getComponent().getClassName());
        // the guide ends in the pen list (the reader's test walks the guide's steps)
        FakeAfPen pen = new FakeAfPen("AA:BB:CC:DD:EE:07");
        pen.advertise();
        PregnantBluetoothLESelectedActivity list = Robolectric.buildActivity(PregnantBluetoothLESelectedActivity.class).setup().get();
        SignedIn.await(() -> list.devices.size() == 1);
        // Choosing the first listed pen and confirming the dialog finishes the list and starts
        // HomePageActivity.
        list.mBluetoothList.performItemClick(null, 0, 0);
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> list.isFinishing());
        Intent chosen = shadowOf(list).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), chosen.getComponent().getClassName());
        // single in its task, so the phone hands the pen to the Home that is there, which connects it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, session.app.getPackageManager().getActivityInfo(chosen.getComponent(), 0).launchMode);
        // Robolectric only records the started intent, so the test delivers it to this home
        // itself. The home's pen manager must then open.
        home.onNewIntent(chosen);
        SignedIn.await(() -> home.penManager.isOpen());
        // The pen is powered off at the end.
        pen.powerOff();
    }
}
