/*
 * Sends the signed-in user's free-text feedback to the complaints endpoint. Each click on the
 * submit button trims the text in the input field. Empty text only shows a hint toast. Otherwise
 * the user's id and token go with the content in an OkGo POST that is tagged with this activity.
 * The reply is parsed into TuChaoBean: status 200 shows a success toast and closes the screen, and
 * any other status shows a failure toast.
 */
package com.ralsato.smartwriting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Activity.FBaseActivity;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.bean.TuChaoBean;
import com.ralsato.smartwriting.R;
import com.ralsato.smartbook.bean.UserInfo;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import unnamed.ApiUrls2;
import unnamed.UserInfoProvider;

public class ScoffActivity extends FBaseActivity{

    @BindView(R.id.mtb_submit)
    public Button mtbnSubmit;
    @BindView(R.id.met_content)
    public EditText metContent;
    /**
     * Read again from the input field on every click, before the view id is checked.
     */
    public String content;
    /**
     * Holds the last parsed reply; it is set only inside onSuccess.
     */
    public TuChaoBean response;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scoff;
    }

    @Override
    public void preSetContentView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Applies light status-bar mode with a white colour.
        StatusBarHelper.setStatusBarLightMode(this, Color.WHITE);

    }

    @OnClick({R.id.mtb_submit})
    public void onViewClicked(View view) {
        content = metContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.mtb_submit:
                    UserInfo userInfo = UserInfoProvider.getUserInfo(ScoffActivity.this);
                    if (!TextUtils.isEmpty(content)) {
                        // The request is tagged with this activity, so OkGo can cancel it by that
                        // tag.
                        PostRequest<String> stringPostRequest = OkGo.<String>post(ApiUrls2.complaintsUrl)
                                .tag(ScoffActivity.this)
                                .params("uid", userInfo.getId())
                                .params("content", content)
                                .params("token", userInfo.getToken());
                            stringPostRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Empty JSON arrays written as ":[]" are turned into ":null"
                                // before Gson parses the body, so such fields arrive as null. For
                                // example, {"data":[]} becomes {"data":null}.
                                String replace = response.body().replace(":[]", ":null").replace(":[]", ":null");
                                ScoffActivity.this.response = new Gson().fromJson(replace,TuChaoBean.class);
                                // Only status 200 counts as success. On any other status the
                                // screen stays open with the text still in place, so it can be
                                // sent again.
                                if (ScoffActivity.this.response.getStatus()==200) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.suggest_submit_sucess);
                                    finish();

                                } else {
                                    ToastUtils.showToast(getApplicationContext(), R.string.suggest_submit_failed);
                                }
                            }
                        });


                    } else {
                        // Empty or whitespace-only input sends nothing and shows only a hint.
                        ToastUtils.showToast(getApplicationContext(), R.string.suggest_hip);
                    }


                break;
            default:
                break;
        }
    }
}
