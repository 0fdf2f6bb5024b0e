/*
 * Test screen whose buttons either open other activities or exercise the upload service.
 * tv_service binds the service, tv_service_again toasts its task count, and the add-task buttons
 * call addUploadTask with fixed video and cover paths. addUploadTask fills a MicroClassInfo on the
 * UI thread, then finishes it on a worker thread and saves it with MicroClassDao. Only if the
 * service is already bound does it queue and start an upload, and it toasts on the UI thread
 * either way. So tv_service must be tapped first for tasks to reach the service; otherwise the
 * record is saved but no upload is queued.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.Assert;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;

import unnamed.UploadLogListener;
import unnamed.UploadServiceConnector;
import unnamed.UserInfoProvider;

public class TestUIActivity extends UmengFBaseActivity {

    @BindView(R.id.tv_save_record)
    public TextView mtvSaveRecord;
    @BindView(R.id.tv_uploadfilelist)
    public TextView mtvUploadVideoList;
    @BindView(R.id.tv_video_record)
    public TextView mtvMyVideoList;
    @BindView(R.id.tv_mymicroclass)
    public TextView mtvMyMicroClass;
    @BindView(R.id.tv_shop)
    public TextView mtvShop;

    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_service_again)
    public TextView tvServiceAgain;
    @BindView(R.id.tv_add_task)
    public TextView tvAddTask;
    @BindView(R.id.tv_service_add_task)
    public TextView tvServiceAddErrorTask;
    @BindView(R.id.tv_service_add_wait_task)
    public TextView tvServiceAddWaitTask;
    @BindView(R.id.tv_service_add_loding_task)
    public TextView tvServiceAddLoddingTask;
    @BindView(R.id.tv_service_add_finish_task)
    public TextView tvServiceAddFinishTask;


    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_testui;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The title shows the app name followed by a fixed suffix, and is skipped when the base class
     * left mTitleBar null.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        if (mTitleBar != null) {
            String verName = getResources().getString(R.string.app_name);
            mTitleBar.setTitle(verName + "1.5.6");
        }
    }

    //------------------------------------------------------------

    @OnClick({R.id.tv_save_record,
            R.id.tv_uploadfilelist,
            R.id.tv_mymicroclass,
            R.id.tv_shop,
            R.id.tv_video_record,
            R.id.tv_service,//启动服务
            R.id.tv_service_again,//服务任务总数
            R.id.tv_add_task,//增加任务
            R.id.tv_service_add_task,//增加任务
            R.id.tv_service_add_wait_task,//增加任务
            R.id.tv_service_add_loding_task,//增加任务
            R.id.tv_service_add_finish_task//增加任务
    })
    public void onClick(View view) {
        // The first four ids open other screens without extras, and the rest drive the upload
        // service.
        switch (view.getId()) {
            case R.id.tv_save_record:
                IntentUtils.switchActivity(this, SaveRecordActivity.class, null);
                break;
            case R.id.tv_uploadfilelist:
                IntentUtils.switchActivity(this, UploadFileListActivity.class, null);
                break;
            case R.id.tv_video_record:
                IntentUtils.switchActivity(this, MyVideoList.class, null);
                break;
            case R.id.tv_shop:
                IntentUtils.switchActivity(this, ShopActivity.class, null);
                break;
            case R.id.tv_service:
                //启动服务
                OkLogger.debug(true);
                UploadServiceConnector.getInstance().bindService2();
                break;
            case R.id.tv_service_again:
                boolean isOpenNet = UploadServiceConnector.getInstance().isBound();
                // The service must be available before its task count is read, and the assertion
                // stops the count when it is not.
                Assert.notNull(UploadServiceConnector.getInstance().getService());
                String strNum = "count num:" + UploadServiceConnector.getInstance().getService().getUploadTaskNum();//状态提示
                Toast.makeText(this, strNum, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_add_task:
                // Each add button uses its own numbered video and cover pair, so tasks from
                // different buttons do not share files.
                addUploadTask("/storage/emulated/0/acme/test/1001.mp4", "/storage/emulated/0/acme/test/1001.png", -1);
                break;
            case R.id.tv_service_add_task:
                addUploadTask("/storage/emulated/0/acme/test/1002.mp4", "/storage/emulated/0/acme/test/1002.png", 4);
                break;
            case R.id.tv_service_add_wait_task:
                addUploadTask("/storage/emulated/0/acme/test/1003.mp4", "/storage/emulated/0/acme/test/1003.png", 1);
                break;
            case R.id.tv_service_add_loding_task:
                addUploadTask("/storage/emulated/0/acme/test/1004.mp4", "/storage/emulated/0/acme/test/1004.png", 2);
                break;
            case R.id.tv_service_add_finish_task:
                addUploadTask("/storage/emulated/0/acme/test/1005.mp4", "/storage/emulated/0/acme/test/1005.png", 5);
                break;
        }
    }

    /**
     * The record is built on the calling thread, and the file-size read, user lookup, database
     * insert and service call move to a new thread to keep them off the UI thread.
     */
    public void addUploadTask(final String videoFileName, final String coverFileName, int index) {
        // Sets the upload pool's core size to one thread; the worker sets it again before queuing.
        OkUpload.getInstance().getThreadPool().setCorePoolSize(1);

        MicroClassInfo microClassInfo = new MicroClassInfo();
        microClassInfo.setTitle("增加任务视频");
        microClassInfo.setRemark("增加任务视频 的描述是这样的.......");
        microClassInfo.setLocalCoverFileName(coverFileName);
        microClassInfo.setVideoFileName(videoFileName);
        // New records start with upload status 0 and fixed book ids.
        microClassInfo.setUploadNewStatus(0L);
        microClassInfo.setMyBookId("10000000000");
        microClassInfo.setBookId("22");


        new Thread() {
            @Override
            public void run() {

                // Stored in whole seconds, so 12345 ms becomes 12 through integer division.
                microClassInfo.setIssueTime(System.currentTimeMillis() / 1000);
                microClassInfo.setSize(String.valueOf(FileUtils.getFileLength(videoFileName)));
                UserInfo userInfo = UserInfoProvider.getUserInfo(TestUIActivity.this);
                microClassInfo.setUid(userInfo.getId());
                //微课记录存数据库
                microClassInfo.setDuration(100089L);
                // Saved before any upload is attempted, so the record exists even when the service
                // is not bound.
                MicroClassDao.insertMicroClass(microClassInfo);

                OkUpload.getInstance().getThreadPool().setCorePoolSize(1);
                MicroClassInfo.convertReqMicroClassUpload(microClassInfo);
                // Without a bound service no task is queued, yet the success toast below is still
                // shown.
                boolean isOpenNet = UploadServiceConnector.getInstance().isBound();
                if (isOpenNet) {
                    // The service's result is cast to an upload task of MicroClassInfo; a null
                    // result means nothing was queued, so start is skipped.
                    UploadTask<MicroClassInfo> task = (UploadTask<MicroClassInfo>) UploadServiceConnector.getInstance().getService().addUploadTask(
                            microClassInfo, new UploadLogListener());
                    if (task != null) {
                        task.start();
                    }
                }
                // The toast is posted to the UI thread because this code runs on the worker
                // thread.
                TestUIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(PregnantApplication.instance, R.string.adding_upload_task_ok);
                    }
                });
            }
        }.start();


    }
}
