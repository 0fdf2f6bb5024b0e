/*
 * Plays one video full screen in a JzvdStd player. initData reads the video path or address, its
 * display name and a local flag from the launching intent's extras. If the path is empty, or a
 * local file is missing, it shows a toast and closes the page; otherwise it starts playback with
 * transient audio focus and the screen kept on. The player's static Jzvd methods handle pause,
 * resume and release across the lifecycle callbacks, and the notch layout is reapplied on each
 * configuration change.
 */
package com.ralsato.smartbook.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ralsato.commonlibrary.UI.statusBar.NotchPhoneUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.activity.Base.UmengBaseActivity;
import com.ralsato.smartbook.widget.UserActionJzvdStd;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

import unnamed.EventHandler;

/**
 * 视频的播放页面
 */
public class PlayVideoActivity extends UmengBaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_root_play_video)
    public LinearLayout mllRootPlayVideo;
    @BindView(R2.id.jz_video)
    public JzvdStd mJzPlayer;
    public ImageView backButton;
    public ImageView fullscreenButton;

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // setFullScreen runs as a side effect whenever the base class asks for the layout id, so
        // the window mode is set inside this getter rather than in initView.
        setFullScreen();
        return R.layout.activity_play_video;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // The intent must carry extras, because getExtras() is dereferenced without a null check.
        // Missing keys give null strings and a false local flag.
        String videoID = getIntent().getExtras().getString("videoID");
        String videoName = getIntent().getExtras().getString("videoName");
        boolean bProvideLocal = getIntent().getExtras().getBoolean("videoLocal");
        if(TextUtils.isEmpty(videoID)){
            ToastUtils.showToast(getApplicationContext(), R.string.play_video_invlid_url);
            finish();
            return;
        }
        // For a local video, videoID is treated as a file path and checked on disk. A remote
        // address skips this check and goes straight to the player.
        if(bProvideLocal && ! FileUtils.isFileExists(videoID)){ //如果是本地直接是判断文件是否存在
            ToastUtils.showToast(getApplicationContext(), R.string.play_video_file_not_exist);
            finish();
            return;
        }
        mJzPlayer.setUp(videoID,videoName, 0);


        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Transient gain is requested with Jzvd's shared focus listener, so that listener handles
        // focus loss and regain during playback.
        mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // scanForActivity resolves the hosting activity from this context, and its window keeps
        // the screen on while the video plays.
        JZUtils.scanForActivity(this).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mJzPlayer.startVideo();
        // The handler is installed through a static setter on UserActionJzvdStd. The page finishes
        // only when code 6 is dispatched, and all other codes are ignored.
        UserActionJzvdStd.setJzUserAction(new EventHandler() {
            @Override
            public void dispatch(int i, Object o, int i1, Object... objects) {

                if (i == 6){
                    finish();
                }
            }
        });
        // The back and fullscreen views are looked up by id after the player is set up and may be
        // absent, hence the null checks. Back is shown, while fullscreen is hidden but still wired
        // to onClick.
        backButton = findViewById(R.id.back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
            backButton.setVisibility(View.VISIBLE);
        }
        fullscreenButton = findViewById(R.id.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
            fullscreenButton.setVisibility(View.GONE);
        }
        // Applied once at start so the notch adjustment is in place before any configuration
        // change.
        NotchPhoneUtils.onConfigurationChanged(this, mllRootPlayVideo);

    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress reports that the player consumed the press, the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // The back button releases every player before finishing. The fullscreen button first
            // lets Jzvd handle a back press, then finishes.
            Jzvd.releaseAllVideos();
            finish();
        } else if (v.getId() == R.id.fullscreen) {
            Jzvd.backPress();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        NotchPhoneUtils.onConfigurationChanged(this, mllRootPlayVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players are released after the base teardown, so playback does not outlive the page.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the page at key-down and consumes the event, without
        // first offering it to Jzvd.backPress as onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the page is in the background. onResume continues it through
        // goOnPlayOnResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();

        if (backButton != null) {//恢复返回按钮的点击和显示
            backButton.setOnClickListener(this);
            backButton.setVisibility(View.VISIBLE);
        }
    }

}
