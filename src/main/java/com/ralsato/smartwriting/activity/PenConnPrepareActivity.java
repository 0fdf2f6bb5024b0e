/*
 * First screen of the pen connection guide: the base activity hooks set a light title style,
 * supply the layout and call initView, which turns on status bar light mode and sizes the
 * background image from the screen width. The two text buttons either open PenConnStep1Activity or
 * close this screen.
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

public class PenConnPrepareActivity extends UmengFBaseActivity {

    @BindView(R.id.iv_bg_coonPen)
    public ImageView mCoonPenBgView;

    @BindView(R.id.tv_not_connecter)
    public TextView mtvNoConn;

    @BindView(R.id.tv_connecter_now)
    public TextView mtvConnRight;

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
        return R.layout.activity_pen_conn_first_step;
    }


    /***
     * 根据屏幕尺寸调整视图大小
     */
    public final void adjustBgViewSize(){

        // Needs mCoonPenBgView already bound; the params are edited in place and set back so the
        // view lays out again.
        ViewGroup.LayoutParams layoutParams = mCoonPenBgView.getLayoutParams();

        // Height is about 4:3 of the width, truncated: a 1080-pixel-wide screen gives (int)(1080 *
        // 1.3333) = 1439.
        layoutParams.height = (int)(ScreenUtils.getScreenWidth(this)*1.3333);
        layoutParams.width = ScreenUtils.getScreenWidth(this);

        mCoonPenBgView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_connecter_now,R.id.tv_not_connecter})
    public void onClick(View view){
        // Ids other than the two bound buttons fall through with no action.
        switch (view.getId()){
            case R.id.tv_connecter_now:
                IntentUtils.switchActivity(this, PenConnStep1Activity.class,null);
                break;
            case R.id.tv_not_connecter:
                finish();
                break;
        }
    }
}
