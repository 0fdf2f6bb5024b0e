/*
 * Edits one note in a WebView rich-text editor loaded from a bundled HTML page, then saves it to
 * the server and can share it. The NoteInfo from the intent is fitted and inserted into the page
 * when loading reaches 100 percent. Its HTML is read back through RichEditorView.getHtml when the
 * user saves, shares or presses back. Saving posts request 10249; if sharing was asked for, a
 * 10250 request follows, and its URL reaches the share sheet through handler message 12007. The
 * toolbar buttons, a font panel fragment and a voice fragment share the flAction container, whose
 * visibility and height follow the soft keyboard through keyboardVisible. Images arrive as handler
 * messages and are uploaded with request 10251 before their URL is inserted into the editor.
 */
package com.ralsato.smartwriting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.AppInfo.AppUtils;
import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.utils.ClipboardUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.mricheditor.ui.ActionImageView;
import com.ralsato.sharesdk.ShareSDKUtils;
import com.ralsato.sharesdk.entity.CustomShareInfo;
import com.ralsato.sharesdk.entity.ShareResult;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SelectPhotoBaseActivity;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespSaveNote;
import com.ralsato.smartbook.bean.net.RespShareNote;
import com.ralsato.smartbook.bean.net.RespUploadNoteImageFile;
import com.ralsato.smartbook.fragment.EditFontFragment;
import com.ralsato.smartbook.fragment.EditVoiceFragment;
import com.ralsato.smartbook.fragment.EditorMenuFragment;
import com.ralsato.smartwriting.SmartWritingApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.BookApi;
import unnamed.ConfirmCallback;
import unnamed.DataCleaner;
import unnamed.EditorActionListener;
import unnamed.EditorActionType;
import unnamed.HtmlUtils;
import unnamed.KeyboardUtils;
import unnamed.PermissionUtils;
import unnamed.RichEditorCallback;
import unnamed.RichEditorView;
import unnamed.UserInfoProvider;

/**
 * IHttpListen delivers the results of all three server requests, told apart by request code (10249
 * save, 10250 share, 10251 image upload). ActionImageView.ActionCallback delivers the index of the
 * toolbar action the user picked to onActionSelected.
 */
public class NoteDetailActivity extends SelectPhotoBaseActivity implements IHttpListen,
        ActionImageView.ActionCallback
{

    @BindView(R.id.mllRootView)
    LinearLayout mllRootView;

    @BindView(R.id.mCommonTitleBar)
    CommonTitleBar mCommonTitleBar;

    @BindView(R.id.mtvNoteTitle)
    EditText       mtvNoteTitle;

    @BindView(R.id.mivKeyboard)
    ImageView      mivKeyboard;

    @BindView(R.id.mWebView)
    WebView        mWebView;

    /**
     * Holds the ActionImageView buttons built in initView. Each is tagged with its
     * EditorActionType, so findViewWithTag can find a button by type.
     */
    @BindView(R.id.ll_action_bar_container)
    LinearLayout llActionBarContainer;

    /**
     * Shared host for the font and voice fragments. It has three states: VISIBLE when a panel is
     * open, INVISIBLE when it only reserves the keyboard's height, and GONE when collapsed.
     */
    @BindView(R.id.flAction)
    FrameLayout flAction;

    private TextView  saveTextView;

    private ImageView shareImageView;

    /**
     * Written in two places: setSoftKeyboardVisible sets it at once, and the soft-input listener
     * sets it from the measured keyboard height. The listener's value is the later and actual one.
     */
    private boolean keyboardVisible;

    /**
     * The last toolbar selection. The 12016 message reads it to decide whether a delivered picture
     * path goes to OCR or to upload, so it must be set before that message arrives.
     */
    private EditorActionType currentAction;

    /**
     * Created at the end of initView() and null before that. The action buttons and
     * ToolbarActionHandler receive this reference, so initView() must run first.
     */
    RichEditorView         richEditor;
    RichEditorCallback     editorCallback;

    /**
     * Set only by the 12016 message in IMAGE mode. After a successful 10251 upload, the file at
     * this path is deleted if it still exists.
     */
    private String imagePath2;

    private List<ActionImageView> actionImageViews = new ArrayList<>();

    /**
     * This list and the two icon lists are read by the same index in initView's loop. All three
     * must keep the same count (seven) and the same order, or a button gets the wrong icons or the
     * loop fails on a shorter list.
     */
    private List<EditorActionType> actionTypes = Arrays.asList(EditorActionType.FONT_EDIT,EditorActionType.BOLD,
            EditorActionType.ITALIC,
            EditorActionType.UNDERLINE, EditorActionType.OCR,
            EditorActionType.VOICE_CONVERT_TEXT, EditorActionType.IMAGE);

    private List<Integer> normalIconResIds = Arrays.asList(R.drawable.edit_font_normal,
            R.drawable.edit_bold_normal, R.drawable.edit_italic_normal,
            R.drawable.edit_underline_normal,
            R.drawable.edit_ocr,
            R.drawable.edit_voice_normal,
            R.drawable.edit_image);

    private List<Integer> selectedIconResIds = Arrays.asList(R.drawable.edit_font_checked,
            R.drawable.edit_bold_checked, R.drawable.edit_italic_checked,
            R.drawable.edit_underline_checked,
            R.drawable.edit_ocr,
            R.drawable.edit_voice_checked,
            R.drawable.edit_image);


    private EditVoiceFragment voiceFragment;
    private EditFontFragment  fontFragment;

    /**
     * Chooses what a successful save does next: true starts the share request, false sets
     * RESULT_OK and finishes. Each save entry point sets it, and it is cleared again once a share
     * URL arrives.
     */
    private boolean shareAfterSave = false;

    private NoteInfo noteInfo;

    /**
     * Used by the save and share buttons. Empty editor HTML only shows a toast and keeps the
     * screen open, whereas the back-key path in saveEditorContent finishes on empty text.
     */
    private RichEditorCallback.RichEditorSaveListener saveCallback = text -> {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_content_empty);
            return;
        }
        processSaveNote(text);
    };

    /**
     * Every case after the first either runs on a message this activity posts itself (12007,
     * 12008) or on one delivered through getMessageHandler. msg.obj is cast to the type each case
     * expects: ShareResult, String, Uri or File.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted 100 ms after the voice fragment reports onFinish.
                case 12008:
                    removeVoiceFragment();
                    break;
                // Share results land here because shareNote passes this handler to
                // ShareSDKUtils.showShare. The failure description fills the share_failed format
                // string.
                case ShareSDKUtils.MSG_SHARE_FAILED: {
                    ShareResult shareResult = (ShareResult) msg.obj;
                    ToastUtils.showToast(ApplicationUtils.getApp(), String.format(getString(R.string.share_failed),
                            shareResult.getDesc()));
                    break;
                }
                case ShareSDKUtils.MSG_SHARE_SUCESS:
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.share_sucess);
                    break;
                case ShareSDKUtils.MSG_SHARE_CANCEL:
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.share_cancel);
                    break;
                // Carries the share URL from a successful 10250 response.
                case 12007:
                    shareNote((String) msg.obj);
                    break;
                // The Uri is turned into a filesystem path first because uploadNoteImage decodes
                // the image from a path.
                case 12022:
                    Uri uri = (Uri) msg.obj;
                    String realFileName = FileUtils.getRealPathFromURI(NoteDetailActivity.this, uri);
                    String realFileLog = "realFileName is " + realFileName;
                    uploadNoteImage(realFileName);
                    break;
                // Uploads the File's absolute path. imagePath2 is not set here, so this file is
                // not deleted after upload.
                case 12021:
                    File f = (File) msg.obj;
                    String fileLog = "fileName is " + f.getAbsolutePath();
                    uploadNoteImage(f.getAbsolutePath());
                    break;
                // A plain path string. With OCR selected it opens the OCR screen; with IMAGE
                // selected it is kept in imagePath2 and uploaded; with any other action it is
                // ignored.
                case 12016:
                    String result = String.valueOf(msg.obj);
                    if (currentAction == EditorActionType.OCR) {
                        openOcrActivity((String) msg.obj);
                    } else if (currentAction == EditorActionType.IMAGE) {
                        imagePath2 = (String) msg.obj;
                        uploadNoteImage(imagePath2);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Sends the editor HTML with the user id and token, the notebook id and the trimmed title. The
     * answer comes back in onClassSucess under 10249. If BookApi throws before the request starts,
     * the exception is only printed, so no toast or callback follows.
     */
    private void processSaveNote(String content) {
        String contentLog = "processSaveNote content :" + content;
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("notebook_id", noteInfo.getNotebook_id());
        params.put("content", content);
        params.put("notename", mtvNoteTitle.getText().toString().trim());
        // An empty noteid is sent for a note with no id yet. onClassSucess then stores the id the
        // server returns, so later saves update that same note.
        if (!StringUtils.isEmpty(noteInfo.getId())) {
            params.put("noteid", noteInfo.getId());
        } else {
            params.put("noteid", "");
        }

        String saveLog = "save note info is :" + content;

        try {
            BookApi.postWithCode(ApplicationUtils.getApp(), 10249, params, null, null, RespSaveNote.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after a successful save, so noteId is the server-assigned id even for a note
     * that was new. The share URL comes back under request code 10250.
     */
    private void shareNoteToServer(String noteId) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("noteid", noteId);
        try {
            BookApi.postWithCode(ApplicationUtils.getApp(),
                    10250, params, null, null,
                    RespShareNote.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends voice input: clears the voice button highlight, reopens the keyboard, and swaps the
     * voice fragment back for the font fragment.
     */
    private void removeVoiceFragment() {
        setActionImageFilter(EditorActionType.VOICE_CONVERT_TEXT, false);
        //恢复键盘
        if (!keyboardVisible) {
            setSoftKeyboardVisible(true);
        }
        if (voiceFragment != null) {
            FragmentManager fragmentManagerCompat = getSupportFragmentManager();
            FragmentTransaction transactionCompat = fragmentManagerCompat.beginTransaction();
            transactionCompat.remove(voiceFragment);
            // The font fragment was added in initView under the EditorMenuFragment class name, so
            // this lookup shows it again after showVoiceInput hid it.
            transactionCompat.show(fragmentManagerCompat.findFragmentByTag(EditorMenuFragment.class
                    .getName()));
            transactionCompat.commit();
            // Cleared so the next showVoiceInput builds and adds a fresh fragment instead of
            // reusing the removed one.
            voiceFragment = null;
        }
    }

    /**
     * Records the requested state at once rather than waiting for the soft-input listener, which
     * later overwrites it from the real keyboard height.
     */
    private void setSoftKeyboardVisible(boolean visible) {
        if(visible){
            KeyboardUtils.showSoftInput(this);
        }else{
            KeyboardUtils.hideSoftInput(this);
        }
        keyboardVisible = visible;
    }

    @Override
    public int getGalleryRequestCode() {
        return 1;
    }

    @Override
    public int getCameraRequestCode() {
        return 1;
    }

    @Override
    public int getPermissionRequestCode() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_detail;
    }

    @Override
    public void preSetContentView() {

    }

    @Override
    public Handler getMessageHandler() {
        return handler.getHandler();
    }

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCommonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar action code 2 takes the same save-or-leave path as the back key.
                if (action == 2) {
                    saveEditorContent();
                }
            }
        });

        // The save and share views sit in the title bar's right custom view. Both fetch the HTML
        // into saveCallback and differ only in the shareAfterSave value they set.
        saveTextView = mCommonTitleBar.getRightCustomView().findViewById(R.id.tv_note_save);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the HTML is requested, so an untitled note never
                // reaches processSaveNote from this button.
                if (!isTitleNotEmpty()) {
                    return;
                }
                shareAfterSave = false;
                richEditor.getHtml(editorCallback, saveCallback);
            }
        });

        shareImageView = mCommonTitleBar.getRightCustomView().findViewById(R.id.iv_share);
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTitleNotEmpty()) {
                    return;
                }
                shareAfterSave = true;
                richEditor.getHtml(editorCallback, saveCallback);
            }
        });

        noteInfo.setContent(HtmlUtils.fitImagesInHtml(noteInfo.getContent()));
        mWebView.loadUrl("file:///android_asset/richEditor.html");

    }

    /**
     * Trims the title first, so a title of only spaces counts as empty. Returning false also shows
     * the empty-title toast as a side effect.
     */
    private boolean isTitleNotEmpty() {
        if (StringUtils.isEmpty(mtvNoteTitle.getText().toString().trim())) {
            ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.save_note_tilte_empty_hint));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs for the back key and title bar action 2. Success later finishes through onClassSucess,
     * while a missing title leaves the screen open with a toast.
     */
    private void saveEditorContent() {
        shareAfterSave = false;
        // Leaving: a page with no text has nothing to save and closes; text is saved once titled.
        richEditor.getHtml(editorCallback, text -> {
            if (TextUtils.isEmpty(text)) {
                finish();
            } else if (isTitleNotEmpty()) {
                processSaveNote(text);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        noteInfo = (NoteInfo) getIntent().getSerializableExtra("noteInfo");
        // Without a NoteInfo the activity closes and the rest of setup is skipped.
        if (noteInfo == null) {
            finish();
            return;
        }
        // An existing name is shown as editable text; a note with no name gets only a hint, so the
        // title stays empty until the user types one.
        if (!StringUtils.isEmpty(noteInfo.getNotename())) {
            mtvNoteTitle.setText(noteInfo.getNotename());
        } else {
            mtvNoteTitle.setHint(R.string.please_input_note_name_hint);
        }
        // Must come before the loop because each button and ToolbarActionHandler take richEditor,
        // which this call creates.
        initView();
        // Converts 40 dp and 9 dp to pixels. At density 2.0 that gives 80 px and 18 px; at 2.625
        // the cast truncates 23.625 to 23.
        int actionSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        int imagePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                getResources().getDisplayMetrics());

        for (int i = 0, len = actionTypes.size(); i < len; i++) {
            final ActionImageView actionView = new ActionImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(actionSize, actionSize);
            layoutParams.leftMargin = imagePadding;
            layoutParams.rightMargin = imagePadding;
            actionView.setLayoutParams(layoutParams);
            actionView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            actionView.setActionType(actionTypes.get(i));
            // The tag is the EditorActionType, which setActionImageFilter, notifyFontStyleChange
            // and ToolbarActionHandler use to find this button.
            actionView.setTag(actionTypes.get(i));
            actionView.setRichEditorAction(richEditor);
            actionView.setBackgroundResource(R.drawable.bg_editor_action);
            actionView.setImageResource(normalIconResIds.get(i));
            actionView.setImageResources(normalIconResIds.get(i), selectedIconResIds.get(i));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // command() runs the button's action against the richEditor set above.
                    // setActionCallback(this) registers the activity as the button's
                    // ActionCallback, whose onActionSelected is implemented below.
                    actionView.command();
                }
            });
            actionView.setActionCallback(this);
            llActionBarContainer.addView(actionView);
            actionImageViews.add(actionView);
        }
        // Added under the EditorMenuFragment class name, the tag later used to show it again after
        // the voice fragment is removed.
        fontFragment = EditFontFragment.newInstance(null, this,
                R.id.flAction);
        // Sends the font panel's choices (size, colours, family, line height and styles) to the
        // editor.
        fontFragment.setActionClickListener(new ToolbarActionHandler(richEditor));
        FragmentManager fragmentManagerCompat = getSupportFragmentManager();
        FragmentTransaction transactionCompat = fragmentManagerCompat.beginTransaction();
        transactionCompat.add(R.id.flAction, fontFragment, EditorMenuFragment.class.getName());
        transactionCompat.commit();

        // the action panel takes the soft keyboard's height while the keyboard is shown
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            // A positive height means the keyboard is open. flAction then turns INVISIBLE at that
            // height, so opening a panel later does not shift the layout.
            keyboardVisible = height > 0;
            if (height > 0) {
                flAction.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = flAction.getLayoutParams();
                layoutParams.height = height;
                flAction.setLayoutParams(layoutParams);
            } else {
                // When the keyboard closes, the INVISIBLE placeholder collapses to GONE. A panel
                // made VISIBLE while the keyboard was up stays, keeping the keyboard's height.
                if(flAction.getVisibility() != View.VISIBLE) {
                    flAction.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets up the WebView before the page loads. It registers the two JavaScript bridges and wraps
     * the view in RichEditorView, which all editor commands go through.
     */
    private void initView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new ProgressChromeClient());
        mWebView.setWebViewClient(new EditorWebViewClient());
        // JavaScript is needed both for the MRichEditor and JSInterface bridges and for the script
        // EditorWebViewClient runs after each page load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        editorCallback = new RichEditorCallbackImpl();
        // Page script reaches editorCallback under the name MRichEditor and HtmlBridge under
        // JSInterface; onPageFinished calls JSInterface.getSource by that name.
        mWebView.addJavascriptInterface(editorCallback, "MRichEditor");
        mWebView.addJavascriptInterface(new HtmlBridge(this, mWebView), "JSInterface");
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.getSettings().setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Built last so it wraps the fully configured WebView.
        richEditor = new RichEditorView(mWebView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 8001) {
            String ocrResult = data.getStringExtra("OCR_RESULT_KEY");
            String ocrLog = "ocr data is :" + ocrResult;
        }
    }

    @OnClick(R.id.mivKeyboard)
    void keyBoardOP(View v) {
        setSoftKeyboardVisible(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSucess(int requestCode, String rsp) {

    }

    @Override
    public void onClassSucess(int requestCode, Object rsp) {
        if (isDestroyed() || isFinishing()) {
            // ignore responses once the activity is closing
            return;
        }

        switch (requestCode) {
            case 10249:
                RespSaveNote respSaveNote = (RespSaveNote) rsp;
                if (!respSaveNote.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_save_failed);
                    return;
                }
                // The server id is stored only the first time, so later saves send it as noteid
                // and update the same note.
                if(StringUtils.isEmpty(noteInfo.getId())) {
                    noteInfo.setId(respSaveNote.getData().getNoteid());
                }
                noteInfo.setNotename(mtvNoteTitle.getText().toString() );
                ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_save_sucess);
                // A share-after-save request keeps the screen open for the share sheet; a plain
                // save returns RESULT_OK and closes.
                if (shareAfterSave) {
                    shareNoteToServer(noteInfo.getId());
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 10250:
                RespShareNote respShareNote = (RespShareNote) rsp;
                if (!respShareNote.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_share_failed);
                    return;
                }
                String shareUrl = respShareNote.getData().getShareurl();
                // Cleared so a later plain save finishes instead of sharing again.
                shareAfterSave = false;
                // shareNote runs from the handler's message loop, through the 12007 case above.
                MessageUtil.SendMSG(handler.getHandler(), 12007, shareUrl);
                break;
            case 10251:
                RespUploadNoteImageFile respUploadNoteImageFile = (RespUploadNoteImageFile) rsp;
                if (!respUploadNoteImageFile.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_upload_file_failed);
                    return;
                }
                String noteImageUrl = respUploadNoteImageFile.getData().getImgUrl();
                // The server URL is inserted, not the local path. Then the local file held in
                // imagePath2 is deleted.
                richEditor.insertImage(noteImageUrl);
                if (!StringUtils.isEmpty(imagePath2) && FileUtils.isFileExists(imagePath2)) {
                    if (!FileUtils.deleteFile(imagePath2)) {
                        String deleteLog = "delete file failed:" + imagePath2;
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String tips) {
        switch (requestCode) {
            case 10249:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_save_failed) + tips);
                break;
            case 10250:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_share_failed) + tips);
                break;
            case 10251:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_upload_file_failed) + tips);
                break;
        }
    }

    @Override
    public void onProcessStart(int requestCode) {

    }

    @Override
    public void onFinished(int requestCode) {

    }

    @Override
    public void onPrcess(int requestCode, int progress) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.mivAction)
    void onClickAction() {
        if (flAction.getVisibility() == View.VISIBLE) {
            flAction.setVisibility(View.GONE);
        } else {
            if (keyboardVisible) {
                KeyboardUtils.hideSoftInput(this);
            }
            flAction.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.mivLineHeight)
    void onClickLineHeight() {
        richEditor.setLineHeight(20);
    }

    @OnClick(R.id.mivTextColor)
    void onClickTextColor() {
        richEditor.setTextColor("blue");
    }

    @OnClick(R.id.mivInsertTable)
    void onClickInsertTable() {

    }

    @OnClick(R.id.mivInsertLink)
    void onClickInsertLink() {

    }

    @OnClick(R.id.mivHighlight)
    void onClickHighlight() {
        richEditor.setBackColor("red");
    }

    @OnClick(R.id.mivInsertImage)
    void onClickInsertImage() {
        showPhotoChoosePopup();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (flAction.getVisibility() == View.INVISIBLE) {
            flAction.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveEditorContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 文本编辑工具条选择事件
     */
    @Override
    public void onActionSelected(int index) {
        // Stored before dispatch because the 12016 message reads currentAction later to route a
        // returned picture path.
        currentAction = EditorActionType.fromIndex(index);
        // switch on the ordinal of the selected action type
        switch (currentAction.ordinal()) {
            case 34:
                toggleFontPanel();
                break;
            case 27:
                setSoftKeyboardVisible(false);
                showPhotoChoosePopup();
                break;
            case 36:
                PermissionUtils.requestVoiceInput(this);
                break;
            case 35:
                setSoftKeyboardVisible(false);
                showPhotoChoosePopup();
                break;
            case 37:
                setSoftKeyboardVisible(false);
                break;
        }
    }

    /**
     * Switches between the keyboard and the font panel, and clears the voice highlight and any
     * voice fragment along the way.
     */
    private void toggleFontPanel() {
        //取消语音输入
        setActionImageFilter(EditorActionType.VOICE_CONVERT_TEXT, false);
        //取消键盘时要显示字体选择面板，否则直接隐藏
        if (!keyboardVisible) {
            setSoftKeyboardVisible(true);
            setActionImageFilter(EditorActionType.FONT_EDIT, false);
        } else {
            setSoftKeyboardVisible(false);
            //移除语音输出
            if (voiceFragment != null) {
                FragmentManager fragmentManagerCompat = getSupportFragmentManager();
                FragmentTransaction transactionCompat = fragmentManagerCompat.beginTransaction();
                transactionCompat.remove(voiceFragment);
                transactionCompat.show(fragmentManagerCompat.findFragmentByTag(EditorMenuFragment.class
                        .getName()));
                transactionCompat.commit();
                voiceFragment = null;
            }
            //显示字体菜单
            flAction.setVisibility(View.VISIBLE);
            //设置高亮
            setActionImageFilter(EditorActionType.FONT_EDIT, true);
        }
    }

    /**
     * 显示语音输入
     */
    public void showVoiceInput() {
        setActionImageFilter(EditorActionType.FONT_EDIT, false);
        setActionImageFilter(EditorActionType.VOICE_CONVERT_TEXT, true);
        setSoftKeyboardVisible(false);
        flAction.setVisibility(View.VISIBLE);
        // The null check means a second call while voice input is open only resets the highlights
        // and visibility and adds no second fragment.
        if (voiceFragment == null) {
            voiceFragment = EditVoiceFragment.newInstance(null, this,
                    R.id.flAction);
            voiceFragment.setListener(new EditVoiceFragment.VoiceCallback() {
                @Override
                public void onTextResult(String text) {
                    String textLog = "receive text is :" + text;
                    richEditor.insertText(text);
                }

                @Override
                public void onFinish() {
                    // The removal is posted as message 12008 after 100 ms rather than done inside
                    // the fragment's own callback.
                    handler.sendEmptyMessageDelayed(12008, 100);
                }
            });
            FragmentManager fragmentManagerCompat = getSupportFragmentManager();
            FragmentTransaction transactionCompat = fragmentManagerCompat.beginTransaction();
            transactionCompat.add(R.id.flAction, voiceFragment, EditVoiceFragment.class.getName());
            // The font fragment is hidden, not removed; removeVoiceFragment and toggleFontPanel
            // show it again by tag.
            transactionCompat.hide(fontFragment);
            transactionCompat.commit();
        }
    }

    /**
     * Opens the share sheet for the given URL, with the note name as title and product_desc as
     * description, plus an extra entry that copies the link.
     */
    protected void shareNote(String shareUrl) {
        try {
            List<CustomShareInfo> customs = new ArrayList<>();
            CustomShareInfo customShareInfo = new CustomShareInfo();
            customShareInfo.setLabelName(getString(R.string.copy_link));
            customShareInfo.setLogoResId(R.mipmap.icon_copy);
            customShareInfo.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyText(NoteDetailActivity.this, shareUrl);
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.copy_link_to_clipboard);
                }
            });
            customs.add(customShareInfo);

            // Passing this handler makes the success, failure and cancel results arrive as the
            // MSG_SHARE_* cases above.
            ShareSDKUtils.showShare(this, handler.getHandler(),
                    SmartWritingApplication.buildShareInfo(this, AppUtils
                            .getAppName(this, getPackageName()),
                            "http://notes.example/uploads/version/smartpen/app_logo.jpg", shareUrl,
                            noteInfo.getNotename(), getResources().getString(R.string.product_desc),
                            null), customs);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the picture path under OCR_PATH_KEY; the result returns to onActivityResult with
     * request code 8001.
     */
    protected void openOcrActivity(String picturePath) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OCR_PATH_KEY", picturePath);
        IntentUtils.switchActivityForResult(this, ParseNoteActivity.class, 8001, params);
    }

    /**
     * Finds the first toolbar button tagged with actionType by linear search. Types with no button
     * (anything outside actionTypes) are ignored silently.
     */
    private void setActionImageFilter(EditorActionType actionType, boolean isSelected) {
        ActionImageView actionImageView = null;
        for (ActionImageView actionView : actionImageViews) {
            if ((EditorActionType)actionView.getTag() == actionType) {
                actionImageView = actionView;
                break;
            }
        }
        if (actionImageView != null) {
            actionImageView.setImageFilter(isSelected);
        }
    }


    /**
     * The positive button calls callback.proceed() and the negative button callback.cancel().
     */
    public void showAlertDialog(final ConfirmCallback callback) {
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_micphone_only_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel())
                .show();
    }

    public void showSpeechToast(){
        ToastUtils.showToast(getApplicationContext(), R.string.permission_micphone_only_denied);
    }

    /**
     * The positive button opens the app's settings screen through DataCleaner; the negative button
     * only closes the dialog.
     */
    public void showConfirmDialog(){
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_micphone_only)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> {
                    DataCleaner dataCleaner = new DataCleaner();
                    dataCleaner.openAppSettings(ApplicationUtils.getApp());
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {})
                .show();
    }


    /**
     * 图片上传
     */
    private void uploadNoteImage(String imagePath) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("uid", userInfo.getId());
        mapData.put("token", userInfo.getToken());
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        if (bm == null) {
            // the picked file could not be read as an image
            ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_upload_file_failed);
            return;
        }
        mapData.put("img_width", bm.getWidth());
        mapData.put("img_height", bm.getHeight());
        // The file goes as a single multipart part under the key "file", next to the uid, token
        // and size fields.
        Map<String, File> map = new HashMap<>(1);
        map.put("file", new File(imagePath));
        try {
            BookApi.postWithCode(ApplicationUtils.getApp(),
                    10251, mapData, null, map, RespUploadNoteImageFile.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps all navigation inside this WebView and sends the loaded page's HTML to HtmlBridge when
     * loading ends.
     */
    class EditorWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL into this same WebView and returns true, so no outside app
            // is asked to handle it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest
                request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String urlLog = "url is :" + url;
            // Runs after every finished load: the page passes its whole outerHTML to
            // HtmlBridge.getSource through the JSInterface name. The trailing void(0) makes the
            // expression yield undefined, so the page is not replaced by a result.
            view.loadUrl("javascript:window.JSInterface.getSource" + "(document.documentElement.outerHTML);void(0)");
            super.onPageFinished(view, url);
        }
    }

    /**
     * Inserts the note once the editor page has fully loaded, then opens the keyboard.
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Content can only be inserted at 100 percent, once the editor page is loaded and its
            // script can take the call.
            if (newProgress == 100) {
                //load data
                String htmlLog = "html:" + noteInfo.getContent();
                if (!TextUtils.isEmpty(noteInfo.getContent())) {
                    String insertLog = "insert note info is :" + noteInfo.getContent();
                    // Newlines are removed and written back into noteInfo before insertion, so
                    // "<p>a</p>\n<p>b</p>" becomes "<p>a</p><p>b</p>".
                    noteInfo.setContent(noteInfo.getContent().replace("\n", ""));
                    String insertedLog = "insert note info is :" + noteInfo.getContent();
                    richEditor.insertHtml(noteInfo.getContent());
                }
                KeyboardUtils.showSoftInput(NoteDetailActivity.this);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }


    /**
     * The context argument is accepted but not stored; only the WebView is kept.
     */
    public class HtmlBridge {

        WebView webView;

        public HtmlBridge(Context context, WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void getSource(final String html) {
            String sourceLog = "getSource html :" + html;

            // The pattern removes all whitespace; the empty matches of \s* are replaced with
            // nothing and leave the text unchanged.
            String result = html.replaceAll("\\s*|\t|\r|\n", "");
            result = result.replaceAll("<[^>]*>", "");
            // Each line drops everything up to and including the next "}". For "a{x}b{y}Hi" the
            // two lines give "b{y}Hi" and then "Hi". With no "}" left, indexOf returns -1 and
            // substring(0) keeps the whole text.
            result = result.substring(result.indexOf("}") + 1);
            result = result.substring(result.indexOf("}") + 1);
            // The untouched html is parsed with Jsoup so the title, image captions and tables can
            // be found by element.
            Document doc = Jsoup.parseBodyFragment(html);
            String title = doc.select("title").text();
            result = result.replaceFirst(title, "");

            // The text of every element with class guid-img is removed from the result.
            Elements divs = doc.getElementsByClass("guid-img");
            if (divs != null && !divs.isEmpty()) {
                for (int i = 0; i < divs.size(); i++) {
                    String tempName = divs.get(i).text();
                    String deleteLog = "delete pic name " + tempName;
                    result = result.replaceAll(tempName, "");
                }
            }

            Elements tables = doc.select("table");
            String tabItems = tables.text();
            // Spaces are removed from the table text so it matches the whitespace-free result
            // string it is removed from.
            tabItems = tabItems.replaceAll(" ", "");
            result = result.replaceAll(tabItems, "");

            String finalLog = "final text = " + result;
        }
    }

    /**
     * Registered as MRichEditor: style changes reported by the editor page update both the
     * matching toolbar button and the font panel.
     */
    public class RichEditorCallbackImpl extends RichEditorCallback {

        @Override
        public void notifyFontStyleChange(EditorActionType actionType, String data) {
            // Found by its EditorActionType tag; types with no toolbar button are skipped, and the
            // font panel still gets the change.
            ActionImageView actionImageView = (ActionImageView) llActionBarContainer.findViewWithTag(actionType);
            if (actionImageView != null) {
                actionImageView.notifyFontStyleChange(actionType, data);
            }
            if (null != fontFragment) {
                fontFragment.onEditAction(actionType, data);
            }
        }
    }


    /**
     * Routes actions from the font panel to the editor: values such as size and colour go straight
     * to RichEditorView, and style toggles go through the toolbar buttons.
     */
    private class ToolbarActionHandler implements EditorActionListener {

        private RichEditorView richEditor;

        public ToolbarActionHandler(RichEditorView editor) {
            this.richEditor = editor;
        }

        @Override
        public void onActionPerform(EditorActionType actionType, Object... params) {
            if (richEditor == null) {
                return;
            }
            // Only the first parameter is used and must be a String; without parameters data stays
            // "".
            String data = "";
            if (params != null && params.length > 0) {
                data = (String) params[0];
            }

            switch (actionType) {
                case SIZE:
                    String sizeLog = "set font size  is " + data;
                    // Double.parseDouble needs a numeric string such as "16" (giving 16.0); the ""
                    // default would throw NumberFormatException.
                    richEditor.setFontSize(Double.parseDouble(data));
                    break;
                case TABLE:
                    onClickInsertTable();
                    break;
                case LINK:
                    onClickInsertLink();
                    break;
                case H1:
                case H2:
                case H3:
                case H4:
                case H5:
                case H6:
                case BOLD:
                case ITALIC:
                case UNDERLINE:
                case SUPERSCRIPT:
                case SUBSCRIPT:
                case STRIKETHROUGH:
                case JUSTIFY_LEFT:
                case JUSTIFY_CENTER:
                case JUSTIFY_RIGHT:
                case JUSTIFY_FULL:
                case LINE:
                case ORDERED:
                case UNORDERED:
                case CODE_VIEW:
                case INDENT:
                case OUTDENT:
                case BLOCK_QUOTE:
                case BLOCK_CODE:
                case NORMAL:
                    // performClick runs the button's listener, so the action goes through the same
                    // command() path as a tap. Of these types only BOLD, ITALIC and UNDERLINE have
                    // buttons; the others find nothing.
                    ActionImageView actionImageView = (ActionImageView) llActionBarContainer.findViewWithTag(actionType);
                    if (actionImageView != null) {
                        actionImageView.performClick();
                    }
                    break;
                case FORE_COLOR:
                    String foreColorLog = "set force color is " + data;
                    // The colour string is passed to the editor unchanged.
                    richEditor.setTextColor(data);
                    break;
                case BACK_COLOR:
                    String backColorLog = "set back color is " + data;
                    richEditor.setBackColor(data);
                    break;
                case LINE_HEIGHT:
                    String lineHeightLog = "set font line_light  is " + data;
                    richEditor.setLineHeight(Double.parseDouble(data));
                    break;
                case FAMILY:
                    String familyLog = "set font family  is " + data;
                    richEditor.setFontName(data);
                    break;
                case IMAGE:
                    onClickInsertImage();
                    break;
            }
        }
    }
}
