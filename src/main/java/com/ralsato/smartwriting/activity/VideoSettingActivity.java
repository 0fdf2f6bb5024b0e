/*
 * Shows and stores three video settings: a camera switch, a watermark switch, and a definition
 * level chosen from three named entries. initData loads the stored values from VideoSettingPrefs
 * into the widgets and then attaches switch listeners that write each toggle straight back. The
 * definition row opens a single-choice dialog that changes mDefinitionIndex as items are tapped.
 * OK saves the new index and updates the label, while Cancel or a cancelled dialog restores the
 * index from before the dialog opened.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Activity.FBaseActivity;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.widget.SwitchButton;

import unnamed.VideoSettingPrefs;

public class VideoSettingActivity extends FBaseActivity {

    @BindView(R.id.btn_camera)
    public SwitchButton mbtnCamera;
    @BindView(R.id.btn_water_print)
    public SwitchButton mbtnWaterPrint;
    @BindView(R.id.tv_video_definition)
    public TextView mtvVideoDefinition;
    @BindView(R.id.ll_video_definition)
    public LinearLayout mllVideoDefinition;

    /**
     * Index into mDefinitionNames and must stay in 0..2. It starts at 1, the standard entry, until
     * initData reads the saved choice.
     */
    public int mDefinitionIndex = 1;
    /**
     * Display names ordered high, standard, fluent, so index 0 is high; they are filled in
     * initData before any lookup by index.
     */
    public String[] mDefinitionNames = new String[3];

    @Override
    public int getLayoutId() {
        return R.layout.video_setting_activity;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());

    }

    @Override
    public void initView(Bundle savedState) {
        StatusBarHelper.setStatusBarLightMode(this, -1);
    }

    @Override
    public void initData(Bundle savedState) {
        mDefinitionNames[0] = getResources().getString(R.string.video_def_high);
        mDefinitionNames[1] = getResources().getString(R.string.video_def_standard);
        mDefinitionNames[2] = getResources().getString(R.string.video_def_fluent);

        // The stored value is used directly as an array index here and in the dialog, so it must
        // be 0, 1 or 2.
        mDefinitionIndex = VideoSettingPrefs.getVideoDefinition(this);
        mtvVideoDefinition.setText(mDefinitionNames[mDefinitionIndex]);

        // Initial states are applied before any change listener is attached, so no listener sees
        // these loaded values.
        mbtnWaterPrint.setCheck(VideoSettingPrefs.isWaterPrintEnabled(this));
        mbtnCamera.setCheck(VideoSettingPrefs.isCameraEnabled(this));

        // Each toggle is saved immediately, with no separate save step for the switches.
        mbtnWaterPrint.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean isChecked) {
                VideoSettingPrefs.setWaterPrintEnabled(VideoSettingActivity.this, isChecked);
            }
        });

        mbtnCamera.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean isChecked) {
                VideoSettingPrefs.setCameraEnabled(VideoSettingActivity.this, isChecked);
            }
        });

    }


    @OnClick({R.id.ll_video_definition})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_video_definition: {
                // Tapping an item writes mDefinitionIndex at once, so the value from before the
                // dialog opened is kept for undoing. For example, if the index is 1 and the user
                // taps 0 and then presses Cancel, it goes back to 1.
                final int previousIndex = mDefinitionIndex;
                new AlertDialog.Builder(VideoSettingActivity.this)
                        .setTitle(R.string.video_def)
                        .setIcon(R.mipmap.video_def)
                        .setSingleChoiceItems(mDefinitionNames, mDefinitionIndex, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Only the field changes here; nothing is stored or shown until OK
                                // is pressed.
                                mDefinitionIndex = which;
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDefinitionIndex = previousIndex;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                mDefinitionIndex = previousIndex;
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Stores first, then shows the label for the same index so the
                                // screen matches what was saved.
                                VideoSettingPrefs.setVideoDefinition(VideoSettingActivity.this, mDefinitionIndex);
                                mtvVideoDefinition.setText(mDefinitionNames[mDefinitionIndex]);
                            }

                        }).create().show();
                break;
            }
            default:
                break;

        }
    }
}
