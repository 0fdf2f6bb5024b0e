/*
 * Last screen of the pen connection guide, opened from PenConnStep2Activity. It shows the
 * fourth-step layout with the light title style and a background sized from the screen width. Its
 * button opens PregnantBluetoothLESelectedActivity.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;

public class PenConnStep3Activity extends UmengFBaseActivity {

    @BindView(R.id.iv_bg_coonPen_step3)
    public ImageView mCoonPenStep3BgView;

    @BindView(R.id.tv_pen_have_conn)
    public TextView tvStep3;



    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);

        adjustBgViewSize();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_conn_fouth_step;
    }


    /***
     * 根据屏幕尺寸调整视图大小
     */
    public final void adjustBgViewSize(){

        // Needs mCoonPenStep3BgView bound; changing the params in place and setting them back
        // triggers a new layout.
        ViewGroup.LayoutParams layoutParams = mCoonPenStep3BgView.getLayoutParams();

        // For a 1080-pixel width the height is (int)(1080 * 1.3333) = 1439, so the image is just
        // under 4:3 tall.
        layoutParams.height = (int)(ScreenUtils.getScreenWidth(this)*1.3333);
        layoutParams.width = ScreenUtils.getScreenWidth(this);

        mCoonPenStep3BgView.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.tv_pen_have_conn})
    public void onClick(View view){
        // Any id other than the bound button does nothing.
        switch (view.getId()){
            case R.id.tv_pen_have_conn:
                IntentUtils.switchActivity(this, PregnantBluetoothLESelectedActivity.class,null);
                break;
            default:
                break;
        }
    }
}
