/*
 * A top toolbar of drawing and media controls. It inflates its layout, binds fifteen views through
 * ButterKnife and maps clicks on ten of them to integer codes passed to a StatusCallback. The two
 * Chronometer fields and three image fields are bound as public fields but get no click handling
 * here. getMoreLayout exposes the "more" container. Clicks are reported only after
 * setWhiteBoardAction has supplied a callback.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.smartwriting.R;

import unnamed.StatusCallback;

public class PregnantTopToolBar extends FrameLayout{

    @BindView(R.id.back)
    public LinearLayout mBack;
    @BindView(R.id.pen)
    public LinearLayout mPen;
    @BindView(R.id.erasy)
    public LinearLayout mEraser;//橡皮擦
    @BindView(R.id.ll_record)
    public LinearLayout mRecord;
    @BindView(R.id.audio_record)
    public ImageView mAudioRecordView;
    @BindView(R.id.chronometer_time)
    public Chronometer mChronometerTime;
    @BindView(R.id.pic_selected)
    public LinearLayout mPicSelected;
    @BindView(R.id.my_video)
    public LinearLayout mMyVideo;
    @BindView(R.id.share)
    public LinearLayout mShareNote;
    @BindView(R.id.bluetooth_pen)
    public LinearLayout mBluetoothPen;
    @BindView(R.id.rl_more)
    public LinearLayout mrlMore;
    @BindView(R.id.bluetooth_pen_iv)
    public ImageView mBluetoothPenImage;
    @BindView(R.id.ll_video_record)
    public LinearLayout mllVideoRecord;
    @BindView(R.id.video_record)
    public ImageView mVideoRecordView;
    @BindView(R.id.chronometer_video_time)
    public Chronometer mVideoRecordTime;
    public View rootView;
    public Context context;
    /**
     * Null until setWhiteBoardAction runs.
     */
    public StatusCallback whiteBoardAction;

    public PregnantTopToolBar(Context context) {
        this(context, null);
    }

    public PregnantTopToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PregnantTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is attached to this view; bind must complete before getMoreLayout or any bound
     * field is used, otherwise they are still null.
     */
    public final void initView() {
        int layoutId = getLayoutId();
        rootView = LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this, rootView);
    }

    public int getLayoutId() {
        return R.layout.item_pregnant_top_toolbar;
    }

    /**
     * Returns null once the binding has been unbound.
     */
    public View getMoreLayout(){
        return mrlMore;
    }
    @OnClick({R.id.back, R.id.pen, R.id.erasy, R.id.ll_record, R.id.my_video,
             R.id.bluetooth_pen, R.id.share, R.id.pic_selected,
             R.id.rl_more,R.id.ll_video_record })
    public void onViewClicked(View view) {
        int id = view.getId();
        // The default 1 is sent only for an id outside the ten listed in @OnClick. For example,
        // tapping rl_more yields 170013, and ll_video_record yields 110001, which lies outside the
        // 1700xx range used by the other controls.
        int viewId = 1;
        if (id == R.id.back) {
            viewId = 170001;
        } else if (id == R.id.pen) {//笔
            viewId = 170002;
        } else if (id == R.id.erasy) {//橡皮擦
            viewId = 170003;
        } else if (id == R.id.ll_record) {//录音
            viewId = 170004;
        }
        else if (id == R.id.my_video) {//我的视频
            viewId = 170006;
        }
        else if (id == R.id.bluetooth_pen) {//蓝牙笔
            viewId = 170007;
        }
        else if (id == R.id.share) {//分享
            viewId = 170010;
        }
        else if (id == R.id.pic_selected) {//选择图片
            viewId = 170011;
        }
        else if (id == R.id.rl_more) {//更多工具
            viewId = 170013;
        }
        else if (id == R.id.ll_video_record) {
            viewId = 110001;
        }
        // A null callback silently drops the click.
        if (whiteBoardAction != null)
            whiteBoardAction.onResult(viewId,null);
    }


    public void setWhiteBoardAction(StatusCallback whiteBoardAction) {
        this.whiteBoardAction = whiteBoardAction;
    }
}
