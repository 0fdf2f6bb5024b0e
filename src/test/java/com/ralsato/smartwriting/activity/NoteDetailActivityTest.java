/*
 * Tests the note editor screen against the backend for a signed-in user. Saving or pressing back
 * first asks the page for its HTML and goes on only when returnHtml is called, so each such action
 * is followed by a bridge answer. The first test covers the title check, the empty-content check
 * and a save read back through notes(). The second covers leaving an empty, untitled note. The
 * third opens a stored note, checks that the bold button follows both clicks and the page's style
 * reports, and checks that sharing stores the page's current HTML.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralsato.commonlibrary.R;
import com.ralsato.mricheditor.ui.ActionImageView;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartbook.bean.net.RespNoteInfoList;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import unnamed.ApiUrls;
import unnamed.EditorActionType;
import unnamed.RichEditorCallback;

/**
 * The note editor against the backend stand-in. Robolectric's WebView runs no script, so the test
 * plays the page's side of the bridge: it reads the script the screen asked to run and answers
 * through the "MRichEditor" object the screen registered, as assets/richEditor.html does.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000108");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * The tests pass either a bare note with an empty notebook id, for a new note, or one read
     * back from the backend, for an existing note.
     */
    private NoteDetailActivity open(NoteInfo note) {
        Intent intent = new Intent(session.app, NoteDetailActivity.class).putExtra("noteInfo", note);
        return Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().visible().get();
    }

    private static ShadowWebView page(NoteDetailActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.mWebView));
    }

    /**
     * Reads page 1 of the user's notes, 10 per page, from the backend; the tests take item 0 as
     * the note just saved.
     */
    private RespNoteInfoList notes() {
        return (RespNoteInfoList) session.post(ApiUrls.getNotesListUrl, Map.of("uid", session.user.getId(),
                "token", session.user.getToken(), "pageSize", "10", "pageNo", "1", "noteid", ""), RespNoteInfoList.class);
    }

    @Test
    public void aNewNoteIsSavedWithTheHtmlThePageHandsBack() {
        NoteInfo note = new NoteInfo();
        note.setNotebook_id("");
        NoteDetailActivity activity = open(note);
        ShadowWebView page = page(activity);
        assertEquals("file:///android_asset/richEditor.html", page.getLastLoadedUrl());
        RichEditorCallback bridge = (RichEditorCallback) page.getJavascriptInterface("MRichEditor");

        activity.findViewById(R.id.tv_note_save).performClick();
        assertEquals(activity.getString(R.string.save_note_tilte_empty_hint), ShadowToast.getTextOfLatestToast());
        // With no title the save stops before asking the page for its HTML, so no getHtml script
        // is evaluated.
        assertNotEquals("RE.getHtml();", page.getLastEvaluatedJavascript());

        activity.mtvNoteTitle.setText("周一");
        activity.findViewById(R.id.tv_note_save).performClick();
        assertEquals("RE.getHtml();", page.getLastEvaluatedJavascript());
        // Empty HTML ends the save with the empty-content toast while the screen stays open, so
        // the next save can try again.
        bridge.returnHtml("");
        SignedIn.await(() -> activity.getString(R.string.note_content_empty).equals(ShadowToast.getTextOfLatestToast()));

        // The title is still set; this time the page answers with content, so the note is stored
        // and the screen finishes with RESULT_OK.
        activity.findViewById(R.id.tv_note_save).performClick();
        bridge.returnHtml("<p>今天写了<b>三页</b></p>");
        SignedIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NoteInfo saved = notes().getData().getList().get(0);
        assertEquals("周一", saved.getNotename());
        assertEquals("<p>今天写了<b>三页</b></p>", saved.getContent());
    }

    @Test
    public void backOnAnEmptyUntitledPageLeaves() {
        NoteInfo note = new NoteInfo();
        note.setNotebook_id("");
        NoteDetailActivity activity = open(note);
        RichEditorCallback bridge = (RichEditorCallback) page(activity).getJavascriptInterface("MRichEditor");
        // Back also asks the page for its HTML; with no title and empty HTML the screen finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        bridge.returnHtml("");
        SignedIn.await(activity::isFinishing);
    }

    @Test
    public void aSavedNoteFillsThePage_theToolbarFollowsTheCaret_shareEndsWithTheLink() {
        // Stores a note directly through the backend so the editor opens on an existing one.
        session.post(ApiUrls.upLoadNoteUrl, Map.of("uid", session.user.getId(), "token", session.user.getToken(),
                "notebook_id", "", "content", "<p>旧内容</p>", "notename", "旧笔记", "noteid", ""));
        NoteInfo note = notes().getData().getList().get(0);
        NoteDetailActivity activity = open(note);
        ShadowWebView page = page(activity);
        RichEditorCallback bridge = (RichEditorCallback) page.getJavascriptInterface("MRichEditor");
        assertEquals("旧笔记", activity.mtvNoteTitle.getText().toString());

        // At progress 100 the screen writes the stored content into the page with RE.insertHtml,
        // with '/' escaped as '\/' inside the string.
        page.getWebChromeClient().onProgressChanged((WebView) activity.findViewById(R.id.mWebView), 100);
        // Only the prefix is checked, so whatever follows the content in the call is free to vary.
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().startsWith("RE.insertHtml(\"<p>旧内容<\\/p>"));

        ActionImageView bold = activity.findViewById(R.id.ll_action_bar_container).findViewWithTag(EditorActionType.BOLD);
        bold.performClick();
        assertEquals("RE.exec(\"BOLD\");", page.getLastEvaluatedJavascript());
        // The button switches to its checked drawable on the click itself, before the page reports
        // anything.
        assertEquals(R.drawable.edit_bold_checked, shadowOf(bold.getDrawable()).getCreatedFromResId());
        // The page then reports BOLD as off, and the drawable must return to normal.
        bridge.notifyStyle("BOLD", "false");
        SignedIn.await(() -> shadowOf(bold.getDrawable()).getCreatedFromResId() == R.drawable.edit_bold_normal);

        // Share asks the page for its HTML; after the answer, tapping the panel's first entry ends
        // with the success toast and the new content stored.
        activity.findViewById(R.id.iv_share).performClick();
        bridge.returnHtml("<p>新内容</p>");
        SignedIn.tapSharePanel(activity, 0);
        SignedIn.await(() -> activity.getString(R.string.share_sucess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("<p>新内容</p>", notes().getData().getList().get(0).getContent());
    }
}
