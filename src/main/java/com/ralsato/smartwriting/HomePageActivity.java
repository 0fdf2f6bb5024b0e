/*
 * Runs the app's three-tab home screen and connects it to the pen service, the permission helper
 * and the update checker. initView builds the fragment list and tab entries, and later pen
 * callbacks and activity results reach a fragment by its index in that list, so the list order is
 * a contract. initData creates the message handler, gives it to the PenServiceThread it starts,
 * and that handler turns each code it recognises into a permission request, a connection or an
 * exit. checkAppUpdate runs at start. On a newer version a dialog leads to showDownloadProgress,
 * whose UpdateThread drives the progress dialog and the downloading flag.
 */
package com.ralsato.smartwriting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.KillProcess;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.commonlibrary.update.net.CheckUpdateTask;
import com.ralsato.commonlibrary.update.newupdate.UpdateUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SmartPenActivityNew;
import com.ralsato.smartwriting.activity.PenConnPrepareActivity;
import com.ralsato.smartwriting.activity.PregnantBluetoothLESelectedActivity;
import com.ralsato.smartwriting.fragment.IntelligentWritingFragment;
import com.ralsato.smartwriting.fragment.MyNotesCenterFragment;
import com.ralsato.smartwriting.fragment.NotesCopiedFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiConfig;
import unnamed.BluetoothBean;
import unnamed.ConfirmCallback;
import unnamed.DataCleaner;
import unnamed.RalsatoDot;
import unnamed.HomeTabEntity;
import unnamed.IntEventListener;
import unnamed.PenServiceThread;
import unnamed.PermissionHelper2;
import unnamed.TabEntity;

public class HomePageActivity extends SmartPenActivityNew {
    /**
     * Index 0 must hold the IntelligentWritingFragment and index 1 the NotesCopiedFragment,
     * because the casts and result routing below reach them by position. Any such call made before
     * initView has filled the list fails with an index error.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<TabEntity> tabItems = new ArrayList<>();
    // 标题
    public String[] tabTitles = {ApplicationUtils.getApp().getResources().getString(R.string.main_tab_book_copy),
            ApplicationUtils.getApp().getResources().getString(R.string.main_tab_book_copied),
            ApplicationUtils.getApp().getResources().getString(R.string.main_tab_mine)};
    // 图标
    public int[] tabUnselectedIcons = {R.mipmap.ic_tab_shelf,
            R.mipmap.ic_tab_notes, R.mipmap.ic_tab_mine};
    //选中图标
    public int[] tabSelectedIcons = {R.mipmap.ic_tab_shelf_selected,
            R.mipmap.ic_tab_notes_selected, R.mipmap.ic_tab_mine_selected};
    @BindView(R.id.ll_pager_root)
    public LinearLayout mllRootView;
    @BindView(R.id.mTabLayout)
    public CommonTabLayout mTabLayout;
    /**
     * Created lazily by checkAppUpdate and reused afterwards. UpdateThread reads it directly, so a
     * download must not start before checkAppUpdate has run.
     */
    public UpdateUtil updateUtil = null;
    /**
     * Marks a user-started check. Only while it is true do the update callbacks show the "already
     * latest" or error toast, and each callback that shows one sets it back to false.
     */
    public boolean manualCheckPending = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The handler is built first so that it exists before anything asks getMessageHandler for
        // it.
        initPenHandler();
        PregnantApplication.instance.initPenSync();
        checkAppUpdate();
        // This starting value matches what onStatusChanged sets for every tab except position 1.
        StatusBarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 添加碎片
        fragments.add(new IntelligentWritingFragment());
        fragments.add(new NotesCopiedFragment());
        fragments.add(new MyNotesCenterFragment());
        //添加TabIcon
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new HomeTabEntity(tabTitles[i],
                    tabSelectedIcons[i], tabUnselectedIcons[i]));
        }
        // Entries and fragments pair up by index, three of each, shown inside the
        // fl_main_container view.
        mTabLayout.setTabData(tabItems, this, R.id.fl_main_container, fragments);
        mTabLayout.setOnTabSelectListener(new IntEventListener() {
            @Override
            public void onIndexChanged(int position) {
            }

            @Override
            public void onStatusChanged(int position) {
                // Only position 1 turns light mode on. Selecting position 0 or 2 sets it back to
                // false.
                if (position == 1) {
                    StatusBarUtils.setStatusBarLightMode(HomePageActivity.this, true);
                } else {
                    StatusBarUtils.setStatusBarLightMode(HomePageActivity.this, false);
                }
            }
        });
        ((IntelligentWritingFragment) fragments.get(0)).setRightClickListener(new IntelligentWritingFragment.RightClickListener() {
            @Override
            public void onRightClick() {
                // onActivityResult repeats this same request when request code 3003 comes back.
                PermissionHelper2.requestMulti(HomePageActivity.this, PenConnPrepareActivity.class, PregnantBluetoothLESelectedActivity.class, HomePageActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    // The home screen picks no photos: its base class's photo request codes.
    @Override
    public int getCameraRequestCode() {
        return 1;
    }

    @Override
    public int getGalleryRequestCode() {
        return 1;
    }

    /**
     * 3 is neither 1 nor 2, so permission results for this code pass the filter in
     * onRequestPermissionsResult and reach super.
     */
    @Override
    public int getPermissionRequestCode() {
        return 3;
    }

    public int getBookId() {
        return 0;
    }

    public int getPageNumber() {
        return 0;
    }

    public int getPenMode() {
        return 2;
    }

    /**
     * The battery level is not used. Every call swaps the first tab's right icon to the battery
     * image.
     */
    @Override
    public void showLowBattery(int battery) {
        ((IntelligentWritingFragment) fragments.get(0)).setRightIcon(R.mipmap.bluetooth_battery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity sees every result before any fragment does.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the listed codes are forwarded. For example, 9003 and 9004 reach the
        // NotesCopiedFragment at index 1, 9001 and 9002 reach the fragment at index 0, and any
        // other code stops at super.
        if (requestCode == 3003) {
            PermissionHelper2.requestMulti(this, PenConnPrepareActivity.class, PregnantBluetoothLESelectedActivity.class, HomePageActivity.class);
        } else if (requestCode == 9001) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 9002) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 9003 || requestCode == 9004) {
            fragments.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and handled by handleBackPress. Any other key returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tabs' own requests (the Mine tab's storage request) are answered through super;
        // 1 and 2 are PermissionHelper2's.
        if (requestCode != 1 && requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // PermissionHelper2 receives every result, including those also passed to super.
        PermissionHelper2.onRequestPermissionsResult(HomePageActivity.this, requestCode, grantResults);
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }
    @Override
    public void handleItemSelected(RalsatoDot dot) {

    }

    @Override
    public void handleHoverDot(RalsatoDot dot) {

    }

    @Override
    public Handler getMessageHandler() {
        // handler is assigned in initPenHandler, so this must not be called before initData has
        // run.
        return handler.getHandler();
    }

    @Override
    public void handleDotCode(long oid) {

    }

    /**
     * The connecting flag goes straight to the first tab, which picks its right icon from it.
     */
    @Override
    public void showConnecting(boolean connecting) {
        ((IntelligentWritingFragment) fragments.get(0)).updateRightIcon(connecting);
    }

    @Override
    public void handleItemsChanged(RalsatoDot oldDot, RalsatoDot newDot) {
        ((IntelligentWritingFragment) fragments.get(0)).savePageData(oldDot,newDot);
    }

    public boolean exitPending = false;

    /**
     * Exiting takes two presses. The first press sets exitPending, shows the exit toast, and
     * schedules a timer that clears the flag 800 ms later. A second press inside that window
     * cancels the toast and any update, then finishes this activity and asks AppManager to finish
     * and remove all activities. For example, presses at 0 ms and 500 ms exit, while presses at 0
     * ms and 900 ms only show the toast twice.
     */
    public final void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showToast(ApplicationUtils.getApp(), R.string.toast_exit_app);
            // The TimerTask runs on the Timer's own thread, not on the UI thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 800);
        } else {
            ToastUtils.cancel();
            // updateUtil is null only if checkAppUpdate never ran.
            if (updateUtil != null)
                updateUtil.cancel();
            finish();
            AppManager.getAppManager().finishAndRemoveAllActivity();
        }
    }

    public void showBluetoothDeniedToast() {
        ToastUtils.showToast(ApplicationUtils.getApp(), "您拒绝了蓝牙权限申请，无法使用智能手写笔功能");
    }

    public void showBluetoothPermissionDialog() {
        AlertDialog
                .newBuilder(this)
                .setMessage("使用此功能必须打开蓝牙权限，否则无法使用该功能！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings call uses the application context, not this activity.
                        new DataCleaner().openAppSettings(PregnantApplication.instance.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Public pass-through to the base activity's connectDevice.
     */
    public void connectPen(BluetoothBean penInfo, boolean isDemo) {
        connectDevice(penInfo, isDemo);
    }

    /**
     * Public pass-through to the base activity's switchActivity.
     */
    public void openPenActivities(Class c1, Class c2, Class c3) {
        switchActivity(c1, c2, c3);
    }

    /** The pen being connected. 12006 comes only for a pen the server refused (ACTION_PEN_INVALID). */
    public BluetoothBean connectingPen;
    /**
     * Controls the 12006 case in the pen handler: that message shows the toast and calls
     * autoConnectPen only while this is true.
     */
    public boolean invalidDevice = true;

    public final void initPenHandler() {
        // getMessageHandler hands out this wrapper's inner Handler, so every message posted
        // through it lands in this callback.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message returns true, whether its code is recognised or not.
                switch (msg.what) {
                    case 702: {
                        BluetoothBean info = (BluetoothBean) msg.obj;
                        // A null bean or empty address drops the message. Otherwise the pen
                        // becomes connectingPen and a single permission request is made with true,
                        // where case 700 passes false.
                        if (info != null && !TextUtils.isEmpty(info.getAddress())) {
                            connectingPen = info;
                            String addr = info.getAddress();
                            String logText = "call connectPenWithMac:" + addr;
                            PermissionHelper2.requestSingle(HomePageActivity.this, info, true);
                        }
                    }
                    break;
                    case 12006: {
                        if (invalidDevice) {
                            ToastUtils.showToast(ApplicationUtils.getApp(), "无效的智能设备！");
                            autoConnectPen();
                        }
                    }
                    break;
                    case 700:
                        // Locks on the callback object itself. The first 700 message sets
                        // gattConnecting and continues; while gattConnecting stays true, later 700
                        // messages return at once and leave connectingPen untouched.
                        synchronized (this) {
                            if (gattConnecting) {
                                return true;
                            }
                            gattConnecting = true;
                        }
                        connectingPen = (BluetoothBean) msg.obj;
                        PermissionHelper2.requestSingle(HomePageActivity.this, connectingPen, false);
                        break;
                    case 701:
                        connectingPen = (BluetoothBean) msg.obj;
                        // Case 701 connects at once, without the permission request that cases 700
                        // and 702 make.
                        connectWithNewMac(connectingPen);
                        break;
                    case 12008:
                        // This ends the whole process, not just this activity.
                        KillProcess.quitAppKillProcess();
                        break;
                }
                return true;
            }
        });
        // The thread starts only after handler is assigned, because it is given that handler.
        new PenServiceThread(this, handler).start();
    }

    public void checkAppUpdate() {
        // Reused on later calls, so repeated checks and the download share one UpdateUtil.
        if (updateUtil == null) {
            updateUtil = new UpdateUtil();
        }
        // Both callbacks switch to the UI thread with runOnUiThread before showing a dialog or a
        // toast.
        updateUtil.checkCustoms(this, ApiConfig.UPDATE_CHECK_URL, null, null, R.mipmap.ic_video_watermark, new CheckUpdateTask.Callback() {
            @Override
            public void callBack(final VersionModel model, final boolean hasNew) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new version always shows the dialog, whether or not the check was
                        // manual. With no new version, only a manual check gets a toast, and the
                        // flag is then cleared.
                        if (hasNew) {
                            showNewVersionDialog(model);
                        } else {
                            // 如果为手动检查那么在获取到最新版本则吐司告知已最新
                            if (manualCheckPending) {
                                ToastUtils.showToast(ApplicationUtils.getApp(), "您已经是最新版本了");
                                manualCheckPending = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void callError(final String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors from automatic checks are dropped; only a pending manual check
                        // shows the error text.
                        if (manualCheckPending) {
                            ToastUtils.showToast(ApplicationUtils.getApp(), err);
                            manualCheckPending = false;
                        }
                    }
                });

            }
        });
    }

    public void showPermissionRationale(final ConfirmCallback callback) {
        AlertDialog
                .newBuilder(this)
                .setMessage("使用此功能需要蓝牙权限，下一步将继续请求权限")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "next step" button calls proceed and the cancel button calls cancel,
                        // so the caller hears back either way.
                        callback.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }

    public final void showNewVersionDialog(final VersionModel model) {
        // The server text marks line breaks with ###, so "Fixes###Faster" is shown as two lines,
        // "Fixes" and "Faster".
        String content = model.getContent().replace("###", "\n");

        AlertDialog.newBuilder(this)
                .setTitle("发现新版本")
                .setMessage(content)
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the upgrade button starts a download; the ignore button just closes
                        // the dialog.
                        showDownloadProgress(model);
                    }
                })
                .show();
    }

    /**
     * Set true by DownloadListener2.startDownLoad and false on finish or error; the dialog's
     * dismiss listener reads it.
     */
    public boolean downloading = false;

    /**
     * 开始下载，显示进度
     */
    public final void showDownloadProgress(VersionModel model) {
        // This dialog is shared with UpdateThread, whose listener sets its progress and dismisses
        // it when the download finishes or fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("正在下载升级包...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        new UpdateThread(this, model, dialog).start();
        dialog.setCanceledOnTouchOutside(false); // 无法通过点击外部取消
        dialog.show();
        // The listener is attached after show, and it also runs when DownloadListener2 dismisses
        // the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog mid-download in the foreground moves the download to the
                // background rather than stopping it.
                if (null != updateUtil && !updateUtil.isBackground()) { // 当前为前台，而且正在下载就去后台
                    if (downloading) {
                        updateUtil.doBackground();
                    }
                }
            }
        });
    }

}
