/*
 * Shows local and remote video tabs in a ViewPager under a custom title bar, with a badge counting
 * pending uploads. The count comes from the upload service whenever UploadServiceConnector reports
 * it bound, in initData and onResume, and from ACTION_UPLAOD_COUNT broadcasts received while the
 * activity is resumed. An ACTION_UPLAOD_FINISHED broadcast updates the item's status in the local
 * tab and reloads the remote tab. Title-bar action 2 posts message 301020 to a WeakHandler, which
 * finishes the activity through AppManager, and the back key is offered to the local tab first.
 */
package com.ralsato.smartwriting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.fragment.MyVideoLocalTabFragment;
import com.ralsato.smartwriting.fragment.MyVideoRemoteTabFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.MyVideoPagerAdapter;
import unnamed.UploadServiceConnector;

public class MyVideoList extends UmengFBaseActivity {

    @BindView(R.id.mTitlebar)
    public CommonTitleBar mTitlebar;
    @BindView(R.id.vpMy)
    public ViewPager mViewPager;
    /**
     * Set in initView to the same vpMy view that mViewPager is bound to; all later code reads
     * pager.
     */
    public ViewPager pager = null;
    @BindView(R.id.rlHomeLayout)
    public RelativeLayout mrlRootView;

    /**
     * Only message 301020 has an effect: it finishes and removes this activity through AppManager.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 301020) {
                Logger.d("MyVideoList received the quit msg");
                AppManager.getAppManager().finishAndRemoveActivity(MyVideoList.class);
            }
            return true;
        }
    });

    public static WeakHandler getHandler(MyVideoList activity) {
        return activity.handler;
    }

    /**
     * Lets the broadcast receiver's Runnable update the badge on this instance.
     */
    public static void showUploadTaskNumOf(MyVideoList activity, int count) {
        activity.setUploadTaskNum(count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_video_list;
    }

    @Override
    public void preSetContentView() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleBar.initStyle(new TitleBarLightStyle());
        StatusBarUtils.setStatusBarLightMode(this, true);

        // The tab strip sits in the title bar's center custom view and follows pager's pages.
        SmartTabLayout viewPagerTab = (SmartTabLayout) mTitlebar.getCenterCustomView().findViewById(R.id.viewpagertab);
        pager = (ViewPager) findViewById(R.id.vpMy);
        pager.setAdapter(new MyVideoPagerAdapter(getSupportFragmentManager()));

        viewPagerTab.setViewPager(pager);

        // The upload entry may be missing from the title bar layout, hence the null check before
        // adding its listener.
        RelativeLayout rlupload = (RelativeLayout) mTitlebar.findViewById(R.id.rlupload);
        if(rlupload != null) {
            rlupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.switchActivity(MyVideoList.this, UploadFileListActivity.class, null);
                }
            });
        }
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action code 2 closes the screen, and it does so by posting to the handler
                // instead of finishing directly.
                if (action == 2) {
                    handler.sendEmptyMessage(301020);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If isBound is still false after binding, the badge is left as it is until onResume or a
        // count broadcast sets it.
        UploadServiceConnector.getInstance().bindService2();
        refreshUploadCount();
    }

    @Override
    public String getUmengPageName() {
        return "UPLOAD-" + "MyVideoList";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ifBack = true;
        // The local tab gets the key first: true lets the default handling run, false means the
        // tab has consumed it and true is returned.
        ifBack = ((MyVideoLocalTabFragment) ((MyVideoPagerAdapter)
                pager.getAdapter()).getLocalFragment()).
                handleBackKey(keyCode);
        if (ifBack) {
            Logger.d("onKeyDown finished and call super.onKeyDown");
            return super.onKeyDown(keyCode, event);
        } else {
            Logger.d("onKeyDown finished and call super.onKeyDown");
            return true;
        }

    }

    public final void setUploadTaskNum(int count) {
        Logger.d("======> setUploadTaskNum enter and count=" + count);
        TextView view = (TextView) mTitlebar.getRightCustomView().findViewById(R.id.tvUploadTaskNum);
        // Zero hides the badge; any other count shows as its decimal text.
        if (count == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(String.valueOf(count));
    }

    /**
     * Does nothing unless the upload service is bound, since getService() is used only after that
     * check.
     */
    public final void refreshUploadCount() {
        boolean isBound = UploadServiceConnector.getInstance().isBound();
        if (isBound) {
            setUploadTaskNum(UploadServiceConnector.getInstance().getService().getUploadTaskNum());
        }
    }



    /**
     * Both actions do their UI work through runOnUiThread.
     */
    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("ACTION_UPLAOD_COUNT")) {
                // The count arrives as a string extra; "3" shows 3, while non-numeric text or a
                // negative value leaves the badge unchanged.
                final String count = intent.getStringExtra("UPLAOD_COUNT");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        {
                            String message = "UploadTaskService recevice broascast and count=" + count;
                            int taskCount;
                            try {
                                taskCount = Integer.parseInt(count);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            if (taskCount < 0) {
                                return;
                            }
                            MyVideoList.showUploadTaskNumOf(MyVideoList.this, taskCount);
                        }
                    }
                });
            } else if (intent.getAction().equals("ACTION_UPLAOD_FINISHED")) {
                final String tag = intent.getStringExtra("UPLAOD_TAG");
                // A finished broadcast without a tag is ignored, since the local tab needs it to
                // find the item.
                if (StringUtils.isEmpty(tag)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        {
                            MyVideoLocalTabFragment fragmentToUpload = (MyVideoLocalTabFragment) (
                                    (MyVideoPagerAdapter) pager.getAdapter()).getLocalFragment();
                            // Status code 5 is passed for the finished tag, then the remote tab
                            // reloads so the uploaded item appears there.
                            fragmentToUpload.updateUploadStatus(tag, 5);

                            MyVideoRemoteTabFragment fragmentAlreadyUploaded = (MyVideoRemoteTabFragment) (
                                    (MyVideoPagerAdapter) pager.getAdapter()).getRemoteFragment();
                            fragmentAlreadyUploaded.refreshData();
                        }
                    }
                });

            }
        }
    };

    /**
     * Covers the two actions the receiver handles; anything else is not delivered.
     */
    public static IntentFilter createUploadFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPLAOD_COUNT");
        filter.addAction("ACTION_UPLAOD_FINISHED");
        return filter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is live only while the activity
        // is resumed.
        unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the count on each resume, since broadcasts sent while paused are not received.
        registerReceiver(uploadReceiver, createUploadFilter());
        boolean isBound = UploadServiceConnector.getInstance().isBound();
        if (isBound) {
            setUploadTaskNum(UploadServiceConnector.getInstance().getService().getUploadTaskNum());
        }
    }
}
