/*
 * Finishes a recording: it takes a video path and two book ids, builds a MicroClassInfo record and
 * lets the user add a title, a description and one of two covers before storing it. After initData
 * checks the inputs, a worker thread fills in the time, size, user id and duration, and saves a
 * video frame as the first cover. The second cover arrives as messages to handler once the user
 * picks a photo. saveLocally and saveToCloud both validate the form and insert the record into
 * MicroClassDao; the cloud path also queues an upload with the bound upload service.
 */
package com.ralsato.smartwriting.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SelectPhotoBaseActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.CustomAlertDialog;
import unnamed.ImageCompressor;
import unnamed.UploadLogListener;
import unnamed.UploadServiceConnector;
import unnamed.UserInfoProvider;
import unnamed.VideoUtils;

public class SaveRecordActivity extends SelectPhotoBaseActivity implements IHttpListen {
    //录制的视频文件名称
    public String videoFileName;
    //导出的录制视频截图
    public Bitmap coverBitmap;
    /**
     * Path of the frame saved from the video. It stays null until the worker thread in initData
     * has written it, and it is not kept in instance state but recomputed each time initData runs.
     */
    public String coverFileName1;
    public String bookId;
    public String myBookId;

    /**
     * Path of the user-chosen cover after the 12016 message case has copied it next to the video;
     * it is kept in instance state so it survives recreation.
     */
    public String coverFileName2;

    /**
     * Record under construction: created in initData, written by both the worker thread and the
     * save methods, then inserted into the database.
     */
    public MicroClassInfo microClassInfo;
    @BindView(R.id.et_videoFilename)
    public EditText etVideoFilename;
    @BindView(R.id.et_videoDesc)
    public EditText etVideoDesc;
    @BindView(R.id.iv_cover1)
    public ImageView ivCover1;
    @BindView(R.id.cb_cover1)
    public CheckBox cbCover1;
    @BindView(R.id.iv_cover2)
    public ImageView ivCover2;
    @BindView(R.id.cb_cover2)
    public CheckBox cbCover2;
    @BindView(R.id.tv_saveLocal)
    public TextView tvSaveLocal;
    @BindView(R.id.tv_saveCloud)
    public TextView tvSaveCloud;

    @Override
    public String getUmengPageName() {
        return SaveRecordActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_record;
    }

    @Override
    public int getCameraRequestCode() {
        return ivCover2.getHeight();
    }

    @Override
    public int getGalleryRequestCode() {
        return ivCover2.getWidth();
    }

    @Override
    public int getPermissionRequestCode() {
        return 2;
    }

    @Override
    public void onClassSucess(int callbackId, Object obj) {
    }

    @Override
    public void onSucess(int callBackId, String jsonObj) {

    }

    @Override
    public void onError(int callbackId, String msg) {

    }

    @Override
    public void onFinished(int callbackId) {

    }

    @Override
    public void onPrcess(int process, int total) {

    }

    @Override
    public void onProcessStart(int signType) {

    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation the values come back from the keys onSaveInstanceState wrote, and a
        // previously chosen second cover is shown again if its file still exists. On first launch
        // they come from the starting intent's extras.
        if (savedInstanceState != null) {
            videoFileName = savedInstanceState.getString("MY_VIDEO_FILE_NAME");
            bookId = savedInstanceState.getString("bookId");
            myBookId = savedInstanceState.getString("MY_BOOK_ID");
            coverFileName2 = savedInstanceState.getString("RETURN_COVER_FILENAME2");
            if (FileUtils.isFileExists(coverFileName2)) {
                ivCover2.setImageDrawable(new BitmapDrawable(getResources(), coverFileName2));
            }
        } else {
            videoFileName = getIntent().getStringExtra("MY_VIDEO_FILE_NAME");
            bookId = getIntent().getStringExtra("bookId");
            myBookId = getIntent().getStringExtra("MY_BOOK_ID");
        }
        // If any of the three values is missing, the activity ends before the record, the service
        // binding and the worker thread are set up.
        if (StringUtils.isEmpty(videoFileName) ||
                StringUtils.isEmpty(bookId) ||
                StringUtils.isEmpty(myBookId)) {
            Logger.e("the videoFileName or the bookid or mybookid must not be empty");
            this.finish();
            return;
        }
        microClassInfo = new MicroClassInfo();
        microClassInfo.setVideoFileName(videoFileName);
        microClassInfo.setBookId(bookId);
        microClassInfo.setMyBookId(myBookId);
        // Binding is only requested here. saveToCloud checks isBound later, so an upload is queued
        // only if the connection is up by then.
        UploadServiceConnector.getInstance().bindService2();

        // Reading the file length, duration and frames touches the video file, so this work runs
        // off the main thread; only the ImageView update is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                // Issue time is whole seconds since the epoch; for example, a clock reading of
                // 5999 ms gives 5.
                microClassInfo.setIssueTime(System.currentTimeMillis() / 1000);
                microClassInfo.setSize(String.valueOf(FileUtils.getFileLength(videoFileName)));
                UserInfo userInfo = UserInfoProvider.getUserInfo(SaveRecordActivity.this);
                microClassInfo.setUid(userInfo.getId());

                //计算视频时长
                long videoLength = VideoUtils.getInstance().getDuration(microClassInfo.getVideoFileName());
                // Integer division drops the remainder; for example, 65432 becomes 65.
                microClassInfo.setDuration(videoLength / 1000);

                //计算视频截图
                Bitmap[] sources = VideoUtils.getInstance().getFrames(microClassInfo.getVideoFileName(),
                        new long[]{1, 2});
                // Frames are requested at positions 1 and 2. The second frame is preferred and the
                // first is the fallback, so coverBitmap stays null if both frames or the array
                // itself are null.
                if (sources != null) {
                    if (sources[1] != null) {
                        coverBitmap = sources[1];
                    } else if (sources[0] != null) {
                        coverBitmap = sources[0];
                    }
                }

                // Without a frame no cover file is written, so coverFileName1 stays null and both
                // save methods refuse to save while the first cover is ticked.
                if (coverBitmap != null) {
                    coverFileName1 = microClassInfo.getVideoFileName();
                    // The cover sits beside the video with the extension swapped; for example,
                    // /rec/a.mp4 becomes /rec/a.png.
                    coverFileName1 = coverFileName1.replace(".mp4", ".png");

                    ImageCompressor.saveBitmap(coverBitmap, coverFileName1);
                    // Acts as the default cover until a save method sets it again from whichever
                    // checkbox is ticked.
                    microClassInfo.setLocalCoverFileName(coverFileName1);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivCover1.setImageDrawable(new BitmapDrawable(getResources(), coverBitmap));
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The first cover starts out selected, which matches the default cover the worker thread
        // sets.
        StatusBarUtils.setStatusBarLightMode(this, true);
        cbCover1.setChecked(true);
        // The left title-bar button leads to the same confirm-exit dialog as the back key.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                showExitDialog();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close directly; it closes
        // only if the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出是弹出提示框
     */
    public final void showExitDialog() {
        // Returns early when isFastClick reports a rapid repeat, so quick taps do not stack
        // dialogs.
        if (isFastClick()) {
            return;
        }
        final String message = getString(R.string.tips);
        final String title = getString(R.string.message_is_exit);
        final String cancel = getString(R.string.no);
        final String ok = getString(R.string.yes);
        (new CustomAlertDialog(this, message, title, ok, cancel,
                param -> {
                    // Only a positive answer closes and removes the activity; any other answer
                    // leaves the form as it is.
                    if (param) {
                        AppManager.getAppManager().finishAndRemoveActivity(SaveRecordActivity.this);
                    }
                })).show();
    }

    @OnClick({R.id.iv_cover2, R.id.tv_saveLocal, R.id.tv_saveCloud, R.id.cb_cover1, R.id.cb_cover2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover2:
                showPhotoChoosePopup();
                break;
            case R.id.tv_saveLocal:
                saveLocally();
                break;
            case R.id.tv_saveCloud:
                saveToCloud();
                break;
            // The tap has already toggled the box, so tapping a ticked box would untick it. It is
            // re-ticked and the other box is cleared, keeping one cover selected; for example,
            // tapping cover1 while it is ticked leaves cover1 ticked and cover2 unticked.
            case R.id.cb_cover1:
                if (!cbCover1.isChecked()) {
                    cbCover1.setChecked(true);
                }
                cbCover2.setChecked(false);
                break;
            case R.id.cb_cover2:
                if (!cbCover2.isChecked()) {
                    cbCover2.setChecked(true);
                }
                cbCover1.setChecked(false);
                break;
        }
    }

    /**
     * Checks the title, then the description, then the selected cover, and at the first failure
     * shows a toast and returns without saving. The record is inserted with upload status 0 and,
     * if the service is bound, passed to it as a task that starts at once. If the service is not
     * bound, the record is still stored and the same toast is shown before the activity closes.
     */
    public final void saveToCloud() {
        String filename = etVideoFilename.getText().toString();
        String desc = etVideoDesc.getText().toString();
        if (StringUtils.isEmpty(filename)) {
            ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.video_filename_is_null);
            return;
        }
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.video_desc_is_null);
            return;
        }
        // If both boxes were ticked, the second check runs last and its path wins. A ticked box
        // with no file behind it blocks the save.
        if (cbCover1.isChecked()) {
            if (!StringUtils.isEmpty(coverFileName1)) {
                microClassInfo.setLocalCoverFileName(coverFileName1);
            } else {
                ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.parameter_can_not_empty);
                return;
            }
        }
        if (cbCover2.isChecked()) {
            if (!StringUtils.isEmpty(coverFileName2)) {
                microClassInfo.setLocalCoverFileName(coverFileName2);
            } else {
                ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.parameter_can_not_empty);
                return;
            }
        }

        microClassInfo.setTitle(filename);
        microClassInfo.setRemark(desc);
        microClassInfo.setUploadNewStatus(0L);
        Logger.d(microClassInfo.toString());

        MicroClassDao.insertMicroClass(microClassInfo);

        // The upload pool's core size is set to one before the task is added.
        OkUpload.getInstance().getThreadPool().setCorePoolSize(1);
        if (UploadServiceConnector.getInstance().isBound()) {
            //视频上传
            UploadLogListener uploadFileListener = new UploadLogListener();
            UploadTask task = UploadServiceConnector.getInstance()
                    .getService()
                    .addUploadTask(microClassInfo, uploadFileListener);

            // When addUploadTask returns null, nothing is started, but the record inserted above
            // stays in the database.
            if (task != null) {
                task.start();
            }
        }
        ToastUtils.showToast(PregnantApplication.instance, R.string.video_added_to_upload);

        AppManager.getAppManager().finishAndRemoveActivity(SaveRecordActivity.this);
    }

    /**
     * Runs the same validation as saveToCloud. The only differences are upload status -1 instead
     * of 0 and that no upload task is created.
     */
    public final void saveLocally() {
        String filename = etVideoFilename.getText().toString();
        String desc = etVideoDesc.getText().toString();
        if (StringUtils.isEmpty(filename)) {
            ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.video_filename_is_null);
            return;
        }
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.video_desc_is_null);
            return;
        }
        if (cbCover1.isChecked()) {
            if (!StringUtils.isEmpty(coverFileName1)) {
                microClassInfo.setLocalCoverFileName(coverFileName1);
            } else {
                ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.parameter_can_not_empty);
                return;
            }
        }
        if (cbCover2.isChecked()) {
            if (!StringUtils.isEmpty(coverFileName2)) {
                microClassInfo.setLocalCoverFileName(coverFileName2);
            } else {
                ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.parameter_can_not_empty);
                return;
            }
        }

        microClassInfo.setTitle(filename);
        microClassInfo.setRemark(desc);
        microClassInfo.setUploadNewStatus(-1L);

        Logger.d(microClassInfo.toString());
        MicroClassDao.insertMicroClass(microClassInfo);

        AppManager.getAppManager().finishAndRemoveActivity(SaveRecordActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones initData reads back. coverFileName1 is left out because the
        // worker thread recreates it from the video.
        outState.putString("MY_VIDEO_FILE_NAME", videoFileName);
        outState.putString("bookId", bookId);
        outState.putString("MY_BOOK_ID", myBookId);
        // An empty second-cover path is not stored, so initData reads null on recreation and skips
        // showing it.
        if (!StringUtils.isEmpty(coverFileName2)) {
            outState.putString("RETURN_COVER_FILENAME2", coverFileName2);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Messages arrive through the Handler returned by getMessageHandler. All three cases update
     * the second cover view, but only case 12016 changes coverFileName2 and the checkboxes.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12022: // 图片Uri
                    Uri imageUri = (Uri) msg.obj;
                    // The real file path is resolved first, as a fallback for when loadBitmap
                    // fails or gives no bitmap.
                    String fileName = FileUtils.getRealPathFromURI(SaveRecordActivity.this, imageUri);
                    Bitmap photo = null;
                    try {
                        photo = BitmapUtils.loadBitmap(SaveRecordActivity.this, imageUri);
                        ivCover2.setImageBitmap(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Decoding straight from the resolved path is tried only when loadBitmap gave
                    // nothing and a path was found.
                    if (photo == null && fileName != null) {
                        photo = BitmapFactory.decodeFile(fileName);
                        ivCover2.setImageBitmap(photo);
                    }

                    break;
                case 12021: // 图片文件
                    File f = (File) msg.obj;
                    String fName = f.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(fName);
                    ivCover2.setImageBitmap(bitmap);
                    break;
                case 12016: // 处理后的封面图片路径
                    coverFileName2 = microClassInfo.getVideoFileName();
                    // The chosen image is copied beside the video under a fixed name, and any
                    // earlier copy there is deleted first; for example, /rec/a.mp4 gives
                    // /rec/a2.png.
                    coverFileName2 = coverFileName2.replace(".mp4", "2.png");
                    FileUtils.deleteFile(coverFileName2);
                    FileUtils.copyFile((String) msg.obj, coverFileName2);

                    ivCover2.setImageDrawable(new BitmapDrawable(getResources(), coverFileName2));
                    // Selecting the new cover also unticks the frame cover, matching the
                    // one-of-two rule in onViewClick.
                    cbCover2.setChecked(true);
                    cbCover1.setChecked(false);

                    // The source file in msg.obj is deleted only after it has been copied.
                    FileUtils.deleteFile((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    @Override
    public Handler getMessageHandler() {
        // Exposes the Handler that wraps the callback above, so messages posted to it reach
        // handleMessage.
        return handler.getHandler();
    }
}
