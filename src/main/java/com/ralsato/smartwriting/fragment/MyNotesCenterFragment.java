/*
 * Drives a side menu screen: it shows the signed-in user's name and avatar, opens other screens
 * from menu rows, logs out, and checks for and downloads app updates. Logging out goes from a
 * confirm dialog to logout(), whose request answers in onClassSucess with id 5006, where saved
 * login data is removed and the app returns to StartActivity. Update checks run through one
 * UpdateUtil held in updateUtil; its callback may show an update dialog, whose OK button starts an
 * UpdateThread that reports through DownloadListener2. That listener and the progress dialog's
 * dismiss listener share the downloading flag to decide whether the download is handed to the
 * background.
 */
package com.ralsato.smartwriting.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.secure.crypto.CryptUtil;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.smartwriting.activity.StartActivity;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.commonlibrary.update.net.CheckUpdateTask;
import com.ralsato.commonlibrary.update.newupdate.UpdateUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.widget.CircleImageView;
import com.ralsato.smartbook.activity.SampleWebViewACT;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.activity.AboutActivity;
import com.ralsato.smartwriting.activity.FavoriteActivity;
import com.ralsato.smartwriting.activity.HelpActivity;
import com.ralsato.smartwriting.activity.MyPregnantRecordActivity;
import com.ralsato.smartwriting.activity.MyVideoList;
import com.ralsato.smartwriting.activity.PdfFileListActivity;
import com.ralsato.smartwriting.activity.SettingActivity;
import com.ralsato.smartwriting.activity.ShopActivity;
import com.ralsato.smartwriting.activity.UserMessageUpdateActivity;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls2;
import unnamed.BookApi;
import unnamed.ConfigStore;
import unnamed.ConfirmCallback;
import com.bumptech.glide.Glide;
import unnamed.StoragePermissions2;
import unnamed.UserInfoProvider;
import unnamed.WebUrls;

/**
 * 中心fragment
 */

public class MyNotesCenterFragment extends BaseFragment implements IHttpListen {

    /**
     * 应用版本号
     */
    @BindView(R.id.version_name)
    TextView versionName;
    /**
     * These view fields are set by MyNotesCenterFragment_ViewBinding and set back to null by its
     * unbind, so they can be used only while the layout is bound.
     */
    @BindView(R.id.user_head)
    CircleImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.viewMyClassResource)
    View viewMyClassResource;
    @BindView(R.id.ll_video_home)
    LinearLayout llVideoHome;
    @BindView(R.id.ll_audio_home)
    LinearLayout llAudioHome;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.ll_my_pdf)
    LinearLayout llMyPdf;
    @BindView(R.id.ll_shopping)
    LinearLayout llShopping;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.help)
    LinearLayout help;
    @BindView(R.id.VersionChecking)
    LinearLayout VersionChecking;
    @BindView(R.id.userAgreement)
    LinearLayout userAgreement;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.llExit)
    LinearLayout llExit;

    /**
     * Set only when the user taps the VersionChecking row; while true, checkCallback shows a toast
     * for "no new version" and for errors and then clears it, so checks begun any other way report
     * nothing.
     */
    private boolean checkingVersion = false;

    @Override
    public int getLayoutId() {
        return R.layout.left_menu_function;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Asks for storage permission every time the UI is set up; the answer comes back through
        // onRequestPermissionsResult, which hands it to StoragePermissions2.
        StoragePermissions2.requestStoragePermission(this);

        requestUserInfo();

    }

    /*请求用户信息*/
    private void requestUserInfo() {
        // Reads the stored user; with no id or no token the method returns and sends nothing.
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(userInfo.getId())) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }
        params.put("id", userInfo.getId());
        params.put("token", userInfo.getToken());
        try {
            // Posts id and token under request id 10001 with this fragment as listener;
            // CommonException and NetException are only printed, so a failed send leaves the
            // screen unchanged.
            BookApi.postParams(mContext, 10001, params, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain string results are ignored; only onClassSucess acts, and only on request id 5006.
     */
    @Override
    public void onSucess(int id, String back) {

    }

    @Override
    public void onClassSucess(int id, Object back) {
        // 退出登录：同设置页，清除登录信息后回到启动页
        if (id == 5006) {
            // The saved user, avatar and firstClick entries are removed only when the response
            // status equals "200"; the finish and switch below run for any 5006 response.
            if (((RespBase) back).getStatus().equals("200")) {
                SharedPreferencesUtils.removeString(getContext(), "userInfo");
                SharedPreferencesUtils.removeString(getContext(), "userHead");
                SharedPreferencesUtils.removeString(getContext(), "firstClick");
            }
            // finish() only asks for the activity to end, so getContext() on the next line still
            // returns it and can start StartActivity.
            getActivity().finish();
            IntentUtils.switchActivity(getContext(), StartActivity.class, null);
        }
    }

    /**
     * Failed requests, a failed logout included, are ignored here, so the user stays on this
     * screen with no message.
     */
    @Override
    public void onError(int id, String errerMsg) {

    }

    @Override
    public void onPrcess(int id, int progress) {

    }

    @Override
    public void onProcessStart(int id) {

    }

    @Override
    public void onFinished(int id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on every resume, so a name or avatar changed while another screen was
        // open shows on return.
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        // Register type "1" takes the name as stored and the avatar from the "userHead"
        // preference; any other type holds the name Base64-encoded and the avatar in the user's
        // userheadimg field.
        if (userInfo.getRegistertype().equals("1")) {
            String name = (String) SharedPreferencesUtils.getParam(ApplicationUtils.getApp(), "userHead", "");
            if (!TextUtils.isEmpty(userInfo.getRealname())) {
                mUserName.setText(userInfo.getRealname());
            }
            if (!TextUtils.isEmpty(name)) {
                Glide.with(mContext).load(name).into(mUserHead);
            } else {
                // With no avatar source, the bundled default avatar resource is loaded instead.
                Glide.with(mContext).load(Integer.valueOf(R.mipmap.ic_default_avatar)).into(mUserHead);
            }
        } else {
            String usernamephone = userInfo.getUserheadimg();
            if (!TextUtils.isEmpty(userInfo.getRealname())) {
                // Decodes the Base64 name and builds the string from its bytes with the platform
                // default charset.
                mUserName.setText(new String(CryptUtil.Base64.decode(userInfo.getRealname())));
            }
            if (!TextUtils.isEmpty(usernamephone)) {
                Glide.with(mContext).load(usernamephone).into(mUserHead);
            } else {
                Glide.with(mContext).load(Integer.valueOf(R.mipmap.ic_default_avatar)).into(mUserHead);
            }

        }
    }

    @OnClick({R.id.user_head, R.id.user_name, R.id.viewMyClassResource, R.id.ll_video_home,
            R.id.ll_audio_home, R.id.collect, R.id.ll_my_pdf, R.id.ll_shopping,
            R.id.ll_setting, R.id.help, R.id.version_name, R.id.VersionChecking,
            R.id.userAgreement, R.id.llAbout, R.id.llExit})
    public void onClick(View view) {
        // The user_name, viewMyClassResource and version_name cases are bound for clicks but do
        // nothing here.
        switch (view.getId()) {
            case R.id.userAgreement:
                Map map = new HashMap();
                map.put("url", WebUrls.userAgreementUrl);
                IntentUtils.switchActivity(getContext(), SampleWebViewACT.class, map);
                break;
            case R.id.llAbout:
                IntentUtils.switchActivity(getContext(), AboutActivity.class, null);
                break;
            case R.id.user_head:
                Map mp = new HashMap();
                // Passes the name as shown on screen, not as stored, to the edit screen.
                mp.put("userName", mUserName.getText().toString());
                IntentUtils.switchActivity(getContext(), UserMessageUpdateActivity.class, mp);
                break;
            case R.id.user_name:
                break;
            case R.id.viewMyClassResource:
                break;
            case R.id.ll_video_home:
                IntentUtils.switchActivity(getContext(), MyVideoList.class, null);

                break;
            case R.id.ll_audio_home:
                Map pregnancy = new HashMap();
                // Opens the record screen from the host activity with request code 1400.
                IntentUtils.switchActivityForResult( getActivity(), MyPregnantRecordActivity.class, 1400, null);
                break;
            case R.id.collect:
                IntentUtils.switchActivity(getContext(), FavoriteActivity.class, null);
                break;
            case R.id.ll_my_pdf:
                IntentUtils.switchActivity(getContext(), PdfFileListActivity.class, null);

                break;
            case R.id.ll_shopping:
                IntentUtils.switchActivity(getContext(), ShopActivity.class, null);
                break;
            case R.id.ll_setting:
                IntentUtils.switchActivity(getContext(), SettingActivity.class, null);
                break;
            case R.id.help:
                IntentUtils.switchActivity(getContext(), HelpActivity.class, null);
                break;
            case R.id.version_name:
                break;
            case R.id.llExit:
                showLogoutDialog();
                break;
            case R.id.VersionChecking:
                // Marks this as a user-started check before asking for permission, so
                // checkCallback reports both "no new version" and errors.
                checkingVersion = true;
                StoragePermissions2.requestStoragePermission(this);
                break;
        }
    }

    /*退出登录请求*/
    public void logout() {
        // Only the token is sent, under request id 5006; it comes from the JSON saved as
        // "userInfo" when present, otherwise from ConfigStore, and stays empty if neither holds
        // it.
        String id = "";
        String token = "";
        String json = (String) SharedPreferencesUtils.getParam(getContext(), "userInfo", "");

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            UserInfo admin = gson.fromJson(json, UserInfo.class);
            id = admin.getId();
            token = admin.getToken();
        } else {
            id = ConfigStore.getString(getContext(), "id", "");
            token = ConfigStore.getString(getContext(), "token", "");
        }
        try {
            BookApi.postTokenJson(getContext(), 5006, token, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    /*退出登陆弹窗*/
    private void showLogoutDialog() {
        // Cancel only closes the dialog; OK calls logout(), whose answer arrives in onClassSucess.
        AlertDialog.newBuilder(getActivity())
                .setTitle(R.string.dlg_tip)
                .setMessage(getActivity().getString(R.string.settings_quit_confirm))
                .setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).show();

    }

    /**
     * 点击校验新版本
     */
    private CheckUpdateTask.Callback checkCallback = new CheckUpdateTask.Callback() {

        // Each callback posts its work with HttpUtils.runOnUiThread, so dialogs and toasts are
        // shown on the UI thread whatever thread the check answers on.
        @Override
        public void callBack(final VersionModel model, final boolean b) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // b true means a newer version exists, and the update dialog shows even for
                    // checks the user did not start.
                    if (b) {
                        showUpdateDialog(model);
                    } else {
                        if (checkingVersion) {
                            ToastUtils.showToast(MyNotesCenterFragment.this.getActivity().getApplication(), R.string.update_no_new_version);
                            // Cleared after reporting, so a later check not started from the row
                            // stays silent.
                            checkingVersion = false;
                        }
                    }
                }
            });
        }

        @Override
        public void callError(final String error) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (checkingVersion) {
                        ToastUtils.showToast(MyNotesCenterFragment.this.getActivity().getApplication(), error);
                        checkingVersion = false;
                    }
                }
            });
        }

    };
    /**
     * Created lazily by checkVersion and then reused; UpdateThread and the progress dialog's
     * dismiss listener both read it, and it is always set before a download starts, since
     * showUpdateDialog is reached only through checkCallback, which only checkVersion passes on.
     */
    public UpdateUtil updateUtil = null;

    public void checkVersion() {
        if (updateUtil == null) {
            updateUtil = new UpdateUtil();
        }
        String md5 = null;
        // Checks ApiUrls2.appUpdateUrl with a null md5 and the watermark icon resource; the
        // outcome comes back through checkCallback.
        updateUtil.checkCustoms(getActivity(), ApiUrls2.appUpdateUrl, null, md5, R.mipmap.ic_video_watermark, checkCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission result to StoragePermissions2 along with this fragment.
        StoragePermissions2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void showErrorToast() {
        // Shows the toast for a refused update permission.
        ToastUtils.showToast(getContext(), R.string.permission_app_update_denied);
    }

    /**
     * 显示重试对话框
     */
    public void showRetryPrompt(final ConfirmCallback callback) {
        // The positive button calls callback.proceed() and the negative button calls
        // callback.cancel().
        AlertDialog.newBuilder(getContext())
                .setMessage(R.string.permission_app_update_next)
                .setPositiveButton(R.string.permission_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }

    /**
     * 显示更新对话框
     */

    private void showUpdateDialog(final VersionModel model) {
        String content = model.getContent();

        // The server marks line breaks with "###"; for example "Fix crash###Faster start" shows as
        // two lines.
        String txtContent = content.replace("###", "\n");
        AlertDialog.newBuilder(getActivity())
                .setTitle(R.string.app_update_find_new_version)
                .setMessage(txtContent)
                .setNegativeButton(R.string.dlg_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.app_update_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadUpdate(model);
                    }
                }).show();
    }

    /**
     * apk是否正在下载
     */
    public boolean downloading = false;

    /**
     * 下载apk文件
     */
    private void downloadUpdate(final VersionModel model) {
        // One progress dialog per download, with a horizontal bar that DownloadListener2 moves
        // through setProgress.
        final ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setTitle(R.string.dlg_tip);
        dialog.setMessage(getContext().getString(R.string.app_update_tip));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


        // The thread starts before the dialog is shown; DownloadListener2 then sets the dialog's
        // progress and dismisses it on finish or error.
        new UpdateThread(this, model, dialog).start();

        // Touches outside the dialog do not close it, so the bar stays up until DownloadListener2
        // dismisses it or the user cancels it with Back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // On dismiss, a download still marked as running and not yet in the background is handed
        // to updateUtil.doBackground(); after onError the flag is already false, so nothing is
        // handed over.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (updateUtil != null && !updateUtil.isBackground()) {
                    if (downloading) {
                        updateUtil.doBackground();
                    }
                }
            }
        });

    }


}
