/*
 * Second screen of the pen connection guide, reached from PenConnPrepareActivity. It applies the
 * light title style, shows the second-step layout, sizes its background to the screen width and
 * plays an animation in it. Its one button opens PenConnStep2Activity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PenConnStep1Activity extends UmengFBaseActivity {

    @BindView(R.id.iv_bg_coonPen_step1)
    public ImageView mCoonPenStep1BgView;

    @BindView(R.id.tv_next_coon_first)
    public TextView tvStep1;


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

        // Sizing runs before the load starts, so the image view already has its full-width, 4:3
        // height when Glide fills it.
        adjustBgViewSize();


        // Load the animated background and let it loop forever
        Glide.with(this)
                .load(R.mipmap.connect_step1_animation)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a GIF result gets a loop count; other drawable types are left as
                        // loaded.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(-1);
                        }
                        // Returning false lets Glide go on to place the resource into the target
                        // view as usual.
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, so nothing extra is
                        // done here.
                        return false;
                    }
                })
                .into(mCoonPenStep1BgView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_conn_second_step;
    }


    /***
     * 根据屏幕尺寸调整视图大小
     */
    public final void adjustBgViewSize(){

        // Needs mCoonPenStep1BgView bound first; the params object is changed in place and then
        // reapplied.
        ViewGroup.LayoutParams layoutParams = mCoonPenStep1BgView.getLayoutParams();

        // A 720-pixel-wide screen gives (int)(720 * 1.3333) = 959 for the height, just under 4:3.
        layoutParams.height = (int)(ScreenUtils.getScreenWidth(this)*1.3333);
        layoutParams.width = ScreenUtils.getScreenWidth(this);

        mCoonPenStep1BgView.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.tv_next_coon_first})
    public void onClick(View view){
        // Only the next button is handled; any other id is ignored.
        switch (view.getId()){
            case R.id.tv_next_coon_first:
                IntentUtils.switchActivity(this, PenConnStep2Activity.class,null);
                break;
            default:
                break;
        }
    }
}
