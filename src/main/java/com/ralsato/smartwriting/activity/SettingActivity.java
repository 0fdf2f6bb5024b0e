/*
 * Runs a settings screen where one click dispatcher sends each tapped row to another screen, a
 * dialog or an action: logout, update check, sharing, store rating or pen model choice. Logout
 * posts a request tagged 5006 with this activity as listener, and onClassSucess picks that tag,
 * clears stored user keys on status "200" and returns to StartActivity. The update path runs
 * checkUpdate's callback on the UI thread and shows showUpdateDialog. From there, downloadUpdate
 * starts an UpdateThread whose listener drives the progress dialog and the shared isDownloading
 * flag. The pen model is read from PenSettingStore and shown from penTypes by its code.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.AppInfo.AppUtils;
import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Activity.FBaseActivity;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.commonlibrary.UI.utils.ClipboardUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.commonlibrary.update.net.CheckUpdateTask;
import com.ralsato.commonlibrary.update.newupdate.UpdateUtil;
import com.ralsato.sharesdk.ShareSDKUtils;
import com.ralsato.sharesdk.entity.CustomShareInfo;
import com.ralsato.sharesdk.entity.ShareResult;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.SampleWebViewACT;
import com.ralsato.smartbook.util.Utils;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SmartWritingApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls2;
import unnamed.BookApi;
import unnamed.BroadcastSender;
import unnamed.ConfirmCallback;
import unnamed.DataCleaner;
import unnamed.PenSettingStore;
import unnamed.PenType;
import unnamed.StoragePermissions;
import unnamed.UserInfoProvider;
import unnamed.WebUrls;

/**
 * Acts as its own IHttpListen, so every request sent with this as listener reports to the
 * callbacks below, and they tell requests apart by tag.
 */
public class SettingActivity extends FBaseActivity implements IHttpListen {

    @BindView(R.id.llCheckUpdate)
    public LinearLayout mllCheckUpdate;

    @BindView(R.id.ll_myHelp)
    public LinearLayout mllMyHelp;

    @BindView(R.id.ll_myProtocol)
    public LinearLayout mllMyProtocol;

    @BindView(R.id.ll_myAbout)
    public LinearLayout mllMyAbout;

    @BindView(R.id.ll_penSetting)
    public LinearLayout mllPenSetting;

    //笔型号文字
    @BindView(R.id.tv_penType)
    public TextView mtvPenType;

    @BindView(R.id.ll_videoSetting)
    public LinearLayout mllVideoSetting;

    @BindView(R.id.border2)
    public View mPenSettingLine;

    @BindView(R.id.border3)
    public View mVideoSettingLine;

    @BindView(R.id.btn_logout)
    public Button mbtnLogout;

    @BindView(R.id.ll_userInfo)
    public LinearLayout mllUserInfo;

    @BindView(R.id.ll_share)
    public LinearLayout mllShare;

    @BindView(R.id.ll_scoff)
    public LinearLayout mllScoff;

    //好评
    @BindView(R.id.ll_judge)
    public LinearLayout mllJudge;

    //选择的笔型号
    public final String[] penTypes = new String[]{"GDSP 100", "GDSP 200", "GDSP 300", "GDSP 400", "GDSP 500"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Sends the stored token with tag 5006, the same tag onClassSucess checks; either exception is
     * only printed, and the screen stays open.
     */
    public void requestLogout() {
        try {
            BookApi.postTokenJson(this, 5006, UserInfoProvider.getUserInfo(this).getToken(), this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the positive button starts the logout request; the negative button's empty listener
     * just lets the dialog close.
     */
    public final void showLogoutDialog() {
        //弹出对话框
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.logout_prompt)
                .setNegativeButton(R.string.cancle_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestLogout();
                    }
                })
                .show();
    }

    /**
     * 是否手动触发 检查更新
     */
    public boolean isManualCheck = false;

    /**
     * 升级工具类
     */
    public UpdateUtil updateUtil = null;

    /**
     * 是否正在下载
     */
    public boolean isDownloading = false;

    /**
     * The UpdateUtil is created once and reused, because downloadUpdate's dismiss listener and
     * UpdateThread later read this same updateUtil field.
     */
    public void checkUpdate() {
        if (updateUtil == null) {
            updateUtil = new UpdateUtil();
        }
        updateUtil.checkCustoms(this, ApiUrls2.appUpdateUrl, null, null, R.mipmap.group_deafult, new CheckUpdateTask.Callback() {
            @Override
            public void callBack(final VersionModel model, final boolean hasUpdate) {
                // Both callbacks move to the main thread before touching dialogs or toasts;
                // runOnUiThread runs at once if already there, or posts otherwise.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasUpdate) {
                            //显示升级对话框
                            showUpdateDialog(model);
                        } else {
                            // When no update is found, a toast appears only for a check the user
                            // started from the llCheckUpdate row, and the flag is then reset so
                            // later reports stay silent until that row is tapped again.
                            if (SettingActivity.this.isManualCheck) {
                                ToastUtils.showToast(SettingActivity.this.getApplication(), R.string.not_need_update);
                                isManualCheck = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void callError(final String error) {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors are likewise shown only for a user-started check, with the error
                        // text passed through as the toast.
                        if (SettingActivity.this.isManualCheck) {
                            ToastUtils.showToast(SettingActivity.this.getApplication(), error);
                            isManualCheck = false;
                        }
                    }
                });
            }
        });

    }

    public void showComingSoon() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_app_update_denied);
    }

    /**
     * Offers the app's system settings page, opened with the application context, not this activity.
     */
    public void showClearCacheDialog() {
        com.ralsato.commonlibrary.UI.Dialog.AlertDialog.newBuilder(this).setMessage(R.string.permission_app_update_confirm)
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //打开应用的系统设置页
                        DataCleaner dc = new DataCleaner();
                        dc.openAppSettings(PregnantApplication.instance.getApplicationContext());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarLightMode(SettingActivity.this, Color.WHITE);

        //显示当前笔形号
        PenType currentPenType = PenSettingStore.getPenType(this);
        // The stored pen type's code is used directly as an index into penTypes, so it must lie in
        // 0..4; for example, code 2 shows "GDSP 300".
        mtvPenType.setText(penTypes[currentPenType.getCode()]);
    }


    /**
     * 记录当前选择的penType
     */
    public int penTypeIndex = 0;

    /**
     * Turns ShareSDK result messages into toasts; a failure message carries a ShareResult in obj,
     * whose description fills the share_failed_message format string.
     */
    public WeakHandler messageHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ShareSDKUtils.MSG_SHARE_SUCESS:
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_completed);
                    break;
                case ShareSDKUtils.MSG_SHARE_FAILED:
                    ShareResult result = (ShareResult) msg.obj;
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(),
                            String.format(SettingActivity.this.getString(R.string.share_failed_message), result.getDesc()));
                    break;
                case ShareSDKUtils.MSG_SHARE_CANCEL:
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_cancel);
                    break;

            }
            // Returning false leaves the message unconsumed, so under the Handler.Callback
            // contract the wrapped Handler's own handleMessage still runs afterwards.
            return false;
        }
    });


    /**
     * Only onClassSucess and onError act on results; the string-result and progress callbacks are
     * left empty.
     */
    @Override
    public void onSucess(int tag, String result) {
    }

    @Override
    public void onProcessStart(int tag) {
    }

    @Override
    public void onPrcess(int tag, int progress) {
    }

    @Override
    public void onFinished(int tag) {
    }

    @Override
    public void onClassSucess(int tag, Object result) {
        // 5006 is the tag that requestLogout uses for the logout request.
        if (tag == 5006) {
            RespBase respBase = (RespBase) result;
            // Stored user keys are removed only on status "200"; on any other status the screen
            // still closes and StartActivity opens, with those keys left in place.
            if (respBase.getStatus().equals("200")) {
                SharedPreferencesUtils.removeString(this, "userInfo");
                SharedPreferencesUtils.removeString(this, "userHead");
                SharedPreferencesUtils.removeString(this, "firstClick");
            }
            //退出到启动页面
            finish();
            // finish() only schedules the close, so this activity is still valid as the launching
            // context for the next screen.
            IntentUtils.switchActivity(this, StartActivity.class, null);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Null or empty messages are dropped, since TextUtils.isEmpty covers both, so no blank
        // toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getApplicationContext(), msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to StoragePermissions, which was handed this
        // activity by requestStoragePermission from the llCheckUpdate row.
        StoragePermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * One dispatcher handles every bound row; SettingActivity_ViewBinding wires each of these ids
     * to this method.
     */
    @OnClick({R.id.ll_userInfo, R.id.llCheckUpdate, R.id.ll_myHelp, R.id.ll_myProtocol, R.id.ll_myAbout, R.id.btn_logout
            , R.id.ll_share, R.id.ll_scoff, R.id.ll_judge, R.id.ll_penSetting, R.id.ll_videoSetting, R.id.ll_privacy_proto})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.ll_myAbout:
                IntentUtils.switchActivity(this, AboutActivity.class, null);
                break;
            case R.id.ll_videoSetting:
                IntentUtils.switchActivity(this, VideoSettingActivity.class, null);
                break;
            case R.id.ll_myHelp:
                IntentUtils.switchActivity(this, HelpActivity.class, null);

                break;
            case R.id.llCheckUpdate:
                // Marks the check as user-started before asking for storage permission, so that
                // once checkUpdate reports, its no-update and error toasts are shown.
                isManualCheck = true;
                StoragePermissions.requestStoragePermission(this);
                break;
            //用户协议
            case R.id.ll_myProtocol:
                // SampleWebViewACT receives the page address and title in a map under the keys
                // "url" and "title"; the privacy case below uses the same keys.
                Map<String, String> par = new HashMap<>();
                par.put("url", WebUrls.USER_PROTOCOL_URL);
                par.put("title", getString(R.string.protocl_text));
                IntentUtils.switchActivity(this, SampleWebViewACT.class, par);
                break;
            //隐私协议
            case R.id.ll_privacy_proto:
                Map<String, String> par1 = new HashMap<>();
                par1.put("url", WebUrls.PRIVACY_PROTOCOL_URL);
                par1.put("title", getString(R.string.privacy_protocl_text));
                IntentUtils.switchActivity(this, SampleWebViewACT.class, par1);
                break;
            case R.id.ll_userInfo:
                Map<String, String> map = new HashMap<>();
                // Passes the current real name under "userName" to the edit screen.
                map.put("userName", UserInfoProvider.getUserInfo(this).getRealname());
                IntentUtils.switchActivity(this, UserMessageUpdateActivity.class, map);
                break;
            case R.id.ll_share:
                // Builds one extra share item that copies the download link to the clipboard. It
                // then opens the share panel with messageHandler's Handler, so results arrive as
                // the messages handled above. A NameNotFoundException while building the share
                // info is only printed, and no panel opens.
                try {
                    List<CustomShareInfo> customShareItemList = new ArrayList<>();
                    CustomShareInfo copyLink = new CustomShareInfo();
                    copyLink.setLabelName(getString(R.string.copy_link));
                    copyLink.setLogoResId(R.mipmap.icon_copy);
                    copyLink.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardUtils.copyText(SettingActivity.this, "http://app.example/uploads/pen/download.html");
                            ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.copy_succ);
                        }
                    });
                    customShareItemList.add(copyLink);

                    ShareSDKUtils.showShare(this, messageHandler.getHandler(), SmartWritingApplication.buildShareInfo(
                            this, AppUtils.getAppName(this, this.getPackageName()),
                            "http://app.example/uploads/version/pen/app_logo.jpg", "http://app.example/uploads/pen/download.html"
                            , getResources().getString(R.string.share_money), getResources().getString(R.string.app_name), null), customShareItemList);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_scoff:
                IntentUtils.switchActivity(this, ScoffActivity.class, null);
                break;
            case R.id.ll_judge:
                //启动跳转到应用商店
                Utils.launchMarket(this, getPackageName());
                break;
            case R.id.ll_penSetting:
                //显示对话框

                //当前笔型号
                PenType currentPenType = PenSettingStore.getPenType(this);
                // penTypeIndex is reset to the stored type before the list is shown, so pressing
                // OK without tapping an item keeps the current choice rather than one left from an
                // earlier dialog.
                penTypeIndex = currentPenType.getCode();
                new AlertDialog.Builder(this).setTitle(R.string.pen_setting)
                        .setIcon(R.mipmap.ic_logo)
                        .setSingleChoiceItems(penTypes, currentPenType.getCode(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each tap only records the index; nothing is saved until OK is
                                // pressed.
                                penTypeIndex = which;
                            }
                        })
                        .setNegativeButton(R.string.cancle_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int temp = penTypeIndex;
                                // Saves the chosen index and shows its label in the row; for
                                // example, index 0 stores 0 and shows "GDSP 100".
                                PenSettingStore.setPenType(SettingActivity.this, penTypeIndex);
                                //显示到UI
                                SettingActivity.this.mtvPenType.setText(SettingActivity.this.penTypes[SettingActivity.this.penTypeIndex]);

                                //清除上次连接笔信息,然后重新初始化SDK
                                SharedPreferencesUtils.removeString(SettingActivity.this, "blueToothPenAddress");
                                SharedPreferencesUtils.removeString(SettingActivity.this, "SPP_MAC");
                                //发送广播，让其它地方更新笔型号
                                BroadcastSender.send(SettingActivity.this, "ACTION_SWITCH_PEN", null);
                                //重新链接笔一次
                                PregnantApplication.instance.releasePenSync();
                                // Release and then init restart the pen link after the new model
                                // is stored and the old address keys are removed.
                                PregnantApplication.instance.initPenSync();
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * OK calls proceed and Cancel calls cancel, so the callback must be non-null for either button
     * to work.
     */
    public void showConfirmDialog(final ConfirmCallback callback) {
        com.ralsato.commonlibrary.UI.Dialog.AlertDialog.newBuilder(this).setMessage(R.string.permission_app_update_next)
                .setPositiveButton(R.string.big_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                }).show();

    }

    public final void showUpdateDialog(final VersionModel model) {
        // The version notes mark line breaks with "###"; for example, "Fix A###Fix B" is shown as
        // two lines.
        String content = model.getContent().replace("###", "\n");
        //弹出对话框
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_prompt)
                .setMessage(content)
                .setNegativeButton(R.string.dont_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.can_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the update button starts the download; declining just closes the
                        // dialog.
                        downloadUpdate(model);
                    }
                })
                .show();
    }

    public final void downloadUpdate(final VersionModel model) {
        //显示进度对话框
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setTitle(R.string.prompt_title);
        progressDialog.setMessage(this.getResources().getString(R.string.is_update));
        // The horizontal style is set before show, so the bar displays the progress values that
        // UpdateDownloadListener passes to setProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        (new UpdateThread(this, model, progressDialog)).start();

        // Touches outside cannot close it, so it closes by the back key or by the listener's
        // dismiss on finish or error.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //处理后台运行
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            /**
             * 如果还在下载，就是后台运行
             */
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing while isDownloading is true hands the running download to
                // UpdateUtil's background mode, once, unless it is already there; after onError
                // clears the flag, nothing happens.
                if (SettingActivity.this.updateUtil != null && !SettingActivity.this.updateUtil.isBackground() && SettingActivity.this.isDownloading)
                    SettingActivity.this.updateUtil.doBackground();
            }
        });
    }
}
