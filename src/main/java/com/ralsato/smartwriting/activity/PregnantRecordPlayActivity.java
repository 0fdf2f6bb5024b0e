/*
 * Replays a recorded pen session over its book page while the matching audio plays. initView reads
 * file paths and book settings from the intent. initData loads the dot list, builds the drawing
 * views for the first dot's page, starts audio, then launches a worker thread that waits out each
 * dot's delay and posts it to the handler. The handler swaps page backgrounds when the page
 * changes and draws each dot on the UI thread, while duration and position messages from the
 * player update the seek bar and time labels. stopPlayThread, set in onDestroy, ends both the
 * worker loop and handler drawing.
 */
package com.ralsato.smartwriting.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.PenDotBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bluetooth_pen.NoteDrawView;
import com.ralsato.smartbook.bluetooth_pen.PictureDrawView;
import com.ralsato.smartwriting.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AudioPlayer;
import unnamed.BookImageHelper;
import unnamed.BookPaths;
import unnamed.BookStorage;
import unnamed.PaperSizes;
import unnamed.PenStrokeDrawer;
import unnamed.UserInfoProvider;

/**
 * 孕妇版点阵播放类
 */
public class PregnantRecordPlayActivity extends UmengFBaseActivity {
    private static final String TAG = "RecordPlayActivity";
    @BindView(R.id.miv_book_page)
    public ImageView mivBookPage;
    @BindView(R.id.ll_book_page)
    public FrameLayout mllBookPage;
    @BindView(R.id.miv_play_pause)
    public ImageView mivPlayPause;
    @BindView(R.id.mll_play_pause)
    public LinearLayout mllPlayPause;
    @BindView(R.id.mtv_audio_position)
    public TextView mtvAudioPosition;
    @BindView(R.id.mtv_audio_total)
    public TextView mtvAudioTotal;
    @BindView(R.id.seekBar_progress)
    public SeekBar mSeekBarProgress;

    /**
     * Audio file handed to the player; dotPath names the recorded dot file that is replayed
     * against it.
     */
    public String musicPath;
    public String dotPath;

    public int bookId;

    /**
     * Fixed scale factor passed to every stroke draw call.
     */
    public float paperConst = 1.0f;

    public ArrayList<PenDotBean> penDotArray;
    /**
     * Previous and current point of the active stroke, used to bound the redraw area on moves and
     * as a fallback for pen-up dots with a zero coordinate.
     */
    public float lastX;
    public float lastY;
    public float currentX;
    public float currentY;

    /**
     * Pixel size of the displayed page, set by updatePageLayout and used when creating the draw
     * views.
     */
    public int pageWidth;
    public int pageHeight;

    /**
     * Page shown now, -1 until initData reads the first dot. currentUsePen counts points in the
     * active stroke: 0 at pen down, one more per move, -1 after pen up.
     */
    public int currentPageId = -1;
    public int currentUsePen = -1;

    /**
     * Set only in onDestroy; read by the worker loop and by the handler before drawing.
     */
    public boolean stopPlayThread = false;

    public AudioPlayer player = null;

    public NoteDrawView currentNoteView;
    public PictureDrawView currentPictureView;

    public PenStrokeDrawer mPenStrokeDrawer = new PenStrokeDrawer();

    /**
     * Audio length in milliseconds, taken from the 12003 message; zero until that message arrives.
     */
    public int totalDuration = 0;
    public boolean hasBaseLayer;
    public int book_size;
    public String myBookId;

    @Override
    public void preSetContentView() {
        TitleBarLightStyle titleBarLightStyle = new TitleBarLightStyle();
        TitleBar.initStyle(titleBarLightStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pregnant_record_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);

        // MY_BOOK_ID is parsed as a long later, when the book has no base layer.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        musicPath = extras.getString("recordPath");
        dotPath = extras.getString("penDotPath");
        bookId = extras.getInt("bookId");
        book_size = extras.getInt("book_size");
        myBookId = extras.getString("MY_BOOK_ID");
        hasBaseLayer = extras.getBoolean("MY_BOOK_HAS_BASELAYER");

        mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Progress runs 0..100 and is mapped to milliseconds. For example, 50 of
                    // 200000 ms seeks to 100000. Only user drags (fromUser true) seek.
                    int totalPosition = (int) (progress * totalDuration / 100.0);
                    player.seekPlayback(totalPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or empty dot file ends setup here, so no audio starts and the player stays
        // null.
        penDotArray = BookStorage.loadPenDots(dotPath);
        if (penDotArray == null || penDotArray.size() == 0) {
            return;
        }
        Logger.d("the dot number is:" + penDotArray.size());
        PenDotBean pendot = penDotArray.get(0);
        currentPageId = pendot.getPageId();

        // The draw views must exist before playback or any background load, since
        // loadPageBackground clears them.
        initDrawViews(pendot);

        player = new AudioPlayer();
        // The handler receives the player's duration and position messages.
        player.play(musicPath, handler);

        startPlayback();
    }


    public final void initDrawViews(PenDotBean pendot) {
        // The page image's own params object is resized and then shared by the picture view, the
        // note view and the image, so all three overlay at one size.
        ViewGroup.LayoutParams params = updatePageLayout(book_size);


        // The picture view is added first so the note view, added later, sits above it in the
        // frame.
        currentPictureView = new PictureDrawView(this, pageWidth, pageHeight);
        currentNoteView = new NoteDrawView(this, pageWidth, pageHeight);
        currentNoteView.setIsRunPlay(true);
        currentNoteView.setPenSize(pendot.getPenWidth());
        currentNoteView.setPenColor(pendot.getColor());

        mllBookPage.addView(currentPictureView, params);
        mllBookPage.addView(currentNoteView, params);

        mivBookPage.setLayoutParams(params);

        loadPageBackground(bookId,
                currentPageId);
    }

    /**
     * Clears old ink and replays on a new thread so the sleeps in playDots do not block the UI.
     */
    public void startPlayback() {
        if (currentPageId < 0) {
            return;
        }
        currentNoteView.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                playDots();
            }
        }).start();
    }


    /**
     * Runs on the worker thread. Each dot waits its own getTimeLong milliseconds before being
     * posted, so the gaps reproduce the recorded timing; for example delays 0, 40 and 40 post the
     * dots at about 0, 40 and 80 ms.
     */
    public void playDots() {
        for (PenDotBean dot : penDotArray) {
            if (stopPlayThread) {
                break;
            }
            dot.toString();

            SystemClock.sleep(dot.getTimeLong());
            MessageUtil.SendMSG(handler, 100, dot);
        }

    }

    /**
     * Created in a field initializer, so it dispatches on the looper of the thread that builds the
     * activity. Code 100 carries a dot from playDots; 12003 and 12002 carry integer milliseconds
     * from the player.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    if (stopPlayThread) {
                        return;
                    }
                    final PenDotBean pendot = (PenDotBean) message.obj;
                    // A dot on a new page swaps the background before it is drawn.
                    if (currentPageId != pendot.getPageId()) {
                        loadPageBackground(bookId, pendot.getPageId());

                        currentPageId = pendot.getPageId();
                    }
                    currentNoteView.setPenSize(pendot.getPenWidth());
                    currentNoteView.setPenColor(pendot.getColor());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                drawPenDot(pendot);
                            } catch (Exception e) {
                                Log.e(TAG, "drawPenDot error", e);
                            }
                        }

                    });
                    break;

                case 12003:
                    totalDuration = (int) message.obj;
                    mtvAudioTotal.setText(formatTime(totalDuration));
                    break;
                case 12002:
                    if (mSeekBarProgress == null) {
                        return;
                    }
                    // Position is shown as a 0..100 percentage; for example 30000 ms of 120000 ms
                    // sets progress to 25.
                    mSeekBarProgress.setProgress((int) (1.0 * (int) message.obj * 100 / totalDuration));
                    mtvAudioPosition.setText(formatTime((int) message.obj));
                    break;
            }
        }
    };

    /**
     * 格式化时间
     */
    public String formatTime(int totalDuration) {
        // Treats the value as milliseconds from the epoch in GMT so the clock fields read as
        // elapsed time; for example 3725000 formats as 01:02:05. A day or more wraps the hour
        // field.
        Date date = new Date(totalDuration);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sdf.format(date);
    }


    public final void drawPenDot(PenDotBean dot) {
        String Text1 = "drawSubFountainPen param :gPindex=" + currentUsePen + "  PenColor=" + dot.getColor() + "  x=" +
                dot.getPointX() + "  y=" +
                dot.getPointY() + "  ntype=" +
                dot.nType + "   force=" +
                dot.getForce();

        // nType selects the stroke phase: 0 pen down, 1 move, 2 pen up; any other value draws
        // nothing.
        if (dot.nType == 0) //down
        {
            currentUsePen = 0;

            // A pen-down on another page rebuilds the draw views and loads that page before its
            // first point is drawn.
            if (dot.getPageId() != this.currentPageId) {
                this.initDrawViews(dot);
                currentPageId = dot.getPageId();
                loadPageBackground(bookId,
                        dot.getPageId());
            }


            mPenStrokeDrawer.drawPoint(currentNoteView, currentUsePen, paperConst, 0.f, 0.0f, dot.getPenWidth(), dot.getPointX(), dot.getPointY(), dot.getForce(), dot.getnType(), dot.getColor());

            currentX = (float) dot.getPointX();
            currentY = (float) dot.getPointY();
            lastX = currentX;
            lastY = currentY;
        } else if (dot.nType == 1) //move
        {
            // The point index within the stroke is passed to the drawer, so it rises by one per
            // move.
            currentUsePen++;

            mPenStrokeDrawer.drawPoint(currentNoteView, currentUsePen, paperConst, 0.f, 0.0f, dot.getPenWidth(), dot.getPointX(), dot.getPointY(), dot.getForce(), dot.getnType(), dot.getColor());

            currentX = (float) dot.getPointX();
            currentY = (float) dot.getPointY();
            int left = (int) Math.min(lastX, currentX);
            int top = (int) Math.min(lastY, currentY);
            int right = (int) Math.max(lastX, currentX);
            int bottom = (int) Math.max(lastY, currentY);
            // Only the box around the newest segment is redrawn, padded 100 px left and up and 30
            // px right and down; for example last (200,300) and current (250,280) invalidate
            // (100,180,280,330).
            currentNoteView.invalidate(left - 100, top - 100, right + 30, bottom + 30);

            lastX = currentX;
            lastY = currentY;
        } else if (dot.nType == 2) //up
        {
            currentX = (float) dot.getPointX();
            currentY = (float) dot.getPointY();
            // A zero on either axis is treated as no position, and the last move point is used
            // instead.
            if (dot.getPointX() == 0 || dot.getPointY() == 0) {
                currentX = lastX;
                currentY = lastY;
            }

            mPenStrokeDrawer.drawPoint(currentNoteView, currentUsePen, paperConst, 0.f, 0.0f, dot.getPenWidth(), currentX, currentY, dot.getForce(), dot.getnType(), dot.getColor());
            currentNoteView.invalidate();

            // Reset so the next stroke starts again from pen down.
            currentX = 0;
            currentY = 0;
            currentUsePen = -1;
        }
    }

    /**
     * 获取显示大小,根据尺寸来获取对应的paper,倍率等信息
     */
    public final ViewGroup.LayoutParams updatePageLayout(int bookSize) {
        ViewGroup.LayoutParams params = mivBookPage.getLayoutParams();
        // Width and height come from the paper rectangle for the book size; both the layout params
        // and the page fields follow it.
        Rect paperBackgndRect = PaperSizes.getPaperRect(this, bookSize);
        int paperShortSideLen = (int) PaperSizes.getPaperShortSide(bookSize);
        int paperLongSideLen = (int) PaperSizes.getPaperLongSide(bookSize);
        params.width = paperBackgndRect.width();
        params.height = paperBackgndRect.height();
        pageWidth = paperBackgndRect.width();
        pageHeight = paperBackgndRect.height();
        return params;

    }

    public void loadPageBackground(int bookID, int pageId) {
        String text = "DrawView SetBackgroundImage bookId:" + bookID + "  pageId: " + pageId;
        // Ink and picture layers are cleared first, so an early return below still leaves a blank
        // page.
        currentNoteView.clear();
        currentPictureView.clearAll();
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        // With a base layer the page image must be a downloaded file; an empty path or absent file
        // returns with no background and no picture overlay.
        if (hasBaseLayer) {
            String img_path = BookPaths.getDownloadBookPagePath(PregnantRecordPlayActivity.this, bookID, pageId);
            if (TextUtils.isEmpty(img_path)) {
                return;
            }
            File file = new File(img_path);
            if (file.exists()) {
                Glide.with(this).load(img_path).into(mivBookPage);
            } else {
                return;
            }
        } else {
            // Otherwise a template drawable is looked up for this user, book and book entry; -1
            // means none and falls back to the default page for the book.
            int resourceId = BookImageHelper.getTemplateResId(this, userInfo.getId(), bookID, Long.parseLong(myBookId), pageId);
            if (resourceId == -1) {
                resourceId = getDefaultPageResId(bookId);
            }

            Glide.with(this).load(resourceId).into(mivBookPage);

        }

        // An optional picture overlay for the page is drawn on the picture view when its file
        // exists.
        String picturePath = BookPaths.getPictureFilePath(this, bookID, pageId);
        if (!TextUtils.isEmpty(picturePath)) {
            File pictureFile = new File(picturePath);
            if (pictureFile.exists()) {
                currentPictureView.setPicture(picturePath);
                currentPictureView.invalidate();
            }
        }

    }

    /**
     * Book 35 has its own page image; every other id uses the 33 image.
     */
    public final int getDefaultPageResId(int bookId) {

        if (bookId == 35) {
            return R.drawable.pregnant_reading_35;

        }

        return R.drawable.pregnant_reading_33;


    }

    @Override
    public String getUmengPageName() {
        return TAG;
    }

    /**
     * Only the container is bound as click target, but the image id is accepted as well.
     */
    @OnClick(R.id.mll_play_pause)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.miv_play_pause:
            case R.id.mll_play_pause:
                if (player == null) {
                    break;
                }
                // The icon shows the action the next tap takes: play while paused, pause while
                // playing.
                if(player.isPlaying()){
                    player.pause();
                    mivPlayPause.setBackground(getResources().getDrawable(R.drawable.normal_reading_play));
                }else{
                    player.resume();
                    mivPlayPause.setBackground(getResources().getDrawable(R.drawable.normal_reading_pause));
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped; the flag makes the worker loop exit at its next dot and
        // makes the handler ignore dots that still arrive.
        handler.removeCallbacksAndMessages(null);
        stopPlayThread = true;
        // player is never created when the dot file is empty
        if (player != null) {
            player.stop();
        }
    }
}
