package com.ralsato.smartwriting.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.ralsato.audio.MusicService;
import com.ralsato.smartbook.bean.ElementCmdCode;
import com.ralsato.commonlibrary.AppInfo.AppUtils;
import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarNightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.popmenu.DropPopMenu;
import com.ralsato.commonlibrary.UI.popmenu.MenuItem;
import com.ralsato.commonlibrary.UI.statusBar.NotchPhoneUtils;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.imagecompress.ImageUtil;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.PathUtils;
import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.record.camera.CameraView;
import com.ralsato.sharesdk.ShareInfo;
import com.ralsato.sharesdk.ShareSDKUtils;
import com.ralsato.sharesdk.entity.ShareResult;
import com.ralsato.smartbook.DB.BookOutlineDao;
import com.ralsato.smartbook.DB.BookPageDao;
import com.ralsato.smartbook.DB.BookStatusOP;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.DB.OffLineDotDao;
import com.ralsato.smartbook.DB.PdfFileDao;
import com.ralsato.smartbook.DB.RecordDao;
import com.ralsato.smartbook.DB.SpecialAreaIDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SmartPenActivity;
import com.ralsato.smartbook.activity.Base.SmartPenActivityNew;
import com.ralsato.smartbook.adapter.SimpleTreeAdapter;
import com.ralsato.smartbook.bean.BookOutlineInfo;
import com.ralsato.smartbook.bean.BookPageInfo;
import com.ralsato.smartbook.bean.BookPageInfoJson;
import com.ralsato.smartbook.bean.Dots;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.Node;
import com.ralsato.smartbook.bean.OffLineDotInfo;
import com.ralsato.smartbook.bean.OutlineInfo;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartbook.bean.PenDotBean;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbook.bean.SpecialAreaInfo;
import com.ralsato.smartbook.bean.ToolBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqBookPageDetailSupplement;
import com.ralsato.smartbook.bean.net.ReqBookPageRemarkSupplement;
import com.ralsato.smartbook.bean.net.ReqSyncPutBookPage;
import com.ralsato.smartbook.bean.net.RespBookPageInfo;
import com.ralsato.smartbook.bean.net.RespBookTemplates;
import com.ralsato.smartbook.bean.net.RespMicroClassDetail;
import com.ralsato.smartbook.bean.net.RespMicroClassList;
import com.ralsato.smartbook.bean.net.RespOutlineInfo;
import com.ralsato.smartbook.bluetooth_pen.BookView;
import com.ralsato.smartbook.bluetooth_pen.DrawView;
import com.ralsato.smartbook.bluetooth_pen.NoteDrawView;
import com.ralsato.smartbook.bluetooth_pen.PictureDrawView;
import com.ralsato.smartbook.pregnant_bean.BookStatus;
import com.ralsato.smartwriting.SmartWritingApplication;
import com.ralsato.smartwriting.dialog.ExportPdfDlg;
import com.ralsato.smartwriting.fragment.toolbar.PregnantBottomToolBar;
import com.ralsato.smartwriting.fragment.toolbar.PregnantLeftToolBar;
import com.ralsato.smartwriting.fragment.toolbar.PregnantTopToolBar;
import com.ralsato.smartwriting.R;
import com.google.gson.Gson;
import com.itextpdf.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoader;
import unnamed.BluetoothBean;
import unnamed.BluetoothPrinter;
import unnamed.BluetoothUtils;
import unnamed.BookApi;
import unnamed.BookImageHelper;
import unnamed.BookPaths;
import unnamed.BookReadPermissions;
import unnamed.BookSection;
import unnamed.BookTypeChecker;
import unnamed.CameraChangeCallback;
import unnamed.ChoiceDialog;
import unnamed.ColorTable;
import unnamed.ConfirmCallback;
import unnamed.CountDownBase;
import unnamed.CountDownDialog;
import unnamed.CustomAlertDialog;
import unnamed.DataCleaner;
import com.bumptech.glide.load.DataSource;
import unnamed.DotMap;
import unnamed.DrawerToggle;
import unnamed.GuideDialog;
import unnamed.HeartbeatThread;
import unnamed.ImageCompressor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import unnamed.ImageUriUtils;
import unnamed.AudioRecorder;
import unnamed.OfflineDotSender;
import unnamed.OutlineParser;
import unnamed.PaperSizes;
import unnamed.PdfExporter;
import unnamed.PenActions;
import unnamed.BluetoothPenListener;
import unnamed.RalsatoDot;
import unnamed.PenDotFileWriter;
import unnamed.PenInfo;
import unnamed.PenRecorder;
import unnamed.PenStrokeDrawer;
import unnamed.MusicItem;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.RecordDialog;
import unnamed.RecordState;
import unnamed.RecordTimeDialog;
import unnamed.RecorderListener;
import unnamed.RecordingDialog;
import com.bumptech.glide.request.target.Target;
import unnamed.ShareDialog;
import unnamed.SpecialAreaHelper;
import unnamed.StampConfig;
import unnamed.StatusCallback;
import unnamed.UserInfoProvider;
import unnamed.VideoUtils;
import unnamed.VideoSettingPrefs;

/**
 * <p/>
 * Description: 孕记事本读书界面
 */
public class PregnantBookReadActivity extends SmartPenActivityNew implements View.OnClickListener,
        StatusCallback, ShareDialog.Callback, RecordDialog.Listener,
        IHttpListen, BookView.TouchEventCallback, RecorderListener, ExportPdfDlg.ExportListener {

    /**
     * Tag passed to setTag in initView and returned as the analytics page name in
     * getUmengPageName.
     */
    private static final String TAG = "PBookReadAct";

    // http request ids
    private static final int REQ_BOOK_OUTLINE = 5010;
    /**
     * Request ids are handed to BookApi calls and come back to onClassSucess and onError, which
     * branch on them. onError also groups the literal 5012 with the page and outline requests, so
     * that failure gets a toast as well.
     */
    private static final int ReqBookPageRemarkUpload = 5011;
    private static final int ReqBookPageDetail = 5014;
    private static final int ReqBookUpload = 5015;
    private static final int ReqDelete = 5016;
    private static final int REQ_BOOK_TEMPLATES = 10026;
    private static final int REQ_MICROCLASS_DETAIL = 10027;
    private static final int REQ_MICROCLASS_LIST = 10028;
    private static final int REQ_MICROCLASS_UPLOAD = 10029;

    // activity request codes
    private static final int REQ_ALBUMNEW_CODE = 0;
    /**
     * startActivityForResult codes. onActivityResult only branches on REQUEST_CODE,
     * REQUEST_TEMPLATE and REQUEST_SELECT_PEN; results for the album (0), camera (1) and
     * record-note (1400) codes are only passed to super.onActivityResult.
     */
    private static final int REQ_CAMERA_CODE = 1;
    private static final int REQUEST_TEMPLATE = 1004;
    private static final int REQUEST_RECORD_NOTE = 1400;
    private static final int REQUEST_SELECT_PEN = 1500;
    /**
     * onActivityResult treats this code as the answer to the Bluetooth-enable prompt. On RESULT_OK
     * it checks Bluetooth once more and then starts the pen scan; any other result only shows a
     * toast.
     */
    private static final int REQUEST_CODE = 3003;

    // handler messages
    private static final int MSG_UPLOAD_REMARK = 200;
    /**
     * These go to the WeakHandler callback in initData. Some values also appear among the request
     * codes (MSG_TEMPLATE and REQUEST_TEMPLATE are both 1004), but the two sets do not collide,
     * because one is dispatched by the handler and the other by onActivityResult.
     */
    private static final int MSG_SAVE_PAGE = 400;
    private static final int MSG_OFFLINE_PROGRESS = 500;
    private static final int MSG_OFFLINE_SYNC_FINISHED = 501;
    private static final int MSG_OFFLINE_DOTS_DONE = 600;
    private static final int MSG_BLUETOOTH_CONNECT = 700;
    private static final int MSG_BLUETOOTH_RECONNECT = 701;
    private static final int MSG_BLUETOOTH_CONNECT_WITHMAC = 702;
    private static final int MSG_DISMISS_PROGRESS = 1001;
    private static final int MSG_START_HEARTBEAT = 1002;
    private static final int MSG_AUDIO_NOTE = 1003;
    private static final int MSG_TEMPLATE = 1004;
    private static final int MSG_HIDE_TOOLBARS = 2001;
    private static final int MSG_OFFLINE_DOT_COUNT = 3001;
    private static final int MSG_OFFLINE_DATA_LIST = 3002;
    private static final int MSG_SPECIAL_AREA_LINK = 4001;
    private static final int MSG_SPECIAL_AREA_PAGES = 4002;
    /**
     * Sent by onKeyDown for the back key. The handler forces a note save, stores the page index
     * under the my-book id and finishes the activity.
     */
    private static final int MSG_EXIT = 12004;
    private static final int MSG_SAVE_RECORD_NOTE = 12005;
    private static final int MSG_PEN_SYNC_COMPLETE = 12006;
    private static final int MSG_PEN_FLUSH = 12007;
    private static final int MSG_DISMISS_CONFIRM_DIALOG = 12009;
    private static final int MSG_SHARE_SUCCESS = 12010;
    private static final int MSG_SHARE_FAILED = 12011;
    private static final int MSG_SHARE_CANCEL = 12012;
    private static final int MSG_SPECIAL_VIDEO_DATA = 12013;
    private static final int MSG_SPECIAL_AUDIO_DATA = 12014;
    private static final int MSG_OID_CODE = 12015;
    private static final int MSG_PICTURE_URI = 12016;
    private static final int MSG_CAMERA_PHOTO = 12021;
    private static final int MSG_ALBUM_PHOTO = 12022;
    /**
     * setBackgroundImage posts this with the pen page id. loadOfflineDots then either replays
     * stored offline dots or, when none exist, posts MSG_HOME_DOT so the cached home dots are
     * drawn instead.
     */
    private static final int MSG_DRAW_OFFLINE_DOTS = 301013;
    private static final int MSG_HOME_DOT = 301014;

    // page switch directions
    private static final int TRANSFER_PRE = 1;
    /**
     * Directions for switchPage. PRE and NEXT step by one page, INPUT reads the 1-based number
     * typed into the bottom toolbar, and TOUCH takes a 1-based page number as the second argument.
     */
    private static final int TRANSFER_NEXT = 2;
    private static final int TRANSFER_INPUT = 3;
    private static final int TRANSFER_TOUCH = 4;

    /**
     * Static, so it outlives this activity instance. Once the user picks ignore in the offline
     * prompt, showPenConnectDialog returns early for the rest of the process.
     */
    public static boolean penDialogDismissed;
    public ListView mTree;
    /**
     * Created lazily by ensureVideoRecorder. openSaveRecord sets it back to null, so the next
     * recording gets a fresh PenRecorder bound to mBook.
     */
    public PenRecorder mVideoRecorder;
    /**
     * Set in onRecordFinished and read by createMicroClass on its background thread to build the
     * micro-class record and cover image.
     */
    public String mVideoFileName;
    public SimpleTreeAdapter mTreeAdpter;
    /**
     * List position of the outline node that is currently checked. The tree click handler unchecks
     * this position before checking the newly tapped one; it starts at 0.
     */
    public int firstSelected;
    /**
     * Created in initData with the handler's Handler. resetAudioRecording, pauseAudioRecording,
     * saveRecordNote and onResult codes 170011 and 170016 use it directly, so they must not run
     * before initData.
     */
    public AudioRecorder m_audioRecorder;
    /**
     * uploadRemark uses this page id to pick the note file and to build the multipart key, e.g.
     * page_remark_7 for page 7.
     */
    public int mRemarkPageId;
    public NoteDrawView mNoteDrawView;
    public PictureDrawView mPicDrawView;
    public CameraView mCameraView;
    /**
     * Fed by onTouch whenever the draw mode is not PICTURE. Its callbacks forward down, scroll and
     * tap events to handleTouchDown, handleTouchMove and handleSingleTap, and turn pages on a long
     * enough fling.
     */
    public GestureDetector mGestureDetector;
    /**
     * Current dot position in note-view pixels, after the paper offset is removed and the value is
     * scaled. processEachDot and processHoverDot both write it, and a pen-up dot resets it to 0.
     */
    public float mDrawX;
    public float mDrawY;
    /**
     * Position of the last drawn dot. A move dot uses it to bound the invalidated rectangle, and a
     * pen-up dot with a zero coordinate is drawn here instead.
     */
    public float mPrevDrawX;
    public float mPrevDrawY;
    /**
     * Book taken from the "bookInfo" extra. Nearly every method reads it, which is why
     * readIntentExtras finishes the activity when it is missing.
     */
    public MyBookBean mMyBookBean;
    /**
     * JSON of the book's outline, set only when the bean carries a non-empty outline list.
     * initData hands it to loadOutlines to fill the drawer tree.
     */
    public String strOutlineInfo;
    /**
     * Page details gathered from every page-detail response batch. SpecialAreaHelper receives this
     * list for hit tests, video playback and web views.
     */
    public List<BookPageInfo> bookPages;
    @BindView(R.id.book_view)
    public BookView mBook;
    @BindView(R.id.iv_book_detail)
    public ImageView mBookDetail;
    @BindView(R.id.cl_bottom_bar)
    public PregnantBottomToolBar mBottomToolBar;
    @BindView(R.id.left_bar_menu)
    public LinearLayout mLeftLayoutMenu;
    @BindView(R.id.left_bar)
    public PregnantLeftToolBar mLeftToolBar;
    @BindView(R.id.main_drawer_layout)
    public DrawerLayout mMainDrawerLayout;
    @BindView(R.id.ll_topbar)
    public LinearLayout mTopBar;
    @BindView(R.id.top_bar)
    public PregnantTopToolBar mTopToolBar;
    @BindView(R.id.book_parent)
    public RelativeLayout mrlBookParent;
    /**
     * Time of the previous recorded pen dot, first set when an audio note starts. recordPenDot
     * stores each dot's gap since the previous one and then moves this forward.
     */
    public long recordStartTime;
    /**
     * Created with the handler on the first offline sync. handleItemSelected queues dots for other
     * pages into it only once it exists.
     */
    public OfflineDotSender mOfflineDotSender;
    public DropPopMenu moreMenu;
    public AnimationDrawable recordingAnim;
    public AnimationDrawable audioRecordAnim;
    /**
     * Set when the MusicService binds. The music codes in dispatchOidCode check it for null,
     * because binding finishes asynchronously after initData.
     */
    public MusicService musicService;
    public String strImageFileName;
    public String m_ShareFileName;
    /**
     * Shared editing mode. applyDrawMode pushes it to the note view, the picture view and mBook.
     * While it is PICTURE, canDrawPenStroke blocks most actions and onTouch sends touches straight
     * to the picture layer.
     */
    public DrawView.PenMode mDrawMode = DrawView.PenMode.DRAW;
    // flags that force the next savePage() to store the note
    public boolean mNoteErased = false;
    /**
     * shouldSaveNote reads these flags in the order mNoteErased, mForceSave, mShareSave. It clears
     * only the first one it finds set, so two set flags force two consecutive saves.
     */
    public boolean mForceSave = false;
    public boolean mShareSave = false;
    public List<OutlineInfo> mDatas = null;
    /**
     * Set by handleSingleTap when the bars are shown. The drawer listener reads it to hide the
     * left toolbar menu only while the bars are visible.
     */
    public boolean isToolbarVisible = false;
    /**
     * Set before the countdown starts and cleared when the countdown finishes, so the back key is
     * refused during the countdown. After that, onKeyDown relies on mVideoRecorder.isRecording
     * instead.
     */
    public boolean isRecordingVideo = false;
    /**
     * Page index captured when an audio note starts. saveRecordNote stores it on the RecordBean,
     * so the record keeps its starting page even if later strokes moved to another page.
     */
    public int lastRecordPageId = -1;
    /**
     * Makes onOfflineDotCount and onOfflineDataList act only on the first report. Choosing ignore
     * in the offline prompt sets it back to false.
     */
    public boolean mOfflineDotsChecked = false;
    /**
     * Set by loadOfflineDots; updatePageControls and processWatchVideo clear it just before
     * setBackgroundImage. setBackgroundImage posts the offline-dot drawing only while it is false.
     */
    public boolean mOfflineDotsDrawn = false;
    /**
     * Set in loadOfflineDots before the replay thread starts. While it is true, handleItemsChanged
     * drops incoming live dots.
     */
    public boolean mOfflineDotsRunning = false;
    /**
     * Set in processHomeDot and cleared by the UI-thread runnable that draws the last queued home
     * dot.
     */
    public boolean mHomeDotRunning = false;
    /**
     * Pen track of the audio note being recorded. recordPenDot appends to it, and saveRecordNote
     * writes it to a file and then clears it.
     */
    public ArrayList<PenDotBean> penDots = new ArrayList<>();
    /**
     * Zero-based current page. The toolbar shows it plus 1, and pen page ids equal it plus
     * mMyBookBean.getPageOffset().
     */
    public int m_nPageIndex = 0;
    public float mPenScale = 1.0F;
    /**
     * Paging for page-detail requests. The first call passes (1, 50); every full batch of 50
     * advances the start by 50 and asks for the next 50.
     */
    public int startPageIndex = 1;
    public int mPageCount = 50;
    /**
     * Dots kept per page id. drawCachedDots replays the entry for a page, and onDestroy clears the
     * map.
     */
    public DotMap<Integer, Dots> mDotMap = DotMap.create();
    /**
     * Holds at most 11 dots, because addPendingDot stops adding at that size. shouldSaveNote
     * returns true once it holds more than 10. savePage and saveFullPage empty it.
     */
    public ArrayList<RalsatoDot> pendingDots = new ArrayList<>();
    public int mPenForce = 0;
    /**
     * Paper size parsed from the book's code size strings in computeLayoutParams. Dot coordinates
     * are scaled by m_ImageWidth / (m_fWidth / 1.524F) and the matching height ratio.
     */
    public float m_fWidth = 0.0F;
    public float m_fHeight = 0.0F;
    /**
     * Pixel size of the page views, taken from PaperSizes in computeLayoutParams. The layer views,
     * the camera preview and the bitmap decode options all use it.
     */
    public int m_ImageWidth = 0;
    public int m_ImageHeight = 0;
    /**
     * Stroke position counter. It is -1 between strokes, set to 0 on pen-down and incremented on
     * each move and up, and it is passed to PenStrokeDrawer with every point.
     */
    public int mStrokeIndex = -1;
    public float mPenTiltX = 0.0F;
    public float mPenTiltY = 0.0F;
    /**
     * Time of the last accepted page turn. handlePageTurn ignores a fling that comes within 600 ms
     * of it.
     */
    public long mTimePrevTurnPage = 0L;
    public PowerManager.WakeLock mWakeLock = null;
    /**
     * Playlist built from ElementCmdCode.MUSIC_LIST in initData and handed to the service in
     * onServiceConnected.
     */
    public ArrayList<MusicItem> songs = new ArrayList<>();
    /**
     * Result of bindService; onDestroy unbinds only when it is true.
     */
    private boolean mMusicBound = false;
    public ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MusicService.LocalBinder, so the service must run in this
            // process. The playlist is set as soon as the connection is made.
            MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
            musicService = binder.getService();
            musicService.setPlaylist(songs);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Fixed owner/section pairs added by initBookList. onOfflineDataList matches the pen's data
     * against them, and the sync calls read the pair at m_nPreSectionIndex.
     */
    public List<BookSection> bookPageList = new ArrayList<>();
    public int m_nPreSectionIndex = 0;
    /**
     * Offline-data prompt created in showPenConnectDialog. It is dismissed on a pen disconnect or
     * by MSG_DISMISS_CONFIRM_DIALOG.
     */
    public CustomAlertDialog confirmDialog = null;
    /**
     * Song position tracked by the next and previous codes. It wraps within 0..19, so next from 19
     * gives 0 and previous from 0 gives 19.
     */
    public long mMusicIndex = 0L;
    /**
     * Last code dispatched by handleDotCode. -1 lets any code through; onResume,
     * toggleRecordingPause, onExport and onCancel reset it to -1.
     */
    public long m_preOIDIndex = -1L;
    /**
     * Minimum gap in milliseconds between two dispatches of the same code. Per-code times are kept
     * in mOIDCodeMap.
     */
    public int m_nTimeTakeIntervalMillis = 1500;
    public HashMap<Long, Long> mOIDCodeMap = new HashMap<>();
    /**
     * At most one heartbeat is kept here. showConnecting and onResume start one only when this is
     * null, and a disconnect or onDestroy stops it.
     */
    public HeartbeatThread mHeartbeatThread = null;
    /**
     * Lets showConnecting schedule MSG_PEN_FLUSH only once. onResume and onNewIntent reset it so
     * that the next connect report flushes again.
     */
    public boolean bPenWatchSent = false;
    public PenStrokeDrawer mStrokeDrawer = new PenStrokeDrawer();
    public long lastDotTime = 0L;
    /**
     * Elapsed milliseconds of a paused audio or video recording. Resuming sets the chronometer
     * base to now minus this value: after a pause at 12 s it is 12000, and the clock restarts from
     * 00:12.
     */
    public long mDuration = 0L;
    public int mDotCount = 0;
    /**
     * Number of home dots still queued for drawing. processHomeDot decrements it on the UI thread,
     * and reaching 0 ends the replay.
     */
    public int mHomeDotCount = 0;
    /**
     * Built in the constructor, registered in onResume and unregistered in onPause, so it only
     * listens while the screen is in front.
     */
    public final BroadcastReceiver mPhoneReceiver;
    // the camera photo's file (openCameraForImage) and the pen chosen for connecting
    public String mPhotoFilePath;
    public BluetoothBean g_connectedDevice;

    public PregnantBookReadActivity() {
        Runnable switchPageRunnable = () -> {
            String logInfo = "run switch page pageindex:" + m_nPageIndex;
            updatePageButtons(m_nPageIndex);
        };
        mPhoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only the ringing state acts. An incoming call during an audio note is routed
                // through onResult code 170004, the same entry the audio action uses.
                if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                    String debugInfo = "number:" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // an incoming call interrupts the audio note
                    if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                        PregnantBookReadActivity.this.onResult(170004, null);
                    }
                }
            }
        };
    }

    /**
     * Covers phone-state changes and outgoing calls. The receiver still checks for the ringing
     * state itself, so outgoing calls trigger nothing.
     */
    public static IntentFilter createPhoneStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        return filter;
    }

    /**
     * Confirming opens the app's system settings page through DataCleaner, and cancel does
     * nothing. The other showClearDataDialog variants differ only in their message.
     */
    public void showClearDataDialogA() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_ble)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                }).show();
    }

    public void showToastA() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_micphone_denied);
    }

    public void showClearDataDialogB() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_micphone)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                }).show();
    }

    public void showToastB() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_video_denied);
    }

    public void showClearDataDialogC() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_video_confirm)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * Discards the audio note. The recorder is stopped and reset and the clock goes back to zero;
     * unlike stopAudioRecordingWithDialog, no save dialog follows.
     */
    public void resetAudioRecording() {
        mDuration = 0L;
        mTopToolBar.mChronometerTime.setBase(SystemClock.elapsedRealtime());
        if (audioRecordAnim != null)
            audioRecordAnim.stop();
        mTopToolBar.mAudioRecordView.setImageResource(R.mipmap.ic_audio_record);
        mTopToolBar.mChronometerTime.setVisibility(View.GONE);
        m_audioRecorder.stop();
        m_audioRecorder.reset();
    }

    /**
     * Stores the elapsed time in mDuration from the chronometer base, so resumeAudioRecording can
     * continue the displayed time.
     */
    public void pauseAudioRecording() {
        m_audioRecorder.pause();
        mTopToolBar.mChronometerTime.stop();
        mDuration = SystemClock.elapsedRealtime() - mTopToolBar.mChronometerTime.getBase();
        if (audioRecordAnim != null)
            audioRecordAnim.stop();
    }

    public void resumeAudioRecording() {
        m_audioRecorder.resume();
        mTopToolBar.mChronometerTime.setBase(SystemClock.elapsedRealtime() - mDuration);
        mTopToolBar.mChronometerTime.start();
        if (audioRecordAnim != null)
            audioRecordAnim.start();
    }

    /**
     * Stops without resetting the recorder, because MSG_SAVE_RECORD_NOTE shows the recorder's file
     * name in RecordTimeDialog. saveRecordNote resets it after the record is stored.
     */
    public void stopAudioRecordingWithDialog() {
        mDuration = 0L;
        mTopToolBar.mChronometerTime.setBase(SystemClock.elapsedRealtime());
        if (audioRecordAnim != null)
            audioRecordAnim.stop();
        mTopToolBar.mAudioRecordView.setImageResource(R.mipmap.ic_audio_record);
        mTopToolBar.mChronometerTime.setVisibility(View.GONE);
        m_audioRecorder.stop();
        if (handler != null) {
            handler.sendEmptyMessage(MSG_SAVE_RECORD_NOTE);
        }
    }

    /**
     * Adds at most one camera view. The preview is sized to the page image and registered with
     * mBook; removeCamera undoes all three steps.
     */
    public void initCameraView() {
        if (mCameraView != null) {
            return;
        }
        if (mCameraView == null) {
            mCameraView = new CameraView(this);
        }
        mBook.addView(mCameraView);
        mCameraView.setOnCameraChangeCallback(new CameraChangeCallback() {
            @Override
            public void onFrame(Bitmap bm) {
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    // Each camera frame calls onReleased on the recorder while recording, the same
                    // call made after pen strokes and erasing.
                    mVideoRecorder.onReleased();
                }
            }

            @Override
            public void onCameraClosed() {
                removeCamera();
            }
        });
        mCameraView.setPreviewSize(m_ImageWidth, m_ImageHeight);
        mCameraView.open();
        mBook.setCameraView(mCameraView);
    }

    public void toggleLeftMenu() {
        if (mMainDrawerLayout.isDrawerOpen(mLeftLayoutMenu)) {
            mMainDrawerLayout.closeDrawer(mLeftLayoutMenu);
        } else {
            mMainDrawerLayout.openDrawer(mLeftLayoutMenu);
        }
    }

    /**
     * Refuses to leave while video or audio is recording. In picture mode it first asks to
     * confirm, then clears the selection and saves the note plus the merged full image; cancelling
     * keeps the screen open. In other modes it only saves the note layer.
     */
    public final void handleBackPressed() {
        if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
            ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing);
            return;
        }
        if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
            ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing);
            return;
        }
        if (mDrawMode != DrawView.PenMode.PICTURE) {
            savePage(m_nPageIndex);
            finish();
            return;
        }
        String title = getString(R.string.dlg_tip);
        String message = getString(R.string.note_insert_pic_confirm);
        String left = getString(R.string.dlg_cancel);
        String right = getString(R.string.dlg_ok);
        new CustomAlertDialog(this, title, message, right, left, confirmed -> {
            if (confirmed) {
                mPicDrawView.clearSelection();
                saveFullPage(m_nPageIndex);
                finish();
            }
        }).show();
    }

    /**
     * With the recorder idle, this starts a recording tagged with user id, book id and page index
     * and starts the clock at mDuration. When the recorder is already recording, it pauses instead
     * and shows RecordingDialog with this activity as the listener.
     */
    public void startAudioRecording() {
        if (m_audioRecorder != null && !m_audioRecorder.isRecording()) {
            lastRecordPageId = m_nPageIndex;
            UserInfo userInfo = UserInfoProvider.getUserInfo(this);
            m_audioRecorder.start(userInfo.getId(), mMyBookBean.getBookid(), "" + m_nPageIndex);
            mTopToolBar.mChronometerTime.setBase(SystemClock.elapsedRealtime() - mDuration);
            mTopToolBar.mChronometerTime.setVisibility(View.VISIBLE);
            mTopToolBar.mChronometerTime.setFormat("%s");
            mTopToolBar.mChronometerTime.start();
            ImageView audioRecordView = mTopToolBar.mAudioRecordView;
            audioRecordView.setImageResource(R.drawable.anim_audio_recording);
            AnimationDrawable drawable = (AnimationDrawable) audioRecordView.getDrawable();
            audioRecordAnim = drawable;
            if (drawable != null)
                drawable.start();
            // Starting point for recordPenDot, so the first recorded dot stores its gap from the
            // start of the recording.
            recordStartTime = System.currentTimeMillis();
        } else {
            pauseAudioRecording();
            RecordingDialog dlg = new RecordingDialog(this, R.style.RecordDialogTheme);
            dlg.setListener(this);
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Ends a recording without keeping it. The camera is removed, the recorder's temp file is
     * deleted and the clock is reset.
     */
    public final void stopVideoRecording() {
        mTopToolBar.mVideoRecordTime.setVisibility(View.GONE);
        mTopToolBar.mVideoRecordTime.stop();
        mDuration = 0L;
        if (recordingAnim != null)
            recordingAnim.stop();
        mTopToolBar.mVideoRecordView.setImageResource(R.mipmap.ic_video_record);
        removeCamera();
        mVideoRecorder.deleteTempFile();
        isRecordingVideo = false;
    }

    /**
     * Pauses the recorder only if it is recording, and always stops the clock and keeps the
     * elapsed time for resumeVideoRecording.
     */
    public final void pauseVideoRecording() {
        ensureVideoRecorder();
        if (mVideoRecorder.isRecording()) {
            mVideoRecorder.pauseRecording(true, "pause the record");
        }
        mTopToolBar.mVideoRecordTime.stop();
        mDuration = SystemClock.elapsedRealtime() - mTopToolBar.mVideoRecordTime.getBase();
    }

    public final void resumeVideoRecording() {
        ensureVideoRecorder();
        if (mVideoRecorder.isPaused()) {
            mVideoRecorder.pauseRecording(false, "continue the record");
        }
        mTopToolBar.mVideoRecordTime.setBase(SystemClock.elapsedRealtime() - mDuration);
        mTopToolBar.mVideoRecordTime.start();
        if (recordingAnim != null)
            recordingAnim.start();
    }

    /**
     * Works as a toggle. If video is recording, it pauses and shows ChoiceDialog. Otherwise a
     * countdown runs first, and recording, the clock and the animation start only when it
     * finishes.
     */
    public void startVideoRecording() {
        ensureVideoRecorder();
        if (mVideoRecorder.isRecording()) {
            pauseVideoRecording();
            if (recordingAnim != null)
                recordingAnim.stop();
            ChoiceDialog dlg = new ChoiceDialog(this, R.style.RecordDialogTheme);
            dlg.setListener(this);
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            isRecordingVideo = false;
        } else {
            isRecordingVideo = true;
            CountDownDialog countDownDialog = new CountDownDialog(this, R.style.CountDownDialogTheme);
            countDownDialog.getCountText().setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            countDownDialog.startCountdown(new CountDownBase.OnCountdownListener() {
                @Override
                public void onCountdownFinished() {
                    countDownDialog.dismiss();
                    // watermark for the recorded video
                    if (VideoSettingPrefs.isWaterPrintEnabled(PregnantBookReadActivity.this)) {
                        StampConfig config = new StampConfig();
                        config.setPixelSize(96);
                        config.setPosition(3);
                        config.setBorderWidth(10);
                        config.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_video_watermark));
                        mVideoRecorder.setWatermark(config);
                    } else {
                        mVideoRecorder.setWatermark(null);
                    }
                    mVideoRecorder.startRecording();
                    mTopToolBar.mVideoRecordTime.setBase(SystemClock.elapsedRealtime() - mDuration);
                    mTopToolBar.mVideoRecordTime.setVisibility(View.VISIBLE);
                    mTopToolBar.mVideoRecordTime.setFormat("%s");
                    mTopToolBar.mVideoRecordTime.start();
                    ImageView videoRecordView = mTopToolBar.mVideoRecordView;
                    videoRecordView.setImageResource(R.drawable.anim_video_recording);
                    recordingAnim = (AnimationDrawable) videoRecordView.getDrawable();
                    recordingAnim.start();
                    // The camera opens only when the video settings enable it, after the recording
                    // has already started.
                    if (VideoSettingPrefs.isCameraEnabled(PregnantBookReadActivity.this)) {
                        BookReadPermissions.openCameraWithPermissionCheck(PregnantBookReadActivity.this);
                    }
                    // Cleared once recording has started, because from here on onKeyDown's
                    // mVideoRecorder.isRecording check guards the back key.
                    isRecordingVideo = false;
                }
            });
            countDownDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Pauses, resets the clock and icon, then stops the recorder. The progress dialog shown by
     * onResult 110003 is dismissed later in onRecordFinished.
     */
    public final void cancelVideoRecording() {
        ensureVideoRecorder();
        if (mVideoRecorder.isRecording()) {
            mVideoRecorder.pauseRecording(true, getString(R.string.note_video_for_pause));
        }
        mTopToolBar.mVideoRecordTime.stop();
        mTopToolBar.mVideoRecordTime.setVisibility(View.GONE);
        mDuration = 0L;
        if (recordingAnim != null)
            recordingAnim.stop();
        mTopToolBar.mVideoRecordView.setImageResource(R.mipmap.ic_video_record);
        mVideoRecorder.stopRecording();
        isRecordingVideo = false;
    }

    public final void openPdfFileList() {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("MY_BOOK_ID", mMyBookBean.getMybookid());
        IntentUtils.switchActivity(this, PdfFileListActivity.class, bundle);
    }

    /**
     * Returns false and finishes the activity when there are no extras or no "bookInfo" bean;
     * initView then stops. A missing "pageId" reads as 0, the first page.
     */
    public final boolean readIntentExtras() {
        List<SpecialAreaInfo> specialAreaInfoList = new ArrayList<>();
        BookPageInfo bookPageInfo = new BookPageInfo();

        bookPages = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return false;
        }
        mMyBookBean = (MyBookBean) extras.getSerializable("bookInfo");
        Logger.json(JsonUtil.getGson().toJson(mMyBookBean));
        if (mMyBookBean == null) {
            finish();
            return false;
        }
        m_nPageIndex = extras.getInt("pageId");
        String logInfo = "enter page id = " + m_nPageIndex;

        if (mMyBookBean.getOutlineinfo() != null && mMyBookBean.getOutlineinfo().size() > 0) {
            strOutlineInfo = new Gson().toJson(mMyBookBean.getOutlineinfo());
        }

        // Starts the first page-detail batch, pages 1 to 50; onClassSucess requests further
        // batches while responses come back full.
        requestPageDetail(startPageIndex, mPageCount);
        return true;
    }

    /**
     * Shows progress, starts the offline sender, pauses the pen manager and passes it the owner
     * and section of the matched section plus the raw book id. MSG_OFFLINE_SYNC_FINISHED later
     * resets the pen manager and prints for the same section.
     */
    public final void startOfflineDotSync() {
        setProgressNumber(getString(R.string.dlg_wait_processing));
        if (mOfflineDotSender == null) {
            mOfflineDotSender = new OfflineDotSender(handler);
        }
        mOfflineDotSender.start();

        penManager.pause();
        penManager.setAttributeWithValue(bookPageList.get(m_nPreSectionIndex).getOwnerId(),
                bookPageList.get(m_nPreSectionIndex).getSectionId(), String.valueOf(mMyBookBean.getRawbookId()));
    }

    /**
     * Toggles between paused and recording. Clearing m_preOIDIndex lets the next paper code
     * through the repeat filter in handleDotCode.
     */
    public final void toggleRecordingPause() {
        ensureVideoRecorder();
        if (mVideoRecorder.isPaused()) {
            resumeVideoRecording();
            ToastUtils.showToast(PregnantApplication.instance, R.string.record_resume_tip);
        } else {
            pauseVideoRecording();
            ToastUtils.showToast(PregnantApplication.instance, R.string.record_pause_tip);
        }
        m_preOIDIndex = -1L;
    }

    /**
     * Releases and drops the lock only when it is held. acquireWakeLock creates a new one only
     * when the field is null.
     */
    public void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void resetBookScale() {
        if (mBook != null) {
            mBook.resetScale();
        }
    }

    @Override
    public int getLayoutId() {
        // Full screen is set here because the base class asks for the layout before the content
        // view exists.
        setFullScreen();
        return R.layout.activity_pregnant_book_read;
    }

    /**
     * Builds a gallery image from the page's picture file, the background and the note layer, with
     * a footer and no logo. The background source is the book's own file for custom books,
     * otherwise the template URL, otherwise a template resource. All bitmaps are recycled
     * afterwards.
     */
    public final void saveNoteImageToGallery() {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = m_ImageWidth;
        options.outHeight = m_ImageHeight;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        String strPicturePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), m_nPageIndex);
        Bitmap pictureBitmap;
        if (new File(strPicturePath).exists()) {
            pictureBitmap = BitmapFactory.decodeFile(strPicturePath, options);
        } else {
            pictureBitmap = null;
        }
        loadPageBitmap(m_nPageIndex);
        Bitmap backgroundBitmap;
        if (BookTypeChecker.isCustomBook(mMyBookBean)) {
            backgroundBitmap = BitmapFactory.decodeFile(BookPaths.getBackgroundPath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), m_nPageIndex), options);
        } else {
            String templateUrl = BookImageHelper.getTemplateUrl(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), m_nPageIndex);
            if (StringUtils.isEmpty(templateUrl)) {
                int resId = BookImageHelper.getTemplateResId(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), m_nPageIndex);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            } else {
                backgroundBitmap = BitmapLoader.loadBitmap(ApplicationUtils.getApp(), templateUrl);
            }
        }
        Bitmap fullImage = mNoteDrawView.composeBitmapWithFooter(pictureBitmap, backgroundBitmap, null);
        if (fullImage != null) {
            // Named after the current time in whole seconds, so saves made in different seconds do
            // not overwrite each other.
            String fileName = "penbook_" + System.currentTimeMillis() / 1000L;
            ImageUriUtils.saveToGallery(this, fullImage, fileName);
            ToastUtils.showToast(this, "\u4fdd\u5b58\u56fe\u7247\u6210\u529f\uff0c\u6587\u4ef6\u540d\u4e3a\uff1a" + fileName);
        } else {
            ToastUtils.showToast(this, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
        }
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
        }
    }

    /**
     * Composes the share image with saveImage and copies it to a uniquely named cache file. Files
     * over 512000 bytes are compressed to the page size first. Both files are deleted by
     * deleteTempFiles when a share result message arrives.
     */
    public final void shareImage() {
        // Makes the next savePage store the note even with few new dots; saveImage itself never
        // calls savePage.
        mShareSave = true;
        strImageFileName = saveImage(m_nPageIndex);
        File file = new File(strImageFileName);
        if (file.exists()) {
            // The millisecond prefix gives each share its own cache file name.
            m_ShareFileName = PathUtils.getExternalAppCachePath() + "/" + System.currentTimeMillis() + "_" + file.getName();

            if (file.length() > 512000L) {
                String strfilePath = "file compress parent :" + file.getParent();
                String strfileName = "file compress name :" + file.getName();

                ImageCompressor.compress(strImageFileName, m_ShareFileName, m_ImageWidth, m_ImageHeight);

                File compressedFile = new File(m_ShareFileName);
                // If compression produced no file, nothing is shared and a toast reports the
                // failure.
                if (!compressedFile.exists()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_zipfile_failed);
                    return;
                }
                String strLen = "file compress length :" + compressedFile.length();
            } else {
                FileUtils.copyFile(strImageFileName, m_ShareFileName);
            }

            String strLen = "log length :" + file.length();
            // getAppName and buildShareInfo can throw NameNotFoundException; if they do, the share
            // is skipped silently.
            try {
                ShareInfo shareInfo = SmartWritingApplication.buildShareInfo(this, AppUtils.getAppName(this, getPackageName()),
                        "http://share.example/uploads/version/smartpen/app_logo.jpg",
                        "http://share.example/uploads/smartpenview/download.html",
                        getResources().getString(R.string.slogan), getResources().getString(R.string.product_desc), null);
                shareInfo.setFilePath(m_ShareFileName);
                ShareSDKUtils.shareImageEx(this, handler.getHandler(), shareInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.note_empty);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initBookList();

        // The callback returns false after every case. Only MSG_BLUETOOTH_CONNECT returns true
        // early, when a connection is already in progress.
        handler = new WeakHandler(msg -> {
            switch (msg.what) {
                case MSG_UPLOAD_REMARK:
                    uploadRemark();
                    break;
                case MSG_SAVE_PAGE:
                    savePage(m_nPageIndex);
                    break;
                case MSG_OFFLINE_DOTS_DONE:
                    // The offline stream is finished, so the sender is stopped and the replayed
                    // strokes are saved.
                    mOfflineDotSender.setStopped(true);
                    savePage(m_nPageIndex);
                    break;
                // Hides the bars at once without the fade used by handleSingleTap, and syncs the
                // flag.
                case MSG_HIDE_TOOLBARS:
                    mTopBar.setVisibility(View.GONE);
                    mBottomToolBar.setVisibility(View.GONE);
                    mLeftToolBar.setVisibility(View.GONE);
                    if (isToolbarVisible) {
                        isToolbarVisible = false;
                    }
                    break;
                case MSG_OFFLINE_PROGRESS:
                    setProgressNumber(String.format(getString(R.string.download_offline_dot), (Integer) msg.obj));
                    break;
                // After a sync, the pen manager is reset and asked to print the batch for the
                // matched section. The progress dialog stays open if penManager is null.
                case MSG_OFFLINE_SYNC_FINISHED:
                    if (penManager != null) {
                        penManager.reset();
                        String[] rawBookIds = {mMyBookBean.getRawbookid()};
                        penManager.printBatch(bookPageList.get(m_nPreSectionIndex).getOwnerId(),
                                bookPageList.get(m_nPreSectionIndex).getSectionId(), rawBookIds);
                        dismissProgressDialog();
                    }
                    break;
                case MSG_OFFLINE_DOT_COUNT:
                    onOfflineDotCount((Integer) msg.obj);
                    break;
                case MSG_OFFLINE_DATA_LIST:
                    onOfflineDataList((List) msg.obj);
                    break;
                // Opens the special area's link, then processWatchVideo moves to the area's page
                // if that differs from the current one.
                case MSG_SPECIAL_AREA_LINK:
                    SpecialAreaHelper.openLink(this, msg.obj);
                    processWatchVideo(msg.obj);
                    break;
                case MSG_SPECIAL_AREA_PAGES:
                    SpecialAreaHelper.showPageImages(this, msg.obj, Integer.parseInt(mMyBookBean.getPages()));
                    break;
                // A taken photo is inserted from its path, then handleCapturedPhoto switches to
                // picture mode so the photo can be placed.
                case MSG_CAMERA_PHOTO: {
                    File temp = (File) msg.obj;
                    String strFilePath = "fileName is " + temp.getAbsolutePath();
                    mPicDrawView.insertBitmapFromPath(temp.getAbsolutePath());
                    handleCapturedPhoto(temp.getAbsolutePath());
                }
                break;
                case MSG_ALBUM_PHOTO: {
                    // Album pictures switch to picture mode before inserting, then the temporary
                    // copy behind the URI is deleted.
                    mDrawMode = DrawView.PenMode.PICTURE;
                    applyDrawMode();
                    Uri uri = (Uri) msg.obj;
                    String realFileName = "realFileName is " + FileUtils.getRealPathFromURI(this, uri);
                    mPicDrawView.insertBitmapFromUri(uri);
                    ImageUriUtils.deleteTempImage(this, (Uri) msg.obj);
                }
                break;
                case MSG_BLUETOOTH_CONNECT: {
                    // Synchronized on the activity so two connect requests cannot both pass the
                    // gattConnecting check.
                    synchronized (this) {
                        if (gattConnecting) {
                            return true;
                        }
                        gattConnecting = true;
                    }
                    g_connectedDevice = (BluetoothBean) msg.obj;
                    BookReadPermissions.connectPenWithPermissionCheck(this, g_connectedDevice, false);
                }
                break;
                case MSG_BLUETOOTH_RECONNECT:
                    g_connectedDevice = (BluetoothBean) msg.obj;
                    connectWithNewMac(g_connectedDevice);
                    break;
                // A device without an address is ignored. Otherwise the connect is made with the
                // MAC flag set to true, unlike MSG_BLUETOOTH_CONNECT.
                case MSG_BLUETOOTH_CONNECT_WITHMAC: {
                    BluetoothBean dev = (BluetoothBean) msg.obj;
                    if (dev != null && !TextUtils.isEmpty(dev.getAddress())) {
                        g_connectedDevice = dev;
                        String strTemp2 = "call connectPenWithMac:" + dev.getAddress();
                        BookReadPermissions.connectPenWithPermissionCheck(this, dev, true);
                    }
                }
                break;
                // Optional toast text in obj, used by exportPdf to report success or the exception
                // text.
                case MSG_DISMISS_PROGRESS:
                    dismissProgressDialog();
                    if (msg.obj != null) {
                        ToastUtils.showToast(this, (String) msg.obj);
                    }
                    break;
                case MSG_START_HEARTBEAT:
                    // The heartbeat thread is given the handler's Handler to post on.
                    mHeartbeatThread = new HeartbeatThread(handler.getHandler());
                    mHeartbeatThread.start();
                    break;
                // Drop-menu items 1 and 2 reach onResult codes 170011 and 170016 through this
                // message.
                case MSG_AUDIO_NOTE:
                    onResult(170011, null);
                    break;
                case MSG_TEMPLATE:
                    onResult(170016, null);
                    break;
                case MSG_EXIT:
                    // Forces shouldSaveNote to pass, so leaving always writes the note layer.
                    mNoteErased = true;
                    savePage(m_nPageIndex);
                    SharedPreferencesUtils.setParam(this, mMyBookBean.getMybookid(), m_nPageIndex);
                    finish();
                    break;
                // Shown after stopAudioRecordingWithDialog. The dialog is prefilled with the
                // recorder's file name and reports back to this activity.
                case MSG_SAVE_RECORD_NOTE: {
                    RecordTimeDialog dlg = new RecordTimeDialog(this);
                    dlg.setListener(this);
                    dlg.nameText.setText(m_audioRecorder.getFileName());
                    dlg.show();
                    dlg.setCanceledOnTouchOutside(false);
                }
                break;
                case MSG_PEN_SYNC_COMPLETE:
                    // Acts only while the screen is in front; penManager is refreshed before it is
                    // restarted.
                    if (foreground) {
                        ToastUtils.showToast(getApplication(), R.string.note_invalid_device);
                        refreshPenManager();
                        penManager.start2();
                    }
                    break;
                // Scheduled 2 s after showConnecting first reports a connection; it flushes only
                // if the pen manager is still open.
                case MSG_PEN_FLUSH:
                    refreshPenManager();
                    if (penManager.isOpen()) {
                        penManager.flush();
                    }
                    break;
                case MSG_DISMISS_CONFIRM_DIALOG:
                    if (confirmDialog != null)
                        confirmDialog.dismiss();
                    break;
                case MSG_SHARE_SUCCESS: {
                    ShareResult result = (ShareResult) msg.obj;
                    deleteTempFiles();
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_sucess);
                }
                break;
                case MSG_SHARE_FAILED: {
                    deleteTempFiles();
                    ShareResult result = (ShareResult) msg.obj;
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(),
                            String.format(getString(R.string.share_failed), result.getDesc()));
                }
                break;
                case MSG_SHARE_CANCEL:
                    deleteTempFiles();
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_cancel);
                    break;
                // obj is the paper code 3000..3009 sent by dispatchOidCode; the current page and
                // book are passed along.
                case MSG_SPECIAL_VIDEO_DATA:
                    SpecialAreaHelper.playVideo(this, bookPages, ((Long) msg.obj).longValue(),
                            mMyBookBean.getBookId(), m_nPageIndex);
                    break;
                case MSG_SPECIAL_AUDIO_DATA:
                    SpecialAreaHelper.openWebview(this, bookPages, (Long) msg.obj,
                            mMyBookBean.getBookId(), m_nPageIndex);
                    break;
                // Produced by handleSpecialArea for action type "8". The code goes back through
                // handleDotCode, so the repeat and time filters apply to it too.
                case MSG_OID_CODE:
                    handleDotCode(((Long) msg.obj).longValue());
                    break;
                case MSG_PICTURE_URI:
                    mDrawMode = DrawView.PenMode.PICTURE;
                    applyDrawMode();
                    mPicDrawView.insertBitmapFromPath((String) msg.obj);
                    ImageUriUtils.deleteTempImage(this, Uri.fromFile(new File((String) msg.obj)));
                    break;
                // The obj is the pen page id, i.e. page index plus the book's page offset.
                case MSG_DRAW_OFFLINE_DOTS:
                    loadOfflineDots((Integer) msg.obj);
                    break;
                case MSG_HOME_DOT:
                    processHomeDot();
                    break;
                default:
                    break;
            }
            return false;
        });

        // penManager is refreshed before the connection icon is set from its open state.
        refreshPenManager();
        BluetoothPrinter pm = penManager;
        showConnecting(pm != null && pm.isOpen());

        // A guide dialog is shown only when the "firstClick" preference is empty, and the flag is
        // then stored.
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "firstClick", ""))) {
            new GuideDialog(this).show();
            SharedPreferencesUtils.setParam(this, "firstClick", "1");
        }

        m_audioRecorder = new AudioRecorder(this, handler.getHandler());

        StatusBarUtils.setStatusBarVisibility(this, false);
        NotchPhoneUtils.onConfigurationChanged(this, mMainDrawerLayout);

        // Loads the current page's background and layers and posts the offline-dot drawing for it.
        updatePageControls(m_nPageIndex);
        loadOutlines(strOutlineInfo);

        // the music codes play ElementCmdCode's tracks through MusicService once it is bound
        for (String url : ElementCmdCode.MUSIC_LIST) {
            // The title is the part after the last '/', e.g. ".../songs/a.mp3" gives "a.mp3"; a
            // URL without '/' is used whole, because lastIndexOf returns -1.
            songs.add(new MusicItem(url.substring(url.lastIndexOf('/') + 1), "", url));
        }
        // BIND_AUTO_CREATE starts the service if needed; the result decides whether onDestroy
        // unbinds.
        mMusicBound = bindService(new Intent(this, MusicService.class), musicConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTag(TAG);
        // On false, readIntentExtras has already called finish, so no views are built.
        if (!readIntentExtras())
            return;

        initDrawer();
        initBookViews();
        initGestureDetector();

        penDots = new ArrayList<>();
        mTopBar.setVisibility(View.GONE);
        mBottomToolBar.setVisibility(View.GONE);
        mLeftToolBar.setVisibility(View.GONE);
        mTopToolBar.setWhiteBoardAction(this);
        mBottomToolBar.setWhiteBoardAction(this);
        mLeftToolBar.setWhiteBoardAction(this);
    }

    public void openImagePicker() {
        // From KitKat on, the document picker is used; older systems get a chooser for
        // GET_CONTENT. Both return under REQ_ALBUMNEW_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intentImg = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intentImg.addCategory(Intent.CATEGORY_OPENABLE);
            intentImg.setType("image/*");
            startActivityForResult(intentImg, REQ_ALBUMNEW_CODE);
        } else {
            Intent intentImg = new Intent(Intent.ACTION_GET_CONTENT);
            intentImg.setType("image/*");
            intentImg.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intentImg, null), REQ_ALBUMNEW_CODE);
        }
    }

    /**
     * Asks the camera app to write to a fixed image.jpg in the app's external directory, so each
     * capture overwrites the last. Nothing happens if the directory cannot be created.
     */
    public void openCameraForImage() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String strImagePath = Environment.getExternalStorageDirectory() + "/Android/data/com.ralsato.smartwriting";

        if (!FileUtils.createOrExistsDir(strImagePath)) {
            return;
        }

        mPhotoFilePath = strImagePath + File.separator + "image.jpg";

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(PregnantApplication.instance,
                    PregnantApplication.instance.getPackageName() + ".fileprovider",
                    new File(mPhotoFilePath));
        } else {
            imageUri = Uri.fromFile(new File(mPhotoFilePath));
        }

        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentCamera, REQ_CAMERA_CODE);
    }

    /**
     * The menu is built once and reused, so its items reflect the book type at the first call.
     * Item ids map to handler messages or onResult codes; the list from buildToolMenuItems holds
     * ids 1, 2, 3, 5, 6 and 7.
     */
    public final void showDropMenu() {
        if (moreMenu == null) {
            moreMenu = new DropPopMenu(this);

            moreMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                        MenuItem data) {
                    switch (data.getItemId()) {
                        case 1:
                            handler.sendEmptyMessage(MSG_AUDIO_NOTE);
                            break;
                        case 2:
                            handler.sendEmptyMessage(MSG_TEMPLATE);
                            break;
                        case 3:
                            onResult(170014, null);
                            break;
                        case 4:
                            onResult(170006, null);
                            break;
                        case 5:
                            onResult(170012, null);
                            break;
                        case 6:
                            onResult(170017, null);
                            break;
                        case 7:
                            onResult(170018, null);
                            break;
                        default:
                            break;
                    }
                }
            });

            moreMenu.setTriangleIndicatorViewColor(Color.BLACK);
            moreMenu.setBackgroundResource(R.drawable.bg_drop_menu);
            moreMenu.setItemTextColor(Color.WHITE);
            moreMenu.setIsShowIcon(true);
            moreMenu.setMenuList(buildToolMenuItems());
        }
        moreMenu.show(mTopToolBar.getMoreLayout());
    }

    public final void showRecordDialog() {
        RecordDialog dlg = new RecordDialog(this);
        dlg.setListener(this);
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
    }

    public final void showExportPdfDialog() {
        ExportPdfDlg dlg = new ExportPdfDlg(this);
        // The dialog's page limit is the book's page count parsed from its string; the choice
        // comes back through onExport.
        dlg.setMaxPages(Integer.parseInt(mMyBookBean.getPages()));
        dlg.setListener(this);
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows nothing when no offline data was counted, when no pen address was ever saved, or after
     * the user chose ignore. On confirm, the sync starts only if the pen manager is open.
     */
    public final void showPenConnectDialog() {
        if (offlineDataCount == 0) {
            return;
        }
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "blueToothPenAddress", ""))) {
            return;
        }
        if (penDialogDismissed) {
            return;
        }

        String title = getString(R.string.dlg_tip);
        String message = getString(R.string.note_offline);
        String left = getString(R.string.note_offline_ignore);
        String right = getString(R.string.note_offline_deal);

        confirmDialog = new CustomAlertDialog(this, title, message, right, left, isConfirmed -> {
            if (isConfirmed) {
                refreshPenManager();
                if (!penManager.isOpen()) {
                    ToastUtils.showToast(this, R.string.note_device_disconnected);
                    return;
                }
                startOfflineDotSync();
            } else {
                // Ignoring sets the static flag that suppresses further prompts and clears
                // mOfflineDotsChecked.
                penDialogDismissed = true;
                mOfflineDotsChecked = false;
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (!BluetoothUtils.requestBluetoothEnable(this)) {
                    return;
                }
                BookReadPermissions.scanPenWithPermissionCheck(this, PenConnPrepareActivity.class,
                        PregnantBluetoothLESelectedActivity.class, PregnantBookReadActivity.class);
            } else {
                ToastUtils.showToast(this, R.string.note_ble_not_open);
            }
            return;
        }

        if (resultCode == RESULT_OK) {
            // The chosen template id is stored for this page. Only non-custom books reload the
            // background, because updatePage uses the book's own file for custom books and never
            // reads templates.
            if (requestCode == REQUEST_TEMPLATE) {
                String template_drawable_id = data.getStringExtra("template_drawable_id");
                String logurl = "onResult template url:" + template_drawable_id;
                if (!StringUtils.isEmpty(template_drawable_id)) {
                    BookImageHelper.saveTemplate(this, UserInfoProvider.getUserInfo(this).getId(), mMyBookBean.getBookId(),
                            mMyBookBean.getMybookId().longValue(), m_nPageIndex, template_drawable_id);
                    if (!BookTypeChecker.isCustomBook(mMyBookBean)) {
                        updatePage(m_nPageIndex);
                    }
                }
            } else if (requestCode == REQUEST_SELECT_PEN) {
                // The picked pen comes back as a BluetoothBean under BluetoothDevice.EXTRA_DEVICE
                // and is connected without the MAC flag.
                BluetoothBean device = (BluetoothBean) data.getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    BookReadPermissions.connectPenWithPermissionCheck(this, device, false);
                }
            }
        }
    }

    @Override
    public void onClassSucess(int requestID, Object data) {
        switch (requestID) {
            // A valid outline is cached in BookOutlineDao under the book id, then loaded into the
            // drawer tree.
            case REQ_BOOK_OUTLINE: {
                RespOutlineInfo outlineInfo = (RespOutlineInfo) data;
                if (!outlineInfo.getStatus().equals("200")) {
                    ToastUtils.showToast(getApplicationContext(), outlineInfo.getMsg());
                    return;
                }
                if (outlineInfo.getData() == null || outlineInfo.getData().getOutlineinfo() == null) {
                    ToastUtils.showToast(getApplicationContext(), outlineInfo.getMsg());
                    return;
                }
                String strOutline = new Gson().toJson(outlineInfo.getData().getOutlineinfo().getOutlineInfolist());
                if (TextUtils.isEmpty(strOutline)) {
                    return;
                }
                BookOutlineInfo bookOutlineInfo = new BookOutlineInfo();
                bookOutlineInfo.setBookid(mMyBookBean.getBookId());
                bookOutlineInfo.setOutlineJson(strOutline);
                BookOutlineDao.insertBookOutline(bookOutlineInfo);
                loadOutlines(strOutline);
            }
            break;
            case ReqBookPageRemarkUpload: {
                RespBase base = (RespBase) data;
                if (!base.getStatus().equals("200")) {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                    return;
                }
            }
            break;
            // A non-"200" status or an empty batch only closes the progress dialog. Otherwise
            // every page collected so far, including earlier batches, is written to BookPageDao,
            // and the batch's special areas to SpecialAreaIDao.
            case ReqBookPageDetail: {
                RespBookPageInfo bookPageInfo = (RespBookPageInfo) data;
                if (!bookPageInfo.getStatus().equals("200")) {
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    return;
                }
                if (bookPageInfo.getData() == null || bookPageInfo.getData().getPageinfos() == null
                        || bookPageInfo.getData().getPageinfos().size() == 0) {
                    Logger.e("no data return");
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    return;
                }

                List<SpecialAreaInfo> specialAreaInfoList = new ArrayList<>();
                for (BookPageInfoJson bookPageInfoJson : bookPageInfo.getData().getPageinfos()) {
                    BookPageInfo pageInfo = bookPageInfoJson.getBookPageInfo();
                    bookPages.add(pageInfo);
                    if (pageInfo.getSpecialAreaInfos() != null && pageInfo.getSpecialAreaInfos().size() > 0) {
                        specialAreaInfoList.addAll(pageInfo.getSpecialAreaInfos());
                    }
                }

                for (BookPageInfo bookPageInfo1 : bookPages) {
                    bookPageInfo1.setBookId(mMyBookBean.getBookid());
                    BookPageDao.insertBookPageInfo(bookPageInfo1);
                }

                for (SpecialAreaInfo info : specialAreaInfoList) {
                    SpecialAreaIDao.insertSpecialAreaInfo(info);
                }

                // a full batch means there may be more pages to fetch
                if (bookPageInfo.getData().getPageinfos().size() == mPageCount) {
                    // For example, the first request is (1, 50). A full batch of 50 sets the start
                    // to 51 and requests (51, 100); a following batch of 20 ends the loop and
                    // closes the progress dialog.
                    startPageIndex += mPageCount;
                    requestPageDetail(startPageIndex, startPageIndex + mPageCount - 1);
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                }
            }
            break;
            // A successful page upload or delete records the sync time for this book.
            case ReqBookUpload: {
                RespBase reqBookUpload = (RespBase) data;
                if (!reqBookUpload.getStatus().equals("200")) {
                    return;
                }
                PregnantApplication.saveSyncTime(mMyBookBean.getBookid(), mMyBookBean.getMybookid());
            }
            break;
            case ReqDelete: {
                RespBase reqDelete = (RespBase) data;
                if (!reqDelete.getStatus().equals("200")) {
                    return;
                }
                PregnantApplication.saveSyncTime(mMyBookBean.getBookid(), mMyBookBean.getMybookid());
            }
            break;
            // These responses are only logged.
            case REQ_BOOK_TEMPLATES: {
                RespBookTemplates templates = (RespBookTemplates) data;
                Logger.json(JsonUtil.getGson().toJson(templates));
            }
            break;
            case REQ_MICROCLASS_DETAIL: {
                RespMicroClassDetail detail = (RespMicroClassDetail) data;
                Logger.json(JsonUtil.getGson().toJson(detail));
            }
            break;
            case REQ_MICROCLASS_LIST: {
                RespMicroClassList list = (RespMicroClassList) data;
                Logger.json(JsonUtil.getGson().toJson(list));
            }
            break;
            case REQ_MICROCLASS_UPLOAD: {
                RespBase base = (RespBase) data;
                Logger.json(JsonUtil.getGson().toJson(base));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NotchPhoneUtils.onConfigurationChanged(this, mMainDrawerLayout);
    }

    /**
     * Saves the page index under the my-book id and unbinds music before super.onDestroy. Pending
     * handler messages are then removed, so queued saves or redraws do not run on released views.
     */
    @Override
    public void onDestroy() {
        if (mMyBookBean != null && !TextUtils.isEmpty(mMyBookBean.getMybookid())) {
            SharedPreferencesUtils.setParam(this, mMyBookBean.getMybookid(), m_nPageIndex);
        }
        if (mMusicBound) {
            unbindService(musicConnection);
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

        if (mVideoRecorder != null) {
            mVideoRecorder.release();
        }
        mNoteDrawView.release();
        mPicDrawView.release();

        if (mHeartbeatThread != null) {
            mHeartbeatThread.stopHeartbeat();
        }
        mDotMap.clear();
    }

    /**
     * Every failure closes the progress dialog first. Only the outline, remark, 5012 and
     * page-detail failures show the message as a toast.
     */
    @Override
    public void onError(int requestId, String msg) {
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
        switch (requestId) {
            case REQ_BOOK_OUTLINE:
            case ReqBookPageRemarkUpload:
            case 5012:
            case ReqBookPageDetail:
                ToastUtils.showToast(getApplicationContext(), msg);
                break;
            case ReqBookUpload: {
                String logupload = "upload failed:" + msg;
            }
            break;
            case ReqDelete: {
                String logdelete = "upload delete failed:" + msg;
            }
            break;
            case REQ_MICROCLASS_DETAIL: {
                String log = "query microClass detail failed:" + msg;
            }
            break;
            case REQ_MICROCLASS_LIST: {
                String log = "query microClass list failed:" + msg;
            }
            break;
            case REQ_MICROCLASS_UPLOAD: {
                String log = "upload microClass failed:" + msg;
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is refused while video is counting down or recording, or audio is recording. An
        // open drawer is closed first. Otherwise MSG_EXIT goes through the handler, which saves
        // and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecordingVideo) {
                ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing);
                return true;
            }
            if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing);
                return true;
            }
            if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing);
                return true;
            }
            if (mMainDrawerLayout.isDrawerOpen(mLeftLayoutMenu)) {
                toggleLeftMenu();
                return true;
            }
            MessageUtil.SendMSG(handler.getHandler(), MSG_EXIT, null);
            return true;
        }
        // The HOME key event is consumed with a toast instead of being passed on.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            Toast.makeText(getApplicationContext(), "HOME 键已被禁用...", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch lets the next connection report schedule a pen flush again.
        bPenWatchSent = false;
    }

    /**
     * Releases the wake lock and unregisters the phone receiver that onResume registered. When
     * savePage wrote a note, that note (type 1) is uploaded, and the page index is stored under
     * the my-book id.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();
        if (mPhoneReceiver != null)
            unregisterReceiver(mPhoneReceiver);

        if (savePage(m_nPageIndex) != null) {
            String logdetail = "update the page : bookId=" + mMyBookBean.getBookid() + "  pageIndex=" + m_nPageIndex;
            uploadPageImage(m_nPageIndex, 1);
        }
        SharedPreferencesUtils.setParam(this, mMyBookBean.getMybookid(), m_nPageIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the picture choice asks with codes 2 and 3, which the base screen handles
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BookReadPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Takes the wake lock, listens for calls and resets the per-resume flags. The pen manager gets
     * the paper size as offset and this activity as listener, and a heartbeat starts if the pen is
     * already open.
     */
    @Override
    public void onResume() {
        super.onResume();
        acquireWakeLock(this);
        registerReceiver(mPhoneReceiver, createPhoneStateFilter());
        bPenWatchSent = false;
        m_preOIDIndex = -1L;
        refreshPenManager();

        BluetoothPrinter pm = penManager;
        if (pm != null) {
            pm.setOffset(m_fWidth, m_fHeight);
        }
        penManager.connectDevice((BluetoothDevice) null, (BluetoothPenListener) this);

        if (penManager.isOpen() && mHeartbeatThread == null) {
            mHeartbeatThread = new HeartbeatThread(handler.getHandler());
            mHeartbeatThread.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void showShareDialog() {
        ShareDialog dlg = new ShareDialog(this);
        dlg.setCallback(this);
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarNightStyle());
    }

    /**
     * Refused in picture mode or while either recorder is running; otherwise opens the video list
     * for this book.
     */
    public final void openVideoList() {
        if (!canDrawPenStroke())
            return;
        if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
            ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
            return;
        }
        if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
            ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
            return;
        }

        Map<String, Object> bundle = new HashMap<>();
        bundle.put("bookId", mMyBookBean.getBookid());
        bundle.put("MY_BOOK_ID", mMyBookBean.getMybookid());
        IntentUtils.switchActivity(this, RecordVideoListActivity.class, bundle);
    }

    public final void switchCameraView() {
        if (mCameraView == null)
            return;
        mCameraView.switchCamera();
    }

    /**
     * Saves the note layer on a white background as a JPEG, without the page background, and
     * passes the path under "OCR_PATH_KEY".
     */
    public final void openOcrPage() {
        String fileName = BookPaths.createImageFileName(this, Bitmap.CompressFormat.JPEG);

        ImageCompressor.saveBitmap(mNoteDrawView.getNoteBitmapWithWhiteBG(), fileName);
        File file = new File(fileName);
        if (file.exists()) {
            String imageLog = "pic length is:" + file.length();
            imageLog = "pic file lastmodified time:" + file.lastModified();
        }
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("OCR_PATH_KEY", fileName);
        IntentUtils.switchActivity(this, ParseNoteActivity.class, bundle);
    }

    /**
     * All three views must agree on the mode, so every mode change goes through here.
     */
    public final void applyDrawMode() {
        mNoteDrawView.setMode(mDrawMode);
        mPicDrawView.setMode(mDrawMode);
        mBook.setMode(mDrawMode);
    }

    /**
     * Returns quietly when the page has no note file. Otherwise the file is sent under the key
     * page_remark_<id> and the answer arrives as ReqBookPageRemarkUpload.
     */
    public final void uploadRemark() {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        ReqBookPageRemarkSupplement req = new ReqBookPageRemarkSupplement();
        req.setBookid(mMyBookBean.getBookid());
        req.setToken(userInfo.getToken());
        req.setUid(userInfo.getId());
        String remarkFileName = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), mRemarkPageId);
        if (!FileUtils.isFileExists(remarkFileName)) {
            return;
        }

        Map<String, File> fileMap = new HashMap<>();
        File file = new File(remarkFileName);
        fileMap.put("page_remark_" + mRemarkPageId, file);

        try {
            BookApi.uploadPageRemark(this, ReqBookPageRemarkUpload, req, fileMap, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; nothing happens when no view has
            // focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Resets the list to three fixed owner/section pairs and selects the first. onOfflineDataList
     * may later select another.
     */
    public final void initBookList() {
        bookPageList.clear();
        m_nPreSectionIndex = 0;

        BookSection section1 = new BookSection();
        section1.setOwnerId("27");
        section1.setSectionId("3");
        bookPageList.add(section1);

        BookSection section2 = new BookSection();
        section2.setOwnerId("221");
        section2.setSectionId("3");
        bookPageList.add(section2);

        BookSection section3 = new BookSection();
        section3.setOwnerId("212");
        section3.setSectionId("3");
        bookPageList.add(section3);
    }

    /**
     * The drawer listener hides the left toolbar's menu while the drawer is open and shows it
     * again when the drawer closes, but only while the bars are visible.
     */
    public final void initDrawer() {
        DrawerToggle mDrawerToggle = new DrawerToggle(this, mMainDrawerLayout, R.drawable.ic_drawer, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (isToolbarVisible) {
                    mLeftToolBar.setLeftMenuVisible(false);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (isToolbarVisible) {
                    mLeftToolBar.setLeftMenuVisible(true);
                }
            }
        };

        mMainDrawerLayout.setDrawerListener(mDrawerToggle);
        // no grey scrim over the page
        mMainDrawerLayout.setScrimColor(Color.TRANSPARENT);
        // The outline tree lives in the inflated left menu; loadOutlines needs mTree, so this must
        // run before it.
        View leftMenuLayout = getLayoutInflater().inflate(R.layout.left_pregnant_menu, null);
        mTree = leftMenuLayout.findViewById(R.id.lv_outline_tree);
        mLeftLayoutMenu.addView(leftMenuLayout);
    }

    public final void ensureVideoRecorder() {
        if (mVideoRecorder == null) {
            mVideoRecorder = new PenRecorder(this, mBook);
            mVideoRecorder.setRecordListener(this);
        }
    }

    /**
     * Returns false with a toast in picture mode. Page turns, sharing, recording and most menu
     * actions call it as a guard.
     */
    public final boolean canDrawPenStroke() {
        if (mDrawMode == DrawView.PenMode.PICTURE) {
            ToastUtils.showToast(getApplicationContext(), R.string.note_insert_pic_first);
            return false;
        }
        return true;
    }

    public void showToastC() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_video_camera_denied);
    }

    public void showClearDataDialogD() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_video_camera_confirm)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                }).show();
    }

    public void showToastD() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_ble_denied);
    }

    @Override
    public void showLowBattery(int nBatteryLevel) {
        mTopToolBar.mBluetoothPenImage.setImageResource(R.mipmap.ic_pen_low_battery);
    }

    // redraws the cached dots of the given page
    public final void drawCachedDots(int pageId) {
        // Walks every key but draws only the entry equal to pageId, one segment per stored dot.
        for (Integer key : mDotMap.keySet()) {
            int intValue = key;
            String logInfo = "=========pageID=======" + pageId + "=====Key=====" + intValue;
            if (intValue == pageId) {
                for (Dots dots : mDotMap.get(intValue)) {
                    String dotInfo = "=========pageID=======" + dots.pointX + "====" + dots.pointY + "===" + dots.ntype;
                    mStrokeDrawer.drawSegment(mNoteDrawView, mPenScale, mPenTiltX, mPenTiltY, dots.pointX, dots.pointY, dots.force, dots.ntype);
                }
            }
        }
        // Reset so the next pen-down starts a new stroke instead of continuing the replayed one.
        mStrokeIndex = -1;
    }

    /**
     * Does nothing until the drawer tree exists and the JSON is non-empty. Parsing replaces mDatas
     * and the adapter.
     */
    public final void loadOutlines(String strOutline) {
        if (mTree == null)
            return;
        if (TextUtils.isEmpty(strOutline)) {
            return;
        }
        mDatas = new OutlineParser().parse(strOutline);

        try {
            mTreeAdpter = new SimpleTreeAdapter<OutlineInfo>(mTree, getApplicationContext(), mDatas, 10);
            mTree.setAdapter(mTreeAdpter);
            mTreeAdpter.setOnTreeNodeClickListener((node, position, mSortNodes) -> {
                // Only nodes whose icon is -1 respond. Tapping the checked node again just keeps
                // it checked; any other tap unchecks the previous node, jumps to the new node's
                // page and remembers its position.
                if (node.getIcon() == -1) {
                    if (firstSelected == position) {
                        node.setChecked(true);
                        return;
                    }
                    ((Node) mSortNodes.get(firstSelected)).setChecked(false);
                    node.setChecked(true);
                    jumpToOutlineNode(node);
                    firstSelected = position;
                    mTreeAdpter.notifyDataSetChanged();
                }
            });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera is removed on the calling thread. The micro-class record, with duration and cover
     * image, is built and inserted on a new thread.
     */
    public final void createMicroClass(String title) {
        removeCamera();
        new Thread() {
            @Override
            public void run() {
                MicroClassInfo microClassInfo = new MicroClassInfo();
                microClassInfo.setTitle(title);
                microClassInfo.setVideoFileName(mVideoFileName);
                microClassInfo.setBookId(mMyBookBean.getBookid());
                microClassInfo.setMyBookId(mMyBookBean.getMybookid());
                microClassInfo.setIssueTime(System.currentTimeMillis() / 1000L);
                microClassInfo.setRemark(getString(R.string.note_video_no_desc));
                microClassInfo.setUid(UserInfoProvider.getUserInfo(PregnantBookReadActivity.this).getId());
                microClassInfo.setDuration(VideoUtils.getInstance().getDuration(mVideoFileName));
                // first usable frame becomes the cover
                Bitmap[] img = VideoUtils.getInstance().getFrames(mVideoFileName, new long[]{1L, 2L, 3L});
                // The cover sits next to the video with ".png" in place of ".mp4", e.g. v1.mp4
                // gives v1.png; the first non-null frame is saved.
                String bitmapFileName = mVideoFileName.replace(".mp4", ".png");
                for (Bitmap bmp : img) {
                    if (bmp != null) {
                        ImageCompressor.saveBitmap(bmp, bitmapFileName);
                        break;
                    }
                }
                microClassInfo.setLocalCoverFileName(bitmapFileName);
                MicroClassDao.insertMicroClass(microClassInfo);
            }
        }.start();
    }

    /**
     * Acts only on the first count report. A zero count, or a finishing activity, shows no prompt;
     * otherwise the count is stored and the prompt is offered.
     */
    public final void onOfflineDotCount(int dotCount) {
        String strInfo = "offline dot num:" + dotCount;
        if (mOfflineDotsChecked) {
            return;
        }
        mOfflineDotsChecked = true;
        if (dotCount == 0) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        offlineDataCount = dotCount;
        showPenConnectDialog();
    }

    // stores the note layer of the page and the book status; null when nothing was saved
    public final Bitmap savePage(int pageIndex) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        // shouldSaveNote consumes one force flag per call, so this gate also decides whether later
        // callers upload the page.
        if (!shouldSaveNote()) {
            return null;
        }

        // Callers use the returned bitmap only as a non-null signal that a note file was written,
        // which onPause, switchPage, processEachDot and processWatchVideo use to trigger
        // uploadPageImage.
        Bitmap previousNote = mNoteDrawView.getNoteBitmap();
        if (previousNote == null) {
            return null;
        }
        String strNotePath = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);

        File previousFile = new File(strNotePath);
        // The old note file is deleted first, and a second getNoteBitmap result is written and
        // recycled.
        if (previousFile.exists()) {
            previousFile.delete();
        }
        Bitmap currentNote = mNoteDrawView.getNoteBitmap();
        if (currentNote != null) {
            ImageUtil.saveBitmap(currentNote, strNotePath, 100);
            currentNote.recycle();
        }

        pendingDots.clear();
        BookStatus bookStatus = BookStatusOP.queryByMyBookId(userInfo.getId(), mMyBookBean.getBookid(), mMyBookBean.getMybookid());
        if (bookStatus == null)
            bookStatus = new BookStatus();
        bookStatus.setBookId((long) mMyBookBean.getBookId());
        bookStatus.setUid(userInfo.getId());
        bookStatus.setMyBookId(mMyBookBean.getMybookid());
        // The raw book id is zero-padded to four digits, e.g. 7 becomes "0007".
        bookStatus.setBookRawId(String.format("%04d", Integer.valueOf(mMyBookBean.getRawbookId())));
        bookStatus.setBookName(mMyBookBean.getName());
        bookStatus.setCodebaseaddress(mMyBookBean.getCodebaseaddress());
        bookStatus.setCodesizewidth(mMyBookBean.getCodesizewidth());
        bookStatus.setCodesizeheight(mMyBookBean.getCodesizeheight());
        bookStatus.setOffsetSizeX(mMyBookBean.getOffsetSizeX());
        bookStatus.setOffsetSizeY(mMyBookBean.getOffsetSizeY());
        bookStatus.setBookSize(mMyBookBean.getSize());
        bookStatus.setIsOrdered(true);
        bookStatus.setLastEditTime(String.valueOf(System.currentTimeMillis() / 1000L));
        long result = BookStatusOP.update(bookStatus);

        return previousNote;
    }

    /**
     * Replaces the page's picture file with the picture layer; does nothing when the layer has no
     * bitmap.
     */
    public final void savePictureBitmap(int pageIndex) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);

        Bitmap bmp = mPicDrawView.getPictureBitmap();
        if (bmp == null)
            return;
        String file = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }
        ImageUtil.saveBitmap(bmp, file, 100);
    }

    /**
     * Deleting a picture or finishing its insertion changes the page, so the next save must store it
     * even without new dots. The picture layer is uploaded as type 2.
     */
    private void savePictureLayer() {
        mForceSave = true;
        savePictureBitmap(m_nPageIndex);
        uploadPageImage(m_nPageIndex, 2);
        applyDrawMode();
    }

    // creates the picture and note layers on top of the page image
    public final void initBookViews() {
        // computeLayoutParams must run first, because it sets m_ImageWidth and m_ImageHeight,
        // which both layer constructors use.
        ViewGroup.LayoutParams lp = computeLayoutParams(mMyBookBean.getCodesizewidth(), mMyBookBean.getCodesizeheight(),
                mMyBookBean.getOffsetSizeX(), mMyBookBean.getOffsetSizeY());
        mPicDrawView = new PictureDrawView(this, m_ImageWidth, m_ImageHeight);
        mPicDrawView.setOnDrawChangedListener(new PictureDrawView.DrawChangedListener() {
            @Override
            public void onBaseSelected() {
                String title = getString(R.string.dlg_tip);
                String message = getString(R.string.note_pic_delete_confirm);
                String left = getString(R.string.dlg_cancel);
                String right = getString(R.string.dlg_ok);

                new CustomAlertDialog(PregnantBookReadActivity.this, title, message, right, left, confirmed -> {
                    if (confirmed) {
                        mDrawMode = DrawView.PenMode.DRAW;
                        mPicDrawView.deleteCurrentRecord();
                        savePictureLayer();
                    }
                }).show();
            }

            @Override
            public void onDrawFinished() {
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    mVideoRecorder.onReleased();
                }
            }

            @Override
            public void onRecordMoved() {
                String title = getString(R.string.dlg_tip);
                String message = getString(R.string.note_pic_insert_finish_confirm);
                String left = getString(R.string.dlg_cancel);
                String right = getString(R.string.dlg_ok);

                new CustomAlertDialog(PregnantBookReadActivity.this, title, message, right, left, confirmed -> {
                    if (confirmed) {
                        mDrawMode = DrawView.PenMode.DRAW;
                        mPicDrawView.clearSelection();
                        savePictureLayer();
                    }
                }).show();
            }
        });
        // The note view is added after the picture view, so it is drawn on top of it.
        mBook.addView(mPicDrawView, lp);

        mNoteDrawView = new NoteDrawView(this, m_ImageWidth, m_ImageHeight);
        // Only onDrawFinished matters for the note layer, where it notifies a running video
        // recorder.
        mNoteDrawView.setOnDrawChangedListener(new PictureDrawView.DrawChangedListener() {
            @Override
            public void onDrawFinished() {
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    mVideoRecorder.onReleased();
                }
            }

            @Override
            public void onBaseSelected() {
            }

            @Override
            public void onRecordMoved() {
            }
        });
        mBook.addView(mNoteDrawView, lp);

        mBook.setNoteDrawView(mNoteDrawView);
        mBook.setPictureDrawView(mPicDrawView);
        mBook.setRootImageView(mBookDetail);

        mBookDetail.setLayoutParams(lp);
        mPicDrawView.setLayoutParams(lp);
        mNoteDrawView.setLayoutParams(lp);
    }

    /**
     * Stops the preview, detaches the view and clears both references, so initCameraView can add a
     * new one.
     */
    public final void removeCamera() {
        if (mCameraView == null) {
            return;
        }
        mCameraView.stop();
        mBook.removeView(mCameraView);
        mCameraView = null;
        mBook.setCameraView(null);
    }

    /**
     * Names are reset to "" after deletion, so a second result message finds nothing to delete.
     */
    public final void deleteTempFiles() {
        if (!TextUtils.isEmpty(strImageFileName) && FileUtils.isFileExists(strImageFileName)) {
            FileUtils.deleteFile(strImageFileName);
            strImageFileName = "";
        }

        if (!TextUtils.isEmpty(m_ShareFileName) && FileUtils.isFileExists(m_ShareFileName)) {
            FileUtils.deleteFile(m_ShareFileName);
            m_ShareFileName = "";
        }
    }

    // loads the background image of the page into the root image view
    public final void updatePage(int pageIndex) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        boolean isCustomBook = BookTypeChecker.isCustomBook(mMyBookBean);
        int resId = -1;
        String strFileName;
        if (isCustomBook) {
            strFileName = BookPaths.getBackgroundPath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
            if (TextUtils.isEmpty(strFileName))
                return;
            if (!new File(strFileName).exists())
                return;
        } else {
            strFileName = BookImageHelper.getTemplateUrl(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), pageIndex);
            if (StringUtils.isEmpty(strFileName)) {
                strFileName = getBookImagePath(pageIndex);
                if (StringUtils.isEmpty(strFileName)) {
                    resId = BookImageHelper.getDefaultBackgroundRes(Integer.parseInt(mMyBookBean.getBookid()));
                }
            }
        }

        if (!StringUtils.isEmpty(strFileName)) {
            Glide.with(ApplicationUtils.getApp()).load(strFileName).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    String code = "setRootImage strFileName onLoadFailed" + e.getMessage();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap != null) {
                            // Returning false afterwards lets Glide still set the image on
                            // mBookDetail.
                            mBook.setRootBitmap(bitmap);
                        }
                    }
                    return false;
                }
            }).into(mBookDetail);
        } else {
            Glide.with(ApplicationUtils.getApp()).load(Integer.valueOf(resId)).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    String code = "setRootImage resId onLoadFailed" + e.getMessage();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap != null) {
                            mBook.setRootBitmap(bitmap);
                        }
                    }
                    return false;
                }
            }).into(mBookDetail);
        }
    }

    /**
     * The first set flag wins and only that one is cleared. Without flags, more than 10 pending
     * dots are needed; since addPendingDot caps the list at 11, a save happens once 11 dots have
     * been drawn since the last one.
     */
    public boolean shouldSaveNote() {
        if (mNoteErased) {
            mNoteErased = false;
            return true;
        }
        if (mForceSave) {
            mForceSave = false;
            return true;
        }
        if (mShareSave) {
            mShareSave = false;
            return true;
        }
        return pendingDots.size() > 10;
    }

    // draws the dots the pen wrote while this page was not shown
    public final synchronized void processHomeDot() {
        String strTemp = "process Home dot drawHomeDotList =====> mMyBookBean.getBookId()="
                + mMyBookBean.getRawbookid() + "  mPageId=" + m_nPageIndex;
        Iterator entries = PregnantApplication.getDotCache().entrySet().iterator();
        while (entries.hasNext()) {
            String strLOG = "process Home dot key=" + (String) ((Map.Entry) entries.next()).getKey();
        }
        // Cached dots are keyed by raw book id and pen page id, i.e. page index plus page offset.
        List<RalsatoDot> pageDots = PregnantApplication.getPageDots(mMyBookBean.getRawbookId(), m_nPageIndex + mMyBookBean.getPageOffset());
        if (pageDots != null && pageDots.size() > 0) {
            // While this is set, handleItemsChanged drops live pen dots. Live dots therefore cannot mix
            // into the replayed strokes.
            mHomeDotRunning = true;
            // A background thread queues each dot onto the UI thread with a 1 ms pause between
            // them, so drawing stays on the UI thread.
            new Thread(() -> {
                mHomeDotCount = pageDots.size();
                String countLog = "process Home dot mHomeDotCount=" + mHomeDotCount;
                for (RalsatoDot dot : pageDots) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        try {
                            String strLog = "process Home dot " + mHomeDotCount;
                            processEachDot(dot, null);
                        } catch (Exception e) {
                            e.toString();
                        }
                        // The counter drops on the UI thread. When it reaches 0, live dots are
                        // accepted again and the cached list is emptied so it is not replayed.
                        if (--mHomeDotCount == 0) {
                            mHomeDotRunning = false;
                            String doneLog = "process Home dot drawHomeDotList =====> rawbookid=" + mMyBookBean.getRawbookid()
                                    + "  mPageId" + m_nPageIndex;
                            if (PregnantApplication.getPageDots(mMyBookBean.getRawbookId(), m_nPageIndex + mMyBookBean.getPageOffset()) != null) {
                                PregnantApplication.getPageDots(mMyBookBean.getRawbookId(), m_nPageIndex + mMyBookBean.getPageOffset()).clear();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public final void initGestureDetector() {
        mBook.setParent(mrlBookParent);
        mBook.setTouchEventCallBack(this);
        // Down and scroll events drive picture moves and erasing; taps toggle the bars.
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                String logMove = "onDown: moviex" + e.getX() + "  moveY:" + e.getY();
                handleTouchDown(e);
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mDrawMode == DrawView.PenMode.DRAW) {
                    // For example, dx = +150 turns to the previous page, dx = -150 to the next,
                    // and dx = -80 is ignored.
                    float deltaX = e2.getX() - e1.getX();
                    // ignore short swipes
                    if (Math.abs(deltaX) < 100.0F)
                        return true;
                    handlePageTurn(deltaX > 0.0F);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                String logMove = "onScroll: moviex" + e1.getX() + "  moveY:" + e1.getY();
                logMove = "onScroll: moviex" + e2.getX() + "  moveY:" + e2.getY();
                String info = "======>onScroll" + distanceX + "   " + distanceY;
                handleTouchMove(e2);
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleSingleTap(e);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }
        });
    }

    /**
     * Item ids are the keys handled in showDropMenu. The template item is left out for custom
     * books, which do not use templates.
     */
    public final List<MenuItem> buildToolMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_menu_insert_picture, 1, getResources().getString(R.string.menu_insert_picture)));
        if (!BookTypeChecker.isCustomBook(mMyBookBean)) {
            menuItems.add(new MenuItem(R.mipmap.ic_menu_template, 2, getResources().getString(R.string.menu_template)));
        }
        menuItems.add(new MenuItem(R.mipmap.ic_menu_video_list, 3, getResources().getString(R.string.menu_video_list)));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_ocr, 5, getResources().getString(R.string.menu_ocr_handwritting)));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_export_pdf, 6, getResources().getString(R.string.menu_export_pdf)));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_my_pdf, 7, getResources().getString(R.string.menu_my_pdf)));
        return menuItems;
    }

    /**
     * Unlike the showClearDataDialog variants, the confirm variants return the choice through the
     * ConfirmCallback: proceed on next, cancel on cancel.
     */
    public void showConfirmDialogF(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_video_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel()).show();
    }

    @Override
    public void onRecordFinished(String strVideoName) {
        String strLOG = "onRecordFinished strVideoName:" + strVideoName;
        mVideoFileName = strVideoName;
        dismissProgressDialog();
        openSaveRecord(strVideoName);
    }

    // draws the stored offline dots of the page
    public final synchronized void loadOfflineDots(int pageID) {
        // The flag is set before the query, so setBackgroundImage does not post another drawing
        // for this page until the flag is cleared.
        mOfflineDotsDrawn = true;
        List<OffLineDotInfo> lists = OffLineDotDao.queryOffLineDotInfoById(mMyBookBean.getRawbookId(), pageID);
        // With no stored offline dots, the cached home dots are drawn instead.
        if (lists.size() <= 0) {
            handler.sendMessage(MSG_HOME_DOT, null);
            return;
        }
        setProgressNumber(getString(R.string.note_draw_offline_dot));
        mOfflineDotsRunning = true;
        // While mOfflineDotsRunning is set, live pen dots are dropped by handleItemsChanged.
        new Thread(new DotSendTask(this, lists)).start();
    }

    /**
     * Each direction computes the new index and returns without saving at a boundary or on bad
     * input. For example, with 20 pages, NEXT on index 19 returns, INPUT "5" goes to index 4, and
     * TOUCH 1 from index 0 returns.
     */
    public final void switchPage(int direction, int pageindex) {
        int oldPageIndex;
        switch (direction) {
            case TRANSFER_PRE: {
                oldPageIndex = m_nPageIndex;
                if (oldPageIndex == 0) {
                    return;
                }
                m_nPageIndex = oldPageIndex - 1;
            }
            break;
            case TRANSFER_NEXT: {
                if (m_nPageIndex == Integer.parseInt(mMyBookBean.getPages()) - 1) {
                    return;
                }
                oldPageIndex = m_nPageIndex;
                m_nPageIndex = oldPageIndex + 1;
            }
            break;
            case TRANSFER_INPUT: {
                String strPageNum = mBottomToolBar.getPageNum();
                if (TextUtils.isEmpty(strPageNum)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.err_input_page);
                    return;
                }
                int nPages = Integer.parseInt(mMyBookBean.getPages());
                int nJumpPage = Integer.parseInt(strPageNum);
                if (nJumpPage <= 0 || nJumpPage > nPages) {
                    ToastUtils.showToast(getApplicationContext(), R.string.err_input_page);
                    return;
                }
                oldPageIndex = m_nPageIndex;
                m_nPageIndex = nJumpPage - 1;
                hideKeyboard();
            }
            break;
            case TRANSFER_TOUCH: {
                oldPageIndex = m_nPageIndex;
                int nJumpPage = pageindex - 1;
                if (oldPageIndex == nJumpPage)
                    return;
                m_nPageIndex = nJumpPage;
            }
            break;
            default:
                oldPageIndex = 0;
                break;
        }

        // The old page is saved before updatePageButtons reloads, because reloading clears the
        // note view.
        if (savePage(oldPageIndex) != null) {
            String logdetail = "update the page : bookId=" + mMyBookBean.getBookid() + "  pageIndex=" + oldPageIndex;
            uploadPageImage(oldPageIndex, 1);
        }

        updatePageButtons(m_nPageIndex);

        // Draw mode and a cleared erase flag keep an erase on the old page from forcing a save of
        // the new one.
        mDrawMode = DrawView.PenMode.DRAW;
        mNoteErased = false;
        applyDrawMode();
    }

    @Override
    public void handleItemsChanged(RalsatoDot dot, RalsatoDot rawDot) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!canDrawPenStroke()) {
                        return;
                    }
                    if (mOfflineDotsRunning) {
                        return;
                    }
                    if (mHomeDotRunning) {
                        return;
                    }
                    processEachDot(dot, rawDot);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    // offers the offline sync when the pen holds data of this book
    public final void onOfflineDataList(List<HashMap<String, String>> list) {
        if (mOfflineDotsChecked) {
            return;
        }
        mOfflineDotsChecked = true;
        if (list != null && list.size() != 0) {
            int matched = 0;
            // Keys section_id, owner_id and note_id are compared case-insensitively. The break
            // leaves only the inner loop, so a later matching entry overrides m_nPreSectionIndex.
            for (HashMap<String, String> map : list) {
                for (int i = 0; i < bookPageList.size(); i++) {
                    if (map.get("section_id").equalsIgnoreCase(bookPageList.get(i).getSectionId())
                            && map.get("owner_id").equalsIgnoreCase(bookPageList.get(i).getOwnerId())
                            && map.get("note_id").equalsIgnoreCase(String.valueOf(mMyBookBean.getRawbookId()))) {
                        m_nPreSectionIndex = i;
                        matched = 1;
                        break;
                    }
                }
            }
            if (isFinishing()) {
                return;
            }
            if (matched == 0) {
                return;
            }
            // Any non-zero value passes the zero check in showPenConnectDialog.
            offlineDataCount = 100;
            showPenConnectDialog();
        }
    }

    /**
     * A null raw dot returns false, so replayed dots, which pass null, are never hit-tested. The
     * helper's result decides whether processEachDot stops before drawing.
     */
    public final boolean handleSpecialArea(RalsatoDot dot) {
        if (dot == null) {
            return false;
        }
        return SpecialAreaHelper.hitTestSpecialArea(this, bookPages, dot, mMyBookBean.getBookId(), m_nPageIndex,
                new SpecialAreaHelper.SpecialAreaCallback() {
                    @Override
                    public void onSpecialAreaFound(SpecialAreaInfo info) {
                        // Action type "8" carries a paper code in its URL, which is parsed as a
                        // long and sent as MSG_OID_CODE.
                        if (info.getActiontype().equals("8")) {
                            handler.sendMessage(MSG_OID_CODE, Long.valueOf(Long.parseLong(info.getUrl())));
                        }
                    }
                });
    }

    /**
     * Synchronous version of updatePage's source order: the custom-book file, then the template
     * URL or base layer, then the default resource. Custom books return null when the page's file
     * path is empty or missing.
     */
    public final Bitmap loadPageBitmap(int pageIndex) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = m_ImageWidth;
        options.outHeight = m_ImageHeight;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (BookTypeChecker.isCustomBook(mMyBookBean)) {
            String strFileName = BookPaths.getBackgroundPath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
            if (TextUtils.isEmpty(strFileName)) {
                return null;
            }
            if (!new File(strFileName).exists()) {
                return null;
            }
            return BitmapFactory.decodeFile(BookPaths.getBackgroundPath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), m_nPageIndex), options);
        }
        String strFileName = BookImageHelper.getTemplateUrl(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), pageIndex);
        if (StringUtils.isEmpty(strFileName)) {
            strFileName = getBookImagePath(pageIndex);
        }
        return !StringUtils.isEmpty(strFileName) ? BitmapLoader.loadBitmap(ApplicationUtils.getApp(), strFileName)
                : BitmapFactory.decodeResource(getResources(), BookImageHelper.getDefaultBackgroundRes(mMyBookBean.getBookId()));
    }

    // merges picture, background and note into a share image and returns its path
    public final String saveImage(int pageIndex) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = m_ImageWidth;
        options.outHeight = m_ImageHeight;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        String strPicturePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
        Bitmap pictureBitmap;
        if (new File(strPicturePath).exists()) {
            pictureBitmap = BitmapFactory.decodeFile(strPicturePath, options);
        } else {
            pictureBitmap = null;
        }
        loadPageBitmap(pageIndex);
        Bitmap backgroundBitmap;
        if (BookTypeChecker.isCustomBook(mMyBookBean)) {
            backgroundBitmap = BitmapFactory.decodeFile(BookPaths.getBackgroundPath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), m_nPageIndex), options);
        } else {
            String templateUrl = BookImageHelper.getTemplateUrl(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), m_nPageIndex);
            if (StringUtils.isEmpty(templateUrl)) {
                int resId = BookImageHelper.getTemplateResId(this, userInfo.getId(), mMyBookBean.getBookId(), mMyBookBean.getMybookId(), m_nPageIndex);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            } else {
                backgroundBitmap = BitmapLoader.loadBitmap(ApplicationUtils.getApp(), templateUrl);
            }
        }
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo, options);
        Bitmap fullImage = mNoteDrawView.composeBitmapWithFooter(pictureBitmap, backgroundBitmap, logoBitmap);
        String strFullImagePath;
        if (fullImage != null) {
            strFullImagePath = BookPaths.getShareImagePath(this, mMyBookBean.getBookId(), m_nPageIndex);
            ImageUtil.saveBitmap(fullImage, strFullImagePath, 100);
            new File(strFullImagePath).exists();
        } else {
            // An empty path makes shareImage's file check fail, so it shows the empty-note toast.
            strFullImagePath = "";
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
        }
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
        }
        return strFullImagePath;
    }

    @Override
    public void showConnecting(boolean isConnect) {
        if (isConnect) {
            // The battery level comes from the shared penInfo map: 15 shows the low-battery icon,
            // 20 the connected one.
            if (SmartPenActivity.penInfo.get("penBatteryNumber") != null
                    && ((Integer) SmartPenActivity.penInfo.get("penBatteryNumber")).intValue() < 20) {
                mTopToolBar.mBluetoothPenImage.setImageResource(R.mipmap.ic_pen_low_battery);
            } else {
                mTopToolBar.mBluetoothPenImage.setImageResource(R.mipmap.ic_pen_connected);
            }
            if (mHeartbeatThread == null) {
                mHeartbeatThread = new HeartbeatThread(handler.getHandler());
                mHeartbeatThread.start();
            }
            if (!bPenWatchSent) {
                bPenWatchSent = true;
                handler.sendEmptyMessageDelayed(MSG_PEN_FLUSH, 2000L);
            }
        } else {
            // On disconnect, the heartbeat stops and the offline prompt is closed, since syncing
            // needs an open pen.
            mTopToolBar.mBluetoothPenImage.setImageResource(R.mipmap.ic_pen_disconnected);
            if (mHeartbeatThread != null) {
                mHeartbeatThread.stopHeartbeat();
                mHeartbeatThread = null;
            }
            if (confirmDialog != null)
                confirmDialog.dismiss();
        }
    }

    /**
     * Shows the 1-based page and the total, then reloads the page. Clearing mOfflineDotsDrawn
     * first makes setBackgroundImage post the offline-dot drawing.
     */
    public final void updatePageControls(int pageIndex) {
        mBottomToolBar.setCurPage(pageIndex + 1);
        mBottomToolBar.setAllPage(Integer.parseInt(mMyBookBean.getPages()));

        Logger.e("DrawView SetBackgroundImage setPageData.....");
        mOfflineDotsDrawn = false;
        setBackgroundImage(mMyBookBean.getBookId(), pageIndex);
    }

    @Override
    public int getCameraRequestCode() {
        return m_ImageHeight;
    }

    // updates the page navigation buttons, then shows the page
    public final void updatePageButtons(int pageIndex) {
        // With 20 pages, index 0 disables the left arrow and index 19 the right; the page is then
        // reloaded.
        if (pageIndex == 0) {
            mBottomToolBar.setPage2LeftImageResource(R.drawable.ic_page_left_disabled);
            mBottomToolBar.setPage2RightImageResource(R.drawable.ic_page_right);
        } else if (pageIndex == Integer.parseInt(mMyBookBean.getPages()) - 1) {
            mBottomToolBar.setPage2LeftImageResource(R.drawable.ic_page_left);
            mBottomToolBar.setPage2RightImageResource(R.drawable.ic_page_right_disabled);
        } else {
            mBottomToolBar.setPage2LeftImageResource(R.drawable.ic_page_left);
            mBottomToolBar.setPage2RightImageResource(R.drawable.ic_page_right);
        }
        updatePageControls(pageIndex);
    }

    /**
     * Asks the server to delete the page, with a timestamp in seconds; a "200" answer records the
     * sync time.
     */
    public final void requestDeletePage(int bookId, int pageIndex) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        ReqSyncPutBookPage reqSyncPutBookPage = new ReqSyncPutBookPage();
        reqSyncPutBookPage.setBookid(String.valueOf(bookId));
        reqSyncPutBookPage.setPageindex(String.valueOf(pageIndex));
        reqSyncPutBookPage.setUid(userInfo.getId());
        reqSyncPutBookPage.setToken(userInfo.getToken());
        reqSyncPutBookPage.setMybookid(mMyBookBean.getMybookid());
        reqSyncPutBookPage.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));

        try {
            BookApi.syncDeletePage(this, reqSyncPutBookPage, ReqDelete, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping the recorder makes ensureVideoRecorder create a new one for the next recording.
     */
    public final void openSaveRecord(String strVideoName) {
        removeCamera();
        mVideoRecorder = null;

        Map<String, Object> bundle = new HashMap<>();
        bundle.put("MY_VIDEO_FILE_NAME", strVideoName);
        bundle.put("bookId", mMyBookBean.getBookid());
        bundle.put("MY_BOOK_ID", mMyBookBean.getMybookid());
        IntentUtils.switchActivity(this, SaveRecordActivity.class, bundle);
    }

    // base layer 2 is used for odd page numbers, layer 1 for even ones
    public final String getBookImagePath(int pageindex) {
        // With argument 0, pageIndex is -1 and -1 % 2 is -1 in Java, so layer 1 is returned;
        // argument 1 gives layer 2 and argument 2 gives layer 1. When only layer 1 is empty,
        // arguments that pick it return "", and callers fall back to the default resource.
        int pageIndex = pageindex - 1;
        String strEvenPage = mMyBookBean.getBookBaseLayer1();
        String strOddPage = mMyBookBean.getBookBaseLayer2();
        if (TextUtils.isEmpty(strEvenPage) && TextUtils.isEmpty(strOddPage)) {
            return "";
        }
        if (TextUtils.isEmpty(strOddPage)) {
            return strEvenPage;
        }
        return pageIndex % 2 == 0 ? strOddPage : strEvenPage;
    }

    public void showConfirmDialogE(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_ble_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel()).show();
    }

    @Override
    public Handler getMessageHandler() {
        return handler.getHandler();
    }

    @Override
    public void showCameraDeniedToast() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_camera_denied);
    }

    /**
     * Central action switch. 18000x codes turn pages, 11000x control video, 21000x control audio
     * and 1700xx run menu and toolbar actions. Most cases first refuse in picture mode or while
     * the other recorder is running.
     */
    @Override
    public void onResult(int resultCode, String resultInfo) {
        switch (resultCode) {
            // Eraser and tool settings are re-read from storage and applied.
            case 25002:
                handleEraserChange(ToolBean.getEraserToolBeanSetting(this));
                break;
            case 25003:
                onToolChanged(ToolBean.getToolBeanSetting(this));
                break;
            case 190001: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
                    return;
                }
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                toggleLeftMenu();
            }
            break;
            // resultInfo is the name entered in RecordTimeDialog.
            case 220004:
                saveRecordNote(resultInfo);
                break;
            case 110001: {
                if (!canDrawPenStroke())
                    return;
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                BookReadPermissions.startVideoRecordWithPermissionCheck(this);
            }
            break;
            case 110002:
                pauseVideoRecording();
                break;
            // Shows a processing dialog only when there is a recording to cancel; onRecordFinished
            // closes it.
            case 110003: {
                if (mVideoRecorder != null && (mVideoRecorder.isPaused() || mVideoRecorder.isRecording())) {
                    setProgressNumber("正在处理视频，请稍后...");
                    cancelVideoRecording();
                }
            }
            break;
            case 110004:
                resumeVideoRecording();
                break;
            case 110005:
                stopVideoRecording();
                break;
            case 170001:
                handleBackPressed();
                break;
            case 170002:
                if (!canDrawPenStroke())
                    return;
                showShareDialog();
                break;
            case 170003:
                if (!canDrawPenStroke())
                    return;
                showRecordDialog();
                break;
            case 170004: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
                    return;
                }
                BookReadPermissions.recordAudioWithPermissionCheck(this);
            }
            break;
            case 170006: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
                    return;
                }
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                Map<String, Object> bundle = new HashMap<>();
                bundle.put("bookInfo", mMyBookBean);
                IntentUtils.switchActivityForResult(this, MyPregnantRecordActivity.class, REQUEST_RECORD_NOTE, bundle);
            }
            break;
            case 170007:
                if (!canDrawPenStroke())
                    return;
                if (!BluetoothUtils.isBleSupported(this))
                    return;
                if (!BluetoothUtils.requestBluetoothEnable(this))
                    return;
                // Scanning goes through the BLE support and enable checks first; each returns
                // early on failure.
                BookReadPermissions.scanPenWithPermissionCheck(this, PenConnPrepareActivity.class,
                        PregnantBluetoothLESelectedActivity.class, PregnantBookReadActivity.class);
                break;
            case 170010: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
                    return;
                }
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                shareImage();
            }
            break;
            case 170011:
                // m_audioRecorder is used without a null check here, so this must not run before
                // initData.
                if (m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                showPhotoChoosePopup();
                break;
            case 170012: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_video_processing1);
                    return;
                }
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                openOcrPage();
            }
            break;
            case 170013:
                if (!canDrawPenStroke())
                    return;
                showDropMenu();
                break;
            case 170014:
                openVideoList();
                break;
            case 170015:
                createMicroClass(resultInfo);
                break;
            case 170016: {
                if (m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.note_audio_processing1);
                    return;
                }
                Map<String, Object> bundle = new HashMap<>();
                bundle.put("bookInfo", mMyBookBean);
                IntentUtils.switchActivityForResult(this, TemplateActivity.class, REQUEST_TEMPLATE, bundle);
            }
            break;
            case 170017:
                showExportPdfDialog();
                break;
            case 170018:
                openPdfFileList();
                break;
            case 170019: {
                if (!canDrawPenStroke())
                    return;
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(),
                            "\u6b63\u5728\u5f55\u5236\u5fae\u89c6\u9891\uff0c\u8bf7\u8fdb\u884c\u4fdd\u5b58\u540e\u518d\u8fdb\u884c\u5176\u4ed6\u64cd\u4f5c");
                    return;
                }
                if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
                    ToastUtils.showToast(getApplicationContext(),
                            "\u6b63\u5728\u8bb0\u5f55\u97f3\u9891\u7b14\u8bb0\uff0c\u8bf7\u8fdb\u884c\u4fdd\u5b58\u540e\u518d\u8fdb\u884c\u5176\u4ed6\u64cd\u4f5c");
                    return;
                }
                saveNoteImageToGallery();
            }
            break;
            case 180001:
                if (!canDrawPenStroke())
                    return;
                switchPage(TRANSFER_PRE, -1);
                break;
            case 180002:
                if (!canDrawPenStroke())
                    return;
                switchPage(TRANSFER_NEXT, -1);
                break;
            case 180003:
                if (!canDrawPenStroke())
                    return;
                switchPage(TRANSFER_INPUT, -1);
                break;
            case 180004:
                if (!canDrawPenStroke())
                    return;
                // resultInfo must be a 1-based page number string, as sent by the 53 and 54 paper
                // codes.
                switchPage(TRANSFER_TOUCH, Integer.parseInt(resultInfo));
                break;
            case 210001:
                stopAudioRecordingWithDialog();
                break;
            case 210002:
                resetAudioRecording();
                break;
            case 210003:
                resumeAudioRecording();
                break;
            default:
                break;
        }
    }

    // removes the page's note and picture layers and their files
    public void clearPageImages(int bookId, int pageId) {
        String logerror = "DrawView SetBackgroundImage bookId:" + bookId + "  pageId: " + pageId;
        mNoteDrawView.clear();
        mPicDrawView.clearAll();
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        updatePage(pageId);
        String strImagePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), bookId, pageId);
        if (!TextUtils.isEmpty(strImagePath)) {
            File f = new File(strImagePath);
            if (f.exists()) {
                f.delete();
            }
        }
        String strNotePath = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), bookId, pageId);
        if (!TextUtils.isEmpty(strNotePath)) {
            File f = new File(strNotePath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Clears both layers, stamps the 1-based page number as a watermark and loads the background,
     * then the picture and note files when they exist. The posted offline drawing uses the pen
     * page id: with offset 4, pageId 5 sends 9.
     */
    public void setBackgroundImage(int bookId, int pageId) {
        String logInfo = "DrawView SetBackgroundImage bookId:" + bookId + "  pageId: " + pageId;
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        mNoteDrawView.clear();
        mPicDrawView.clearAll();
        mNoteDrawView.setWatermark(String.valueOf(pageId + 1), mMyBookBean.getPageFormat(), mMyBookBean.getPageFormatLocation(), 1.0F);
        updatePage(pageId);
        String strImagePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), bookId, pageId);
        if (!TextUtils.isEmpty(strImagePath) && new File(strImagePath).exists()) {
            mPicDrawView.setPicture(strImagePath);
        }
        String strNotePath = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), bookId, pageId);
        if (!TextUtils.isEmpty(strNotePath) && new File(strNotePath).exists()) {
            mNoteDrawView.loadNote(strNotePath);
        }
        if (!mOfflineDotsDrawn) {
            String offlineLog = "to draw offline dots =========>" + mOfflineDotsDrawn;
            handler.sendMessage(MSG_DRAW_OFFLINE_DOTS, Integer.valueOf(pageId + mMyBookBean.getPageOffset()));
        }
    }

    @Override
    public void showCameraPermissionDialog() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_camera)
                .setPositiveButton(R.string.dlg_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.dlg_cancel, (dialog, which) -> {
                }).show();
    }

    @Override
    public void onRecordError(int error) {
        String debugInfo = "onRecordError :" + error;
        // Clears the countdown flag so the back key works again after a failed recording.
        isRecordingVideo = false;
    }

    // saves the note layer and the merged full page image of the page
    public final void saveFullPage(int pageIndex) {
        // Unlike savePage, the old note file is not deleted first. Besides the note, the picture,
        // background and note layers are merged without a footer into the full-image file.
        if (!shouldSaveNote()) {
            return;
        }
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        long starTime = System.currentTimeMillis();
        String strNotePath = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);

        Bitmap previousNote = mNoteDrawView.getNoteBitmap();
        if (previousNote != null) {
            ImageUtil.saveBitmap(previousNote, strNotePath, 100);
            previousNote.recycle();
        }

        String lOgRe = "the save noteDraw time elasped file len:" + new File(strNotePath).length();
        lOgRe = "the save noteDraw time elasped is:" + (System.currentTimeMillis() - starTime);

        String strPicturePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
        Bitmap previousPicture = null;
        if (new File(strPicturePath).exists()) {
            previousPicture = BitmapFactory.decodeFile(strPicturePath);
        }
        BitmapFactory.Options pageOptions = new BitmapFactory.Options();
        pageOptions.outWidth = m_ImageWidth;
        pageOptions.outHeight = m_ImageHeight;
        pageOptions.inJustDecodeBounds = false;
        pageOptions.inPurgeable = true;
        pageOptions.inInputShareable = true;
        pageOptions.inSampleSize = 1;
        pageOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap originBitmap = loadPageBitmap(pageIndex);
        Bitmap fullImage = mNoteDrawView.composeBitmap(previousPicture, originBitmap);

        if (fullImage != null) {
            String strFullImageFileName = BookPaths.getFullImagePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), m_nPageIndex);
            ImageUtil.saveBitmap(fullImage, strFullImageFileName, 100);
            new File(strFullImageFileName).exists();
        }

        if (originBitmap != null && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
        }
        if (previousPicture != null && !previousPicture.isRecycled()) {
            previousPicture.recycle();
        }

        // Pending dots are cleared and a fresh BookStatus row is written with the book's code and
        // offset data.
        clearPendingDots();
        BookStatus bookStatus = new BookStatus();
        bookStatus.setBookId((long) mMyBookBean.getBookId());
        bookStatus.setMyBookId(mMyBookBean.getMybookid());
        bookStatus.setBookRawId(String.format("%04d", Integer.valueOf(mMyBookBean.getRawbookId())));
        bookStatus.setBookName(mMyBookBean.getName());
        bookStatus.setCodebaseaddress(mMyBookBean.getCodebaseaddress());
        bookStatus.setCodesizewidth(mMyBookBean.getCodesizewidth());
        bookStatus.setCodesizeheight(mMyBookBean.getCodesizeheight());
        bookStatus.setOffsetSizeX(mMyBookBean.getOffsetSizeX());
        bookStatus.setOffsetSizeY(mMyBookBean.getOffsetSizeY());
        bookStatus.setBookSize(mMyBookBean.getSize());
        bookStatus.setIsOrdered(true);
        bookStatus.setLastEditTime(String.valueOf(System.currentTimeMillis() / 1000L));
        long result = BookStatusOP.update(bookStatus);

        lOgRe = "the all save time elasped is:" + (System.currentTimeMillis() - starTime);
    }

    public void showConfirmDialogC(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_video_camera)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel()).show();
    }

    public void clearPendingDots() {
        pendingDots.clear();
    }

    /**
     * Wrapper for the base class's connectDevice, called by BookReadPermissions after its checks.
     */
    public void connectPen(BluetoothBean connectedDevice, boolean isConnected) {
        connectDevice(connectedDevice, isConnected);
    }

    public void openActivityChain(Class ownerCls, Class parentCls, Class targetCls) {
        switchActivity(ownerCls, parentCls, targetCls);
    }

    /**
     * Runs on the UI thread. A clear request asks to confirm, then clears both layers, resets
     * zoom, deletes the page's files and asks the server to delete the page; cancelling returns to
     * draw mode. Otherwise eraser mode starts with the chosen width.
     */
    @Override
    public void handleEraserChange(ToolBean toolBean) {
        runOnUiThread(() -> {
            if (toolBean.isClear()) {
                String title = getString(R.string.dlg_tip);
                String message = getString(R.string.note_eraser_clear_all_confirm);
                String left = getString(R.string.dlg_cancel);
                String right = getString(R.string.dlg_ok);
                new CustomAlertDialog(this, title, message, right, left, isConfirmed -> {
                    if (isConfirmed) {
                        mNoteDrawView.clear();
                        mPicDrawView.clearAll();
                        resetBookScale();
                        clearPageImages(mMyBookBean.getBookId(), m_nPageIndex);
                        requestDeletePage(mMyBookBean.getBookId(), m_nPageIndex);
                    } else {
                        mDrawMode = DrawView.PenMode.DRAW;
                        applyDrawMode();
                    }
                }).show();
            } else {
                mDrawMode = DrawView.PenMode.ERASER;
                applyDrawMode();
                resetBookScale();
                mNoteDrawView.setEraserPenSize(toolBean.getEraserWidth());
            }
        });
    }

    // needs the WAKE_LOCK permission
    public void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while reading; the lock is held
            // without a timeout until onPause releases it.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, context.getPackageName());
            mWakeLock.acquire();
        }
    }

    @Override
    public int getGalleryRequestCode() {
        return m_ImageWidth;
    }

    // uploads the note layer (type 1) or the picture layer (type 2) of the page
    public final void uploadPageImage(int pageIndex, int type) {
        // Types other than 1 and 2 send neither file. If the chosen type's file is missing, no
        // request is made; the answer arrives as ReqBookUpload.
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        String strImagePath = null;
        String strNotePath;
        if (type == 1) {
            strNotePath = BookPaths.getNotePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
        } else if (type == 2) {
            strImagePath = BookPaths.getPicturePath(this, userInfo.getId(), mMyBookBean.getMybookid(), mMyBookBean.getBookId(), pageIndex);
            strNotePath = null;
        } else {
            strNotePath = null;
        }

        ReqSyncPutBookPage req1 = new ReqSyncPutBookPage();
        req1.setBookid(mMyBookBean.getBookid());
        req1.setPageindex(String.valueOf(pageIndex));
        req1.setUid(userInfo.getId());
        req1.setToken(userInfo.getToken());
        req1.setMybookid(mMyBookBean.getMybookid());
        if (!TextUtils.isEmpty(strImagePath)) {
            if (!FileUtils.isFileExists(strImagePath))
                return;
            req1.setPicture_pic(new File(strImagePath));
        }
        if (!TextUtils.isEmpty(strNotePath)) {
            if (!FileUtils.isFileExists(strNotePath))
                return;
            req1.setNote_pic(new File(strNotePath));
        }

        req1.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
        try {
            BookApi.uploadPage(this, req1, ReqBookUpload, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // dots of the current page are drawn, others are stored for later
    @Override
    public void handleItemSelected(RalsatoDot dot) {
        int bookRawId = dot.noteId;
        int dotPageId = dot.pageId - mMyBookBean.getPageOffset();

        String strLog = "processOfflineDot PenbookDot=" + dot.toString();
        strLog = "processOfflineDot pageId=" + dotPageId;
        strLog = "processOfflineDot mPageId=" + m_nPageIndex;

        // A dot for this book and page is drawn without a raw dot, so no special-area test runs;
        // other dots are converted and queued for the offline sender.
        if (bookRawId == mMyBookBean.getRawbookId() && dotPageId == m_nPageIndex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        processEachDot(dot, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            runOnUiThread(() -> {
                OffLineDotInfo offLineDotInfo = new OffLineDotInfo();
                offLineDotInfo.setBookID(dot.noteId);
                offLineDotInfo.setPageID(dot.pageId);
                offLineDotInfo.setCounter(dot.counter);
                offLineDotInfo.setSectionID(dot.sectionId);
                offLineDotInfo.setOwnerID(dot.ownerId);
                offLineDotInfo.setTimelong(dot.timelong);
                offLineDotInfo.setX((int) dot.fx);
                offLineDotInfo.setY((int) dot.fy);
                // The fraction keeps two decimals as an int: fx 12.345 gives x 12 and fx
                // (int)(1234.5) % 100 = 34.
                offLineDotInfo.setFx((int) (dot.fx * 100.0) % 100);
                offLineDotInfo.setFy((int) (dot.fy * 100.0) % 100);
                offLineDotInfo.setForce(dot.force);
                offLineDotInfo.setAngle(0);

                // PEN_DOWN, PEN_MOVE and PEN_UP map to "1", "2" and "3"; any other type leaves the
                // type unset.
                if (dot.dotType == PenActions.PenAction.PEN_DOWN.ordinal()) {
                    offLineDotInfo.setType("1");
                } else if (dot.dotType == PenActions.PenAction.PEN_MOVE.ordinal()) {
                    offLineDotInfo.setType("2");
                } else if (dot.dotType == PenActions.PenAction.PEN_UP.ordinal()) {
                    offLineDotInfo.setType("3");
                }

                OfflineDotSender sender = mOfflineDotSender;
                // Dots arriving before a sync has created the sender are not queued.
                if (sender != null) {
                    sender.add(offLineDotInfo);
                }
                offLineDotInfo.toString();
            });
        }
    }

    // filters repeated OID codes before dispatching them
    @Override
    public void handleDotCode(long index) {
        String strIndex = "-------processOIDFormat index\uff1a" + index + "mPrevOIDCodeIndex:" + m_preOIDIndex;
        // Codes outside 1..4095 are dropped. A repeat of the last code is dropped unless it is one
        // of 107, 51, 52, 112, 111, 61 or 60. Any code is also dropped within 1500 ms of its last
        // dispatch: code 51 at 0 ms passes, at 1000 ms is dropped, at 1600 ms passes.
        if (index >= 1L && index <= 4095L) {
            synchronized (this) {
                if (index == m_preOIDIndex && index != 107L && index != 51L && index != 52L && index != 112L
                        && index != 111L && index != 61L && index != 60L) {
                    return;
                }

                Long preTime = mOIDCodeMap.get(index);
                if (preTime != null) {
                    if (System.currentTimeMillis() - preTime < m_nTimeTakeIntervalMillis) {
                        return;
                    }
                    // The time is updated only when the code passes, so the window counts from the
                    // last dispatch.
                    mOIDCodeMap.put(index, System.currentTimeMillis());
                } else {
                    mOIDCodeMap.put(index, System.currentTimeMillis());
                }

                m_preOIDIndex = index;
                String logInfo = "processOIDFormat dispatch index :" + index;
                runOnUiThread(() -> dispatchOidCode(index));
                return;
            }
        }
        String strLog1 = "-------processOIDFormat index is wrong\uff1a" + index;
    }

    // stores the recorded pen track together with the audio note
    public final void saveRecordNote(String name) {
        // The track file <recordDir>/<name>.txt is recreated. An empty track gets a single dot
        // carrying only the page id, so the file is never empty.
        String penTrackName = m_audioRecorder.getRecordDir() + "/" + name + ".txt";
        FileUtils.createFileByDeleteOldFile(penTrackName);
        if (penDots.size() == 0) {
            PenDotBean penDotBean = new PenDotBean();
            penDotBean.setPageId(m_nPageIndex);
            penDots.add(penDotBean);
        }
        PenDotFileWriter.write(penDots, penTrackName);
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        RecordBean recordBean = new RecordBean();
        recordBean.setBookId(mMyBookBean.getBookId());
        recordBean.setBookSize(String.valueOf(mMyBookBean.getSize()));
        recordBean.setCodebaseaddress(mMyBookBean.getCodebaseaddress());
        recordBean.setCodesizewidth(mMyBookBean.getCodesizewidth());
        recordBean.setCodesizeheight(mMyBookBean.getCodesizeheight());
        recordBean.setOffsetSizeX(mMyBookBean.getOffsetSizeX());
        recordBean.setOffsetSizeY(mMyBookBean.getOffsetSizeY());
        recordBean.setMyBookId(mMyBookBean.getMybookid());
        recordBean.setCreateTime(m_audioRecorder.getFileName());
        recordBean.setName(name);
        recordBean.setPenTrackName(penTrackName);
        recordBean.setPath(m_audioRecorder.getFilePath());
        recordBean.setUserId(userInfo.getId());
        recordBean.setPageId(lastRecordPageId);
        RecordDao.insertRecord(recordBean);
        // Clearing the track and resetting the recorder make the next audio note start empty.
        penDots.clear();
        m_audioRecorder.reset();
    }

    public final void handleTouchDown(MotionEvent e) {
        String logMove = "touchDown: moviex" + e.getX() + "  moveY:" + e.getY();
        // Picture mode forwards the touch. Eraser mode starts an erase stroke with action -1; draw
        // mode does nothing on down.
        switch (mDrawMode) {
            case PICTURE:
                mPicDrawView.handleTouch(e);
                break;
            case ERASER:
                eraseAt(e, -1);
                break;
            default:
                break;
        }
    }

    // moves the pen indicator for dots that are not drawn
    public final void processHoverDot(RalsatoDot dot) {
        // Same offset removal and scaling as processEachDot. Only dotType 3 moves the indicator,
        // shifted down by half the vertical space not used by the page.
        int nDrawOffset = (ScreenUtils.getScreenHeight(ApplicationUtils.getApp()) - m_ImageHeight) / 2;
        mPenForce = dot.force;
        mDrawX = dot.fx - Float.parseFloat(mMyBookBean.getOffsetSizeX()) < 0.0F ? 0.0F : dot.fx - Float.parseFloat(mMyBookBean.getOffsetSizeX());
        mDrawY = dot.fy - Float.parseFloat(mMyBookBean.getOffsetSizeY()) < 0.0F ? 0.0F : dot.fy - Float.parseFloat(mMyBookBean.getOffsetSizeY());
        String strtemp = "Raw point :::::::::::::" + mDrawX + "--" + mDrawY;
        mDrawX = mDrawX * m_ImageWidth / (m_fWidth / 1.524F);
        mDrawY = mDrawY * m_ImageHeight / (m_fHeight / 1.524F);
        strtemp = "draqw point :::::::::::::" + mDrawX + "--" + mDrawY;
        if (dot.dotType != 3) {
            return;
        }
        mBook.updateNotePenView(mDrawX, mDrawY + nDrawOffset, true);
        if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
            mVideoRecorder.onReleased();
        }
    }

    @Override
    public void showCameraConfirmDialog(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_camera_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.dlg_cancel, (dialog, which) -> callback.cancel()).show();
    }

    // maps printed OID codes to actions
    public final void dispatchOidCode(long oidIndex) {
        String strLog1 = "dispatchOIDFormat :" + oidIndex;
        ToolBean selectedToolBean;
        switch ((int) oidIndex) {
            case 21:
                // Code 21 asks to clear the whole page, 22 switches to the eraser, 60 switches
                // cameras and 61 toggles the camera view.
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setClear(true);
                handleEraserChange(selectedToolBean);
                break;
            case 22:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setClear(false);
                handleEraserChange(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_eraser);
                break;
            case 60:
                switchCameraView();
                break;
            case 61:
                if (mCameraView == null) {
                    BookReadPermissions.openCameraWithPermissionCheck(this);
                } else {
                    removeCamera();
                }
                break;
            case 80:
                if (!foreground)
                    return;
                onResult(170017, null);
                break;
            case 81:
                if (!foreground)
                    return;
                onResult(170018, null);
                break;
            case 142: {
                // 142 and 143 step the song position with wraparound within 0..19 before asking
                // the service for the next or previous song.
                if (mMusicIndex == 19L) {
                    mMusicIndex = 0L;
                } else {
                    mMusicIndex = mMusicIndex + 1L;
                }
                MusicService service = musicService;
                if (service != null) {
                    service.playNext();
                }
            }
            break;
            case 143: {
                if (mMusicIndex == 0L) {
                    mMusicIndex = 19L;
                } else {
                    mMusicIndex = mMusicIndex - 1L;
                }
                MusicService service = musicService;
                if (service != null) {
                    service.playPrevious();
                }
            }
            break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                // The width equals the code, e.g. code 4 sets width 4.
                selectedToolBean.setLineWidth(oidIndex - 1L + 1L);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, String.format(getString(R.string.note_tag_line_width), Float.valueOf(selectedToolBean.getLineWidth())));
                break;
            case 31:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                // Codes 31..40 set colour numbers 2030..2039; onToolChanged maps numbers above
                // 2000 to ColorTable.colors[number - 2000], so code 31 uses index 30.
                selectedToolBean.setColorNum(2030);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_black);
                break;
            case 32:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2031);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_skyblue);
                break;
            case 33:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2032);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_red);
                break;
            case 34:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2033);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_yellow);
                break;
            case 35:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2034);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_blue);
                break;
            case 36:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2035);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_green);
                break;
            case 37:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2036);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_puple);
                break;
            case 38:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2037);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_orange);
                break;
            case 39:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2038);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_white);
                break;
            case 40:
                selectedToolBean = ToolBean.getToolBeanSetting(this);
                selectedToolBean.setColorNum(2039);
                onToolChanged(selectedToolBean);
                ToastUtils.showToast(this, R.string.note_tag_color_gray);
                break;
            case 51:
                onResult(180001, null);
                break;
            case 52:
                onResult(180002, null);
                break;
            case 53:
                // 53 goes to page 1 and 54 to the last page, both through onResult 180004 with a
                // 1-based page string.
                onResult(180004, "1");
                break;
            case 54:
                onResult(180004, String.valueOf(mMyBookBean.getPages()));
                break;
            case 75:
                if (!foreground)
                    return;
                onResult(170014, null);
                break;
            // Pressing pause again on paper toggles, which is why code 107 may repeat in
            // handleDotCode.
            case 107:
                toggleRecordingPause();
                break;
            case 115:
                ToastUtils.showToast(this, R.string.pen_is_ballpen);
                break;
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
                if (!foreground)
                    return;
                // Codes 130..139 ask for the special audio data, then continue into the 600 case.
                handler.sendMessage(MSG_SPECIAL_AUDIO_DATA, Long.valueOf(oidIndex));
                // falls through to the template page
            case 600:
                if (!foreground)
                    return;
                onResult(170016, null);
                break;
            case 140: {
                MusicService service = musicService;
                if (service != null) {
                    // 140 toggles playback of the bound service.
                    if (service.isPlaying()) {
                        musicService.pause();
                    } else {
                        musicService.play();
                    }
                }
            }
            break;
            case 3000:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
                if (!foreground)
                    return;
                handler.sendMessage(MSG_SPECIAL_VIDEO_DATA, Long.valueOf(oidIndex));
                break;
            case 4000:
                break;
            // 101 starts video recording through the permission check and 102 cancels it; 104
            // reaches onResult 170011 through MSG_AUDIO_NOTE.
            case 101:
                onResult(110001, null);
                break;
            case 102:
                onResult(110003, null);
                break;
            case 103:
                shareImage();
                break;
            case 104:
                handler.sendEmptyMessage(MSG_AUDIO_NOTE);
                break;
            case 111:
                if (!foreground)
                    return;
                mBook.zoomIn();
                break;
            case 112:
                if (!foreground)
                    return;
                mBook.zoomOut();
                break;
            case 113:
                if (!foreground)
                    return;
                mBook.resetScale();
                break;
            default: {
                // codes 150..169 select a song
                long songIndex = oidIndex - 150L;
                mMusicIndex = songIndex;
                if (songIndex >= 0L && songIndex < 20L) {
                    MusicService service = musicService;
                    if (service != null) {
                        service.playSong((int) songIndex);
                    }
                    return;
                }
            }
            break;
        }
    }

    /**
     * Stopping at 11 dots is enough, because shouldSaveNote only asks whether there are more than
     * 10.
     */
    public void addPendingDot(RalsatoDot dot) {
        dot.toString();
        if (dot != null && pendingDots.size() <= 10) {
            pendingDots.add(dot);
        }
    }

    /**
     * Codes 1, 2 and 3 export the current page, all pages, or a list. Work runs on a new thread,
     * which first saves the current page; other codes only show a toast.
     */
    public final void exportPdf(int nExportCode, String strPageinfos, String strPDFFileName) {
        if (nExportCode >= 1 && nExportCode <= 3) {
            setProgressNumber(getString(R.string.note_export_pdf_processing));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    savePage(m_nPageIndex);
                    int totalPages = Integer.parseInt(mMyBookBean.getPages());
                    byte[] selectedPages = new byte[totalPages];
                    for (int i = 0; i < totalPages; i++) {
                        selectedPages[i] = 0;
                    }
                    if (nExportCode == 1) {
                        selectedPages[m_nPageIndex] = 1;
                    } else if (nExportCode == 2) {
                        for (int i = 0; i < totalPages; i++) {
                            selectedPages[i] = 1;
                        }
                    } else if (nExportCode == 3) {
                        // The list is 1-based and comma-separated with ranges: "1,3-5" marks
                        // indexes 0, 2, 3 and 4, and a reversed range such as "5-3" is swapped
                        // first.
                        for (String page : strPageinfos.split(",")) {
                            String[] pageParts = page.split("-");
                            if (pageParts.length == 1) {
                                selectedPages[Integer.parseInt(page) - 1] = 1;
                            } else {
                                int start = Integer.parseInt(pageParts[0]);
                                int end = Integer.parseInt(pageParts[1]);
                                if (start > end) {
                                    int temp = end;
                                    end = start;
                                    start = temp;
                                }
                                for (; start <= end; start++) {
                                    selectedPages[start - 1] = 1;
                                }
                            }
                        }
                    }

                    UserInfo userInfo = UserInfoProvider.getUserInfo(PregnantBookReadActivity.this);

                    List<PenInfo> penInfoList = new ArrayList<>();
                    for (int index = 0; index < totalPages; index++) {
                        if (selectedPages[index] == 1) {
                            PenInfo penInfo = new PenInfo();
                            // Each page gets its background source, its note file and its picture
                            // file when these exist; PdfExporter receives the list with the book's
                            // paper scene type.
                            if (BookTypeChecker.isCustomBook(mMyBookBean)) {
                                penInfo.setKey(BookPaths.getBackgroundPath(PregnantBookReadActivity.this, userInfo.getId(),
                                        mMyBookBean.getMybookid(), mMyBookBean.getBookId(), index));
                            } else {
                                String strFileName = BookImageHelper.getTemplateUrl(PregnantBookReadActivity.this, userInfo.getId(),
                                        mMyBookBean.getBookId(), mMyBookBean.getMybookId(), index);
                                if (StringUtils.isEmpty(strFileName)) {
                                    String strLayerName = getBookImagePath(index);
                                    if (!StringUtils.isEmpty(strLayerName)) {
                                        penInfo.setText(strLayerName);
                                    } else {
                                        penInfo.setType(BookImageHelper.getDefaultBackgroundRes(mMyBookBean.getBookId()));
                                    }
                                } else {
                                    penInfo.setText(strFileName);
                                }
                            }

                            String strNoteName = BookPaths.getNotePath(PregnantBookReadActivity.this, userInfo.getId(),
                                    mMyBookBean.getMybookid(), mMyBookBean.getBookId(), index);
                            if (FileUtils.isFileExists(strNoteName)) {
                                penInfo.setName(strNoteName);
                            }

                            String strPicPath = BookPaths.getPicturePath(PregnantBookReadActivity.this, userInfo.getId(),
                                    mMyBookBean.getMybookid(), mMyBookBean.getBookId(), index);
                            if (FileUtils.isFileExists(strPicPath)) {
                                penInfo.setAddress(strPicPath);
                            }
                            penInfoList.add(penInfo);
                        }
                    }
                    // The file name is the PDF directory plus a yyyyMMddHHmmss timestamp. The
                    // display name passed in is kept only in the PdfFileInfo record.
                    String strPDFBase = BookPaths.getPdfDir(PregnantBookReadActivity.this, userInfo.getId(), mMyBookBean.getBookId())
                            + TimeUtils.getCurDateTime("yyyyMMddHHmmss");
                    String strPDF = strPDFBase + ".pdf";
                    FileUtils.deleteFile(strPDF);

                    PdfExporter exporter = new PdfExporter(PregnantBookReadActivity.this);
                    try {
                        exporter.exportPdf(strPDF, AppUtils.getAppName(PregnantBookReadActivity.this, getPackageName()),
                                penInfoList, PaperSizes.getSceneType(mMyBookBean.getSizeInt()));
                        PdfFileInfo pdfFileInfo = new PdfFileInfo();
                        pdfFileInfo.setPdfFileName(strPDFFileName);
                        pdfFileInfo.setFileFullPath(strPDF);
                        pdfFileInfo.setBookId(String.valueOf(mMyBookBean.getBookId()));
                        pdfFileInfo.setMyBookId(mMyBookBean.getMybookid());
                        pdfFileInfo.setUid(userInfo.getId());
                        pdfFileInfo.setCreateTime(System.currentTimeMillis() / 1000L);
                        pdfFileInfo.setFileSize(FileUtils.getFileSize(strPDF));
                        pdfFileInfo.setPages(strPageinfos);
                        pdfFileInfo.setFilePages(String.valueOf(penInfoList.size()));
                        PdfFileDao.insertData(pdfFileInfo);
                        // The success or error text reaches MSG_DISMISS_PROGRESS, which closes the
                        // dialog and shows it as a toast.
                        MessageUtil.SendMSG(handler.getHandler(), MSG_DISMISS_PROGRESS, getString(R.string.note_export_pdf_sucess));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageUtil.SendMSG(handler.getHandler(), MSG_DISMISS_PROGRESS, e.toString());
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        MessageUtil.SendMSG(handler.getHandler(), MSG_DISMISS_PROGRESS, e.toString());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        }
        ToastUtils.showToast(this, R.string.note_export_pdf_type);
    }

    // draws a pen dot on the note layer; switches page when the dot belongs to another page
    public final void processEachDot(RalsatoDot dot, RalsatoDot rawDot) {
        long currentTime = System.currentTimeMillis();
        String info = "ProcessEachDot Listener is:" + this;
        info = "Dot effency Interval time is:" + (currentTime - lastDotTime);
        info = "ProcessEachDot receive raw dot:" + (rawDot == null ? "null" : rawDot.toString());
        info = "ProcessEachDot receive dot:" + (rawDot != null ? dot.toString() : "null");
        lastDotTime = currentTime;
        mPenForce = dot.force;
        int pageId = dot.pageId;
        // Pen page ids include the book's page offset. A dot is accepted only if its id is between
        // offset and offset + pages - 1. With offset 4, pageId 9 is page index 5, shown as page 6.
        if (pageId >= mMyBookBean.getPageOffset() && pageId <= mMyBookBean.getPageOffset() + Integer.parseInt(mMyBookBean.getPages()) - 1) {
            int nDrawOffset = (ScreenUtils.getScreenHeight(ApplicationUtils.getApp()) - m_ImageHeight) / 2;
            // When the book demands a raw id check, dots from another book are refused;
            // isFastClick keeps the toast from repeating for every dot.
            if (mMyBookBean.getNeedCheckRawBoodId() == 1 && dot.noteId != mMyBookBean.getRawbookId()) {
                if (!isFastClick()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.err_book);
                }
                return;
            }
            if (handleSpecialArea(rawDot)) {
                return;
            }
            resetBookScale();

            // The paper offset is removed and clamped at 0: fx 5 with offset 10 gives 0.
            mDrawX = dot.fx - Float.parseFloat(mMyBookBean.getOffsetSizeX()) < 0.0F ? 0.0F
                    : dot.fx - Float.parseFloat(mMyBookBean.getOffsetSizeX());
            mDrawY = dot.fy - Float.parseFloat(mMyBookBean.getOffsetSizeY()) < 0.0F ? 0.0F
                    : dot.fy - Float.parseFloat(mMyBookBean.getOffsetSizeY());
            String strtemp = "Dot point :::::::::::::" + mDrawX + "--" + mDrawY;

            // convert paper coordinates to screen coordinates
            mDrawX = mDrawX * m_ImageWidth / (m_fWidth / 1.524F);
            // For example, with m_fWidth 152.4 the divisor is 100; with m_ImageWidth 800 and an
            // offset-free x of 50, the drawn x is 50 * 800 / 100 = 400.
            mDrawY = mDrawY * m_ImageHeight / (m_fHeight / 1.524F);
            strtemp = "draw point :::::::::::::" + mDrawX + "--" + mDrawY;
            mDrawMode = DrawView.PenMode.DRAW;
            applyDrawMode();
            mNoteErased = false;
            // Every accepted dot counts toward the save threshold and clears the erase flag.
            addPendingDot(dot);

            int dotType = dot.dotType;
            // Type 0 starts a stroke. If the dot's page differs, the current page is saved and
            // uploaded, that page's cached dots are drawn and the screen switches to it before
            // drawing.
            if (dotType == 0) {
                mStrokeIndex = 0;
                Logger.e("DrawView SetBackgroundImage ProcessEachDot dot.PageID:" + dot.pageId + " mPageId  " + m_nPageIndex);
                int dotPageIndex = dot.pageId - mMyBookBean.getPageOffset();
                int curPageIndex = m_nPageIndex;
                if (dotPageIndex != curPageIndex) {
                    if (savePage(curPageIndex) != null) {
                        String logdetail = "update the page : bookId=" + mMyBookBean.getBookid() + "  pageIndex=" + m_nPageIndex;
                        uploadPageImage(m_nPageIndex, 1);
                    }
                    drawCachedDots(dot.pageId - mMyBookBean.getPageOffset());
                    m_nPageIndex = dot.pageId - mMyBookBean.getPageOffset();
                    updatePageButtons(m_nPageIndex);
                }
                mStrokeDrawer.drawPoint(mNoteDrawView, mStrokeIndex, mPenScale, mPenTiltX, mPenTiltY,
                        mNoteDrawView.getPenSize(), mDrawX, mDrawY, mPenForce, 0, -1);
                mBook.updateNotePenView(mDrawX, mDrawY + nDrawOffset, false);
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    mVideoRecorder.onReleased();
                }
                recordPenDot(Integer.valueOf(m_nPageIndex), mDrawX, mDrawY, mPenForce, 0, dot.timelong);
                mPrevDrawX = mDrawX;
                mPrevDrawY = mDrawY;
            } else if (dotType == 1) {
                int strokeIndex = ++mStrokeIndex;
                mStrokeDrawer.drawPoint(mNoteDrawView, strokeIndex, mPenScale, mPenTiltX, mPenTiltY,
                        mNoteDrawView.getPenSize(), mDrawX, mDrawY, mPenForce, 1, -1);
                // Only the area around the segment is redrawn, padded by 100 px on each side.
                mNoteDrawView.invalidate((int) Math.min(mPrevDrawX, mDrawX) - 100, (int) Math.min(mPrevDrawY, mDrawY) - 100,
                        (int) Math.max(mPrevDrawX, mDrawX) + 100, (int) Math.max(mPrevDrawY, mDrawY) + 100);
                mPrevDrawX = mDrawX;
                mPrevDrawY = mDrawY;
                mBook.updateNotePenView(mDrawX, mDrawY + nDrawOffset, false);
                if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                    mVideoRecorder.onReleased();
                }
                recordPenDot(Integer.valueOf(m_nPageIndex), mDrawX, mDrawY, mPenForce, 1, dot.timelong);
            } else if (dotType == 2) {
                mStrokeIndex++;
                // A pen-up dot with a zero coordinate is drawn at the previous position so the
                // stroke does not jump to the corner.
                if (dot.fx == 0.0F || dot.fy == 0.0F) {
                    mDrawX = mPrevDrawX;
                    mDrawY = mPrevDrawY;
                }
                mStrokeDrawer.drawPoint(mNoteDrawView, mStrokeIndex, mPenScale, mPenTiltX, mPenTiltY,
                        mNoteDrawView.getPenSize(), mDrawX, mDrawY, mPenForce, 2, -1);
                mNoteDrawView.invalidate();
                recordPenDot(Integer.valueOf(m_nPageIndex), mDrawX, mDrawY, mPenForce, 2, dot.timelong);
                mBook.updateNotePenView(mDrawX, mDrawY + nDrawOffset, true);
                // Position and stroke index are reset, so the next stroke starts clean.
                mDrawX = 0.0F;
                mDrawY = 0.0F;
                mStrokeIndex = -1;
            }
            info = "Dot effency Draw time is:" + (System.currentTimeMillis() - lastDotTime);
        }
    }

    @Override
    public void showStoragePermissionDialog() {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_storage)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext()))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                }).show();
    }

    @Override
    public void onRecordLimit() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_album_denied);
    }

    /**
     * The SAVING state shows the merge progress dialog; false is returned for every state.
     */
    @Override
    public boolean onRecordState(RecordState state, String recordID) {
        String strLog = "onRecordState :" + recordID;
        if (RecordState.SAVING == state) {
            setProgressNumber(getString(R.string.note_video_meraging));
        }
        return false;
    }

    @Override
    public boolean onRecordTimeChange(Date duration) {
        String format = "onRecordTimeChange :" + TimeUtils.DateToString(duration);
        return false;
    }

    public final void jumpToOutlineNode(Node node) {
        // The node name holds "<title>;<page>" with a 1-based page, e.g. "Intro;12" goes to index
        // 11.
        switchPage(TRANSFER_TOUCH, Integer.parseInt(node.getName().split(";")[1]));
        if (mMainDrawerLayout.isDrawerOpen(mLeftLayoutMenu)) {
            mMainDrawerLayout.closeDrawer(mLeftLayoutMenu);
        }
    }

    // sizes the page views for the paper size of the book
    public final ViewGroup.LayoutParams computeLayoutParams(String strWidth, String strHeight, String strOffsetX, String strOffsetY) {
        // Changes mBookDetail's own layout params object and returns it; initBookViews passes the
        // same object to every layer.
        ViewGroup.LayoutParams lp = mBookDetail.getLayoutParams();
        Rect paperRect = PaperSizes.getPaperRectForRatio(this, strWidth, strHeight);
        m_fWidth = Float.parseFloat(strWidth);
        m_fHeight = Float.parseFloat(strHeight);
        lp.width = paperRect.width();
        lp.height = paperRect.height();
        m_ImageWidth = paperRect.width();
        m_ImageHeight = paperRect.height();
        return lp;
    }

    // keeps the dots written while an audio note is recorded
    public final void recordPenDot(Integer pageId, float pointX, float pointY, int force, int dotType, long timelong) {
        // Only while audio is recording. Each dot stores its gap from the previous one: start at
        // t, dots at t+300 and t+340 store 300 and 40.
        if (m_audioRecorder != null && m_audioRecorder.isRecording()) {
            long curTime = System.currentTimeMillis();
            long timeElapse = curTime - recordStartTime;
            recordStartTime = curTime;
            String debugInfo = "time elapse:" + timeElapse;
            debugInfo = "time mPrevRecordTime:" + recordStartTime;
            PenDotBean penDotBean = new PenDotBean();
            penDotBean.setPageId(pageId);
            penDotBean.setPointX(pointX);
            penDotBean.setPointY(pointY);
            penDotBean.setForce(force);
            penDotBean.setnType(dotType);
            penDotBean.setPenWidth(mNoteDrawView.getPenSize());
            penDotBean.setColor(mNoteDrawView.getPenColor());
            penDotBean.setTimeLong(timeElapse);
            penDots.add(penDotBean);
        }
    }

    public final void requestPageDetail(int start, int end) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        ReqBookPageDetailSupplement req = new ReqBookPageDetailSupplement();
        req.setBookid(mMyBookBean.getBookid());
        req.setPagestart(String.valueOf(start));
        req.setPageend(String.valueOf(end));
        req.setUid(userInfo.getId());
        req.setToken(userInfo.getToken());
        try {
            // The progress dialog opens only if the call did not throw.
            BookApi.queryBookPageDetail(this, ReqBookPageDetail, req, this);
            setProgressNumber(getString(R.string.dlg_wait_processing));
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    public final void handleTouchMove(MotionEvent e) {
        String logMove = "touchMove: moviex" + e.getX() + "  moveY:" + e.getY();
        switch (mDrawMode) {
            case PICTURE:
                mPicDrawView.handleTouch(e);
                break;
            case ERASER:
                // Moving the eraser marks the note as changed, so the next save runs even without
                // new dots.
                mNoteErased = true;
                eraseAt(e, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToolChanged(ToolBean toolBean) {
        // Applies and persists the tool, returning to draw mode. Colour numbers above 2000 index
        // ColorTable; smaller ones go through resolveColorId.
        mDrawMode = DrawView.PenMode.DRAW;
        mNoteErased = false;
        mNoteDrawView.applyToolBean(toolBean);
        ToolBean.updateToolBeanSetting(this, toolBean);
        applyDrawMode();
        if (toolBean.getColorNum() > 2000) {
            mNoteDrawView.setPenColor(ColorTable.colors[toolBean.getColorNum() - 2000]);
        } else {
            mNoteDrawView.setPenColor(mNoteDrawView.resolveColorId(toolBean.getColorNum()));
        }
    }

    // turns the page unless the last turn was less than 600 ms ago
    public final void handlePageTurn(boolean isPrevious) {
        long curTime = System.currentTimeMillis();
        boolean bTranslate;
        // The time advances only on accepted turns: flings at 0, 400 and 700 ms turn at 0 and 700.
        if (curTime - mTimePrevTurnPage > 600L) {
            mTimePrevTurnPage = curTime;
            bTranslate = true;
        } else {
            bTranslate = false;
        }
        String logInfo = "Interval time is :" + (curTime - mTimePrevTurnPage);
        if (!bTranslate)
            return;
        if (isPrevious) {
            switchPage(TRANSFER_PRE, -1);
        } else {
            switchPage(TRANSFER_NEXT, -1);
        }
    }

    public void showConfirmDialogD(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_micphone_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel()).show();
    }

    // jumps to the page of the touched special area
    public final void processWatchVideo(Object data) {
        // The current page is saved and reloaded, then the area's page number is written into the
        // bottom toolbar, and onResult 180003 switches through the typed-page path, which reads it
        // as 1-based.
        SpecialAreaInfo info = (SpecialAreaInfo) data;
        int pageIndex = Integer.parseInt(info.getPageindex());
        if (m_nPageIndex != pageIndex) {
            Logger.e("DrawView SetBackgroundImage processWatchVideo.....");
            if (savePage(m_nPageIndex) != null) {
                uploadPageImage(m_nPageIndex, 1);
            }
            mOfflineDotsDrawn = false;
            setBackgroundImage(Integer.parseInt(info.getBookid()), m_nPageIndex);
            mBottomToolBar.setPageNum(pageIndex);
            onResult(180003, null);
        }
    }

    @Override
    public void handleHoverDot(RalsatoDot dot) {
        // Hover dots arrive off the UI thread; any exception is swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    processHoverDot(dot);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    // a tap in draw mode shows or hides the tool bars
    public final void handleSingleTap(MotionEvent e) {
        // In picture mode, taps go to the picture layer, and in eraser mode a tap ends the erase
        // stroke. Only draw mode toggles the bars.
        DrawView.PenMode drawMode = mDrawMode;
        if (drawMode != DrawView.PenMode.DRAW) {
            switch (drawMode) {
                case PICTURE:
                    mPicDrawView.handleTouch(e);
                    break;
                case ERASER:
                    mNoteDrawView.endStroke();
                    break;
                default:
                    break;
            }
            return;
        }
        if (!isToolbarVisible) {
            mTopBar.setAlpha(0.0F);
            mTopBar.setVisibility(View.VISIBLE);
            mTopBar.animate().alpha(1.0F).setDuration(500L).setListener(null);

            mBottomToolBar.setAlpha(0.0F);
            mBottomToolBar.setVisibility(View.VISIBLE);
            mBottomToolBar.animate().alpha(1.0F).setDuration(500L).setListener(null);

            mLeftToolBar.setAlpha(0.0F);
            mLeftToolBar.setVisibility(View.VISIBLE);
            mLeftToolBar.setLeftMenuVisible(true);
            mLeftToolBar.animate().alpha(1.0F).setDuration(500L).setListener(null);

            isToolbarVisible = true;
        } else {
            // The flag flips at once and the views are set to GONE when the fade ends, so a second
            // tap during the 500 ms fade starts the reverse.
            mTopBar.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mTopBar != null) {
                        mTopBar.setVisibility(View.GONE);
                    }
                }
            });
            mBottomToolBar.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mBottomToolBar != null) {
                        mBottomToolBar.setVisibility(View.GONE);
                    }
                }
            });
            mLeftToolBar.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mLeftToolBar != null) {
                        mLeftToolBar.setVisibility(View.GONE);
                        mLeftToolBar.setLeftMenuVisible(false);
                    }
                }
            });

            isToolbarVisible = false;
        }
    }

    // erases on the note layer; action -1 starts, 0 moves, other values finish
    public final void eraseAt(MotionEvent e, int action) {
        // Landscape subtracts the notch from the width, portrait from the height. For example, a
        // portrait screen 2000 high with a 1600 page and an 80 notch gives offsetY 160, so a touch
        // at y 300 erases at 140; touches outside the page are ignored.
        int bottom = mNoteDrawView.getBottom();
        int right = mNoteDrawView.getRight();
        int notchHeight = NotchPhoneUtils.getNotchHeight(this);
        if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int offsetY = (ScreenUtils.getScreenHeight(ApplicationUtils.getApp()) - m_ImageHeight) / 2;
            int offsetX = (ScreenUtils.getScreenWidth(ApplicationUtils.getApp()) - m_ImageWidth - notchHeight) / 2;
            if (e.getX() < right) {
                float x = e.getX();
                float left = offsetX;
                if (x > left) {
                    if (action == -1) {
                        mNoteDrawView.startStroke(e.getX() - left, e.getY() - offsetY);
                    } else if (action == 0) {
                        mNoteDrawView.continueStroke(e.getX() - left, e.getY() - offsetY);
                    } else {
                        mNoteDrawView.endStroke();
                    }
                    if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                        mVideoRecorder.onReleased();
                    }
                }
            }
        } else {
            int offsetY = (ScreenUtils.getScreenHeight(ApplicationUtils.getApp()) - m_ImageHeight - notchHeight) / 2;
            int offsetX = (ScreenUtils.getScreenWidth(ApplicationUtils.getApp()) - m_ImageWidth) / 2;
            if (e.getY() < bottom) {
                float y = e.getY();
                float top = offsetY;
                if (y > top) {
                    if (action == -1) {
                        mNoteDrawView.startStroke(e.getX() - offsetX, e.getY() - top);
                    } else if (action == 0) {
                        mNoteDrawView.continueStroke(e.getX() - offsetX, e.getY() - top);
                    } else {
                        mNoteDrawView.endStroke();
                    }
                    if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
                        mVideoRecorder.onReleased();
                    }
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent e) {
        e.getAction();
        // Picture mode bypasses the gesture detector so the picture layer sees every event.
        if (mDrawMode == DrawView.PenMode.PICTURE) {
            mPicDrawView.handleTouch(e);
        } else {
            mGestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void showAlbumPermissionDialog(ConfirmCallback callback) {
        AlertDialog.newBuilder(this).setMessage(R.string.permission_album)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.dlg_cancel, (dialog, which) -> callback.cancel()).show();
    }

    @Override
    public void onExport(int nExportCode, String strPageindexs, String strPDFFileName) {
        // Clearing the last code lets the export paper code work again right away.
        exportPdf(nExportCode, strPageindexs, strPDFFileName);
        m_preOIDIndex = -1L;
    }

    @Override
    public void onCancel() {
        m_preOIDIndex = -1L;
    }

    // a taken photo is placed on the picture layer for editing, as a picked one is
    public final void handleCapturedPhoto(String path) {
        mDrawMode = DrawView.PenMode.PICTURE;
        applyDrawMode();
    }

    @Override
    public String getUmengPageName() {
        return TAG;
    }

    @Override
    public int getPermissionRequestCode() {
        return 2;
    }

    @Override
    public void onFinished(int requestID) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPrcess(int total, int current) {
    }

    @Override
    public void onProcessStart(int allByte) {
    }

    @Override
    public void onSucess(int requestID, String msg) {
    }
}
