/*
 * Checks the favourites screen end to end. A link on the clipboard is offered when the screen
 * opens, accepted, fetched from a small local web server, and stored with the page's title, first
 * paragraph and an image address. Resuming offers the same link again, and accepting it only shows
 * the "already exists" toast. Edit mode then selects and deletes the row, and a freshly opened
 * screen confirms the backend holds nothing. Each test gets its own session and web server, both
 * stopped in tearDown.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralsato.commonlibrary.R;
import com.ralsato.smartwriting.SignedIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Favourites: a link from the clipboard is fetched and saved, saved once only, and deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private SignedIn session;
    /**
     * Serves one fixed page on a loopback port the system picks.
     */
    private HttpServer web;

    @Before
    public void setUp() throws Exception {
        session = new SignedIn("13900000102");
        // A web page for the link (the outside web, here on this machine).
        web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The page has one img with src and one with data-src; the test expects the data-src
        // address as the favourite's second image URL.
        web.createContext("/page.html", exchange -> {
            byte[] page = ("<html><head><title>页面标题</title></head><body><p>正文内容</p>"
                    + "<img src=\"http://localhost/a.png\"><img data-src=\"http://localhost/b.png\"></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // Giving the length up front makes the server send a fixed Content-Length body rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        web.start();
    }

    @After
    public void tearDown() {
        web.stop(0);
        session.stop();
    }

    /**
     * Presses the positive button of the latest alert dialog, which the screen shows for the
     * clipboard link when it opens and again after it resumes.
     */
    private void saveClipboardLink(FavoriteActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void clipboardLinkIsSavedOnceAndDeletedInEditMode() {
        // The port is read back from the server because it was chosen at bind time.
        String link = "http://localhost:" + web.getAddress().getPort() + "/page.html";
        ClipboardManager clipboard = (ClipboardManager) session.app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", link));

        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup().visible();
        FavoriteActivity activity = controller.get();
        saveClipboardLink(activity);
        SignedIn.await(() -> activity.favourites.size() == 1);
        assertEquals("页面标题", activity.favourites.get(0).getFavouriteName());
        assertEquals(link, activity.favourites.get(0).getFavouriteURL());
        assertEquals("正文内容", activity.favourites.get(0).getFavouriteDesc());
        assertEquals("http://localhost/b.png", activity.favourites.get(0).getImageSecondURL());

        // Pausing and resuming makes the screen offer the same clipboard link a second time.
        controller.pause().resume();
        saveClipboardLink(activity);
        // The duplicate is rejected with a toast, and the list keeps its single entry.
        SignedIn.await(() -> activity.getString(R.string.favourite_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, activity.favourites.size());

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "no link"));
        activity.mTitleBar.getRightView().performClick();
        assertTrue(activity.editMode);
        // In edit mode a row tap selects the row rather than opening it, as the selection count
        // shows.
        SignedIn.tapRow(activity.mRecycleView, 0);
        assertEquals(1, activity.selectedFavourites.size());
        activity.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> activity.getString(R.string.favourite_delete_ok).equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the only favourite leaves the list empty, so the empty layout shows.
        assertEquals(View.VISIBLE, activity.mrlEmptyLayout.getVisibility());

        FavoriteActivity reopened = Robolectric.buildActivity(FavoriteActivity.class).setup().visible().get();
        // The new screen loads from the backend, and waiting for the refresh to end makes the zero
        // count mean the deletion was stored.
        SignedIn.await(() -> !reopened.mSwipeRefreshLayout.isRefreshing());
        assertEquals(0, reopened.favourites.size());
    }
}
