/*
 * Profile screen that shows the user's name, avatar and a stored date. It opens the name and
 * password screens, stores a date picked in a dialog, and previews and uploads a new avatar.
 * getMessageHandler exposes the Handler built by initHandler. Its 12021 and 12022 cases take an
 * image as a File or a Uri, preview it and pass it to uploadAvatar. A successful upload saves the
 * returned path under userHead and posts message 5 for the success toast. The user record is
 * parsed from the userInfo JSON in SharedPreferences by both onResume and uploadAvatar.
 */
package com.ralsato.smartwriting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.picktime.IPickDateCallBack;
import com.ralsato.commonlibrary.picktime.PickDateUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.time.TimeTools;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.commonlibrary.widget.CircleImageView;
import com.ralsato.smartbook.activity.Base.SelectPhotoBaseActivity;
import com.ralsato.smartbook.bean.FileInfo;
import com.ralsato.smartbook.bean.UserHeadInfoBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.pregnant_bean.UserExInfo;
import com.ralsato.smartwriting.R;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls2;
import unnamed.BitmapUtils;
import unnamed.HttpRequests;
import com.bumptech.glide.Glide;

public class UserMessageUpdateActivity extends SelectPhotoBaseActivity implements View.OnClickListener {
    String tag = "UserMessageUpdateActivity";

    /**
     * Null until initData runs initHandler. getMessageHandler returns it as it is, so anything
     * reading it earlier gets null.
     */
    private Handler handler;

    @BindView(R.id.user_head)
    CircleImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mtvUserName;
    @BindView(R.id.tv_preganant_time)
    TextView mtvPregnantTime;
    @BindView(R.id.rl_update_user_name)
    RelativeLayout mUpdateUserName;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout mrlChangePwd;
    @BindView(R.id.rl_pregnant_time)
    RelativeLayout mrlPregnantTime;

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_update;
    }

    @Override
    public Handler getMessageHandler() {
        return handler;
    }

    @Override
    public int getGalleryRequestCode() {
        return 0;
    }

    @Override
    public int getCameraRequestCode() {
        return 0;
    }

    @Override
    public int getPermissionRequestCode() {
        return 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initHandler();
        initPhotoError();
    }

    @OnClick({R.id.user_head, R.id.rl_update_user_name, R.id.rl_change_pwd, R.id.rl_pregnant_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_head:
                showPhotoChoosePopup();
                break;
            case R.id.rl_update_user_name:
                // The currently displayed name is passed under the key userName, so the next
                // screen can start from it.
                Map<String, String> userNameMap = new HashMap<>();
                userNameMap.put("userName", mtvUserName.getText().toString());
                IntentUtils.switchActivity(this, UpdateUserNameActivity.class, userNameMap);
                break;
            case R.id.rl_change_pwd:
                IntentUtils.switchActivity(this, ChangePwdActivity.class, null);
                break;
            case R.id.rl_pregnant_time:
                showPregnantDatePicker();
                break;
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {

                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });

        UserExInfo userExInfo = UserExInfo.getUserExInfo(this);

        // The stored value is epoch milliseconds as a decimal string, written by
        // showPregnantDatePicker. An empty value leaves the label as laid out.
        if (!TextUtils.isEmpty(userExInfo.getUserPregnantTime())) {
            long pregnantTimeMillis = Long.parseLong(userExInfo.getUserPregnantTime());
            Date date = new Date(pregnantTimeMillis);
            // MM and dd pad the month and day to two digits. The label written by the picker
            // callback uses unpadded numbers.
            String date2String = TimeTools.date2String(date, new SimpleDateFormat("yyyy年MM月dd日"));
            mtvPregnantTime.setText(date2String);
        }

    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 取得本地图片文件
                    case 12021:
                        // Case 12021 carries a File. It is sent to uploadAvatar, and then the same
                        // file is decoded for the preview.
                        File file = (File) msg.obj;
                        uploadAvatar(file);

                        mUserHead.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

                        break;
                    // 取得本地图片 Uri
                    case 12022:
                        // Case 12022 carries a Uri. FileUtils resolves it to a file path. The
                        // preview is set from the Uri and then from the decoded path, and that
                        // path is uploaded.
                        Uri uri = (Uri) msg.obj;
                        String realFileName = FileUtils.getRealPathFromURI(UserMessageUpdateActivity.this, uri);

                        try {
                            mUserHead.setImageBitmap(BitmapUtils.loadBitmap(UserMessageUpdateActivity.this, uri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mUserHead.setImageBitmap(BitmapFactory.decodeFile(realFileName));
                        uploadAvatar(new File(realFileName));
                        break;
                    // Posted by the success branch of uploadAvatar, after the new avatar path has
                    // been saved.
                    case 5:

                        ToastUtils.showToast(getApplicationContext(), R.string.upload_analyze_avatar_success);

                        break;
                }

            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requires userInfo to hold a saved user record, because Gson returns null for the empty
        // default string.
        String userInfo = (String) SharedPreferencesUtils.getParam(UserMessageUpdateActivity.this, "userInfo", "");
        Gson gson = new Gson();
        UserInfo user = gson.fromJson(userInfo, UserInfo.class);
        mtvUserName.setText(user.getRealname());

        // Read again on every resume, so a path saved by uploadAvatar or a name saved elsewhere
        // shows when this screen returns to the front.
        String userHead = (String) SharedPreferencesUtils.getParam(this, "userHead", "");
        if (!TextUtils.isEmpty(userHead)) {
            Glide.with(this).load(userHead).into(mUserHead);
        }
    }

    /**
     * 显示选择日期的对话框
     */
    private void showPregnantDatePicker() {
        PickDateUtils dateUtils = new PickDateUtils(this, new IPickDateCallBack() {
            @Override
            public void dateCallBack(int year, int month, int day, String desc) {
                // month is zero-based, as Calendar uses it. The label adds 1, while calendar.set
                // receives it unchanged. For example, month 0 and day 5 give 1月5日.
                String dateText = year + "年" + (month + 1) + "月" + day + "日";

                // 时间瞬时值
                Calendar calendar = Calendar.getInstance();

                // Only year, month and day are set. The hour, minute and second from getInstance
                // remain, so the stored milliseconds include the time of day when the date was
                // picked.
                calendar.set(year, month, day);
                long timeInMillis = calendar.getTimeInMillis();


                // 保存用户扩展信息
                UserExInfo userExInfo = UserExInfo.getUserExInfo(UserMessageUpdateActivity.this);

                // Saved as a milliseconds string, which is the form initView parses back with
                // Long.parseLong.
                userExInfo.setUserPregnantTime(String.valueOf(timeInMillis));

                UserExInfo.putUserExInfo(UserMessageUpdateActivity.this, userExInfo);

                mtvPregnantTime.setText(dateText);
            }

            @Override
            public void onDateCancel() {
            }
        });
        dateUtils.showPickDate();
    }


    @Override
    public void preSetContentView() {
        TitleBarLightStyle titleStyle = new TitleBarLightStyle();
        TitleBar.initStyle(titleStyle);
    }

    private Bitmap headBitmap;

    private void uploadAvatar(File file) {

        // The user id and token go as URL parameters, and the image goes as the multipart file
        // under the key pic.
        HashMap<String, Object> urlParamsMap = new HashMap<>();
        HashMap<String, FileInfo> fileMap = new HashMap<>();

        String userInfo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "");
        Gson gson = new Gson();
        UserInfo user = gson.fromJson(userInfo, UserInfo.class);
        String userId = user.getId();
        String token = user.getToken();

        urlParamsMap.put("id", userId);
        urlParamsMap.put("token", token);


        FileInfo fileInfo = new FileInfo();
        fileInfo.setFile(file);
        fileInfo.setFileKey("pic");

        fileMap.put(fileInfo.getFileKey(), fileInfo);

        HttpRequests.postMultipart(this, 1002, ApiUrls2.uploadUrl, null, urlParamsMap, fileMap, new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), R.string.update_analyze_avatar_network_error);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Status 200 saves the server's path as userHead, which onResume loads with Glide.
                // Any other status shows the server message inside the failure string. Network
                // errors show a separate toast from onError.
                UserHeadInfoBean userHeadInfoBean = JsonUtil.getGson().fromJson(response.body(), UserHeadInfoBean.class);
                if (userHeadInfoBean.getStatus() == 200) {

                    SharedPreferencesUtils.setParam(UserMessageUpdateActivity.this, "userHead", userHeadInfoBean.getData().getPath());

                    handler.sendEmptyMessage(5);

                } else {
                    ToastUtils.showToast(getApplicationContext(), String.format(getResources().getString(R.string.update_analyze_avatar_failed), userHeadInfoBean.getMsg()));
                }

            }
        });
    }


}
