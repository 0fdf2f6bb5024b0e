/*
 * Builds the about screen, which shows a support-phone line with its tail in blue and a title made
 * of the product name and a fixed version text. Tapping the phone text goes to
 * AboutActivityPermissions.callPhoneWithCheck. Tapping the company text opens TestUIActivity. Five
 * taps on the logo show an internal version value read from metadata. Permission results are
 * passed back to the same helper after the base class has seen them.
 */
package com.ralsato.smartwriting.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.device.PhoneUtils;
import com.ralsato.commonlibrary.metadata.MetadataUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;

import unnamed.AboutActivityPermissions;
import unnamed.ConfirmCallback;
import unnamed.DataCleaner;
import unnamed.PermissionUtil;

public class AboutActivity extends UmengFBaseActivity {

    @BindView(R.id.iv_logo)
    public ImageView mLogoImageView;
    @BindView(R.id.tv_telephone)
    public TextView mtvTelephone;
    @BindView(R.id.tv_company)
    public TextView mtvCompany;
    /**
     * Static, so one countdown is shared by every instance of this activity in the process. It
     * starts at 5 and is set back to 5 after each reveal.
     */
    public static int clickCount = 5;




    /**
     * The positive button calls callback.proceed() and the negative button calls
     * callback.cancel(), so the caller's callback decides what happens next.
     */
    public void showConfirmDialog(final ConfirmCallback callback) {

        // 显示一个confirm确认框
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_phone)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> callback.proceed())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> callback.cancel())
                .show();
    }

    @OnClick({R.id.tv_telephone, R.id.tv_company})
    public void clickView(View view) {
        // Both text views share this handler, and the view id picks the action.
        if (view.getId() == R.id.tv_telephone) {
            // The phone tap goes through the permission helper instead of calling callPhone
            // directly.
            AboutActivityPermissions.callPhoneWithCheck(this);
        } else if (view.getId() == R.id.tv_company) {
            IntentUtils.switchActivity(this,TestUIActivity.class,null);

        }
    }

    /**
     * Dials only if CALL_PHONE is already granted. Otherwise it returns without asking and without
     * any message.
     */
    public void callPhone(){
        if (PermissionUtil.checkPermission(  this,
                android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
            return;
        }

        PhoneUtils.dial(getResources().getString(R.string.support_phone));
    }

    public void showMessage() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_phone_denied);

    }


    /**
     * The confirm button opens the app settings through DataCleaner. The cancel button only closes
     * the dialog.
     */
    public void clearCache() {

        // 显示一个confirm确认框
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_phone_confirm)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> {

                    DataCleaner dataCleaner = new DataCleaner();
                    // Uses the application context, so opening the settings does not depend on
                    // this activity still being alive.
                    dataCleaner.openAppSettings(PregnantApplication.instance.getApplicationContext());

                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {

                })
                .show();
    }

    // Shows the internal version code after the logo has been tapped five times
    public final void showVersionInfo(){

        // Example: from 5, taps bring the count to 4, 3, 2, 1 and then 0. The fifth tap shows the
        // toast and resets the count, so five more taps are needed to show it again.
        clickCount--;
        if (clickCount==0){
            ToastUtils.showToast(getApplicationContext(), MetadataUtils.getValue(this, "versionCodeInternal", ""));
            clickCount = 5;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The span covers everything after the first five characters. The resource text must
        // therefore be at least five characters long, or setSpan throws IndexOutOfBoundsException.
        String telephone = getResources().getString(R.string.support_phone_desc);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(telephone);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);//这是标蓝的颜色
        spannableStringBuilder.setSpan(colorSpan,5,telephone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//这是标蓝字符串
        mtvTelephone.setText(spannableStringBuilder);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this,true);
        // mTitleBar comes from the base class and is checked for null before use.
        if(mTitleBar!=null){
            // The version text is a literal appended to the product name. It is not read from the
            // installed package.
            mTitleBar.setTitle(getResources().getString(R.string.product_title)+"1.5.6");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pregnant_about;
    }

    @Override
    public String getUmengPageName() {
        return null;
    }

    @OnClick({R.id.iv_logo})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_logo) {
            showVersionInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first. Then the helper gets the request code and grant
        // results so it can finish the pending phone step.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AboutActivityPermissions.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    public void preSetContentView() {
        // The light style is set through the static TitleBar.initStyle before the content view is
        // set, so the title bar in this layout uses it.
        TitleBar.initStyle(new TitleBarLightStyle());
    }
}
