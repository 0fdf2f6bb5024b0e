/*
 * Third screen of the pen connection guide, opened from PenConnStep1Activity. It uses the light
 * title style and the third-step layout, turns on status bar light mode and sizes its background
 * from the screen width. Its next button opens PenConnStep3Activity.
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

public class PenConnStep2Activity extends UmengFBaseActivity {

    @BindView(R.id.iv_bg_coonPen_step2)
    public ImageView mCoonPenStep2BgView;

    @BindView(R.id.tv_next_coon_second)
    public TextView tvStep2;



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
        return R.layout.activity_pen_conn_third_step;
    }


    /***
     * 根据屏幕尺寸调整视图大小
     */
    public final void adjustBgViewSize(){

        // Needs mCoonPenStep2BgView bound; the params are changed in place and reapplied so the
        // view lays out again.
        ViewGroup.LayoutParams layoutParams = mCoonPenStep2BgView.getLayoutParams();

        // Width times 1.3333, truncated: a screen 1440 pixels wide gives (int)(1440 * 1.3333) =
        // 1919.
        layoutParams.height = (int)(ScreenUtils.getScreenWidth(this)*1.3333);
        layoutParams.width = ScreenUtils.getScreenWidth(this);

        mCoonPenStep2BgView.setLayoutParams(layoutParams);
    }



    @OnClick({R.id.tv_next_coon_second})
    public void onClick(View view){
        // Only the next button id is handled; others are ignored.
        switch (view.getId()){
            case R.id.tv_next_coon_second:
                IntentUtils.switchActivity(this, PenConnStep3Activity.class,null);
                break;
            default:
                break;
        }
    }
}
