/*
 * Binds VideoSettingActivity's two switches, the definition row and its label to the activity's
 * fields, and sends clicks on the row to onClickView. unbind reverses this and throws
 * IllegalStateException if it is called twice.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.widget.SwitchButton;

public class VideoSettingActivity_ViewBinding implements Unbinder {
    public VideoSettingActivity target;
    /**
     * Only the definition row gets a click listener, so it is the only view kept for removing that
     * listener.
     */
    public View viewVideoDefinition;

    public VideoSettingActivity_ViewBinding(VideoSettingActivity target, View source) {
        this.target = target;

        View view;
        // The switches are bound by type only; the activity attaches their change listeners itself
        // in initData.
        target.mbtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'mbtnCamera'", SwitchButton.class);
        target.mbtnWaterPrint = Utils.findRequiredViewAsType(source, R.id.btn_water_print, "field 'mbtnWaterPrint'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.ll_video_definition, "field 'mllVideoDefinition' and method 'onClickView'");
        target.mllVideoDefinition = Utils.castView(view, R.id.ll_video_definition, "field 'mllVideoDefinition'", LinearLayout.class);
        viewVideoDefinition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mtvVideoDefinition = Utils.findRequiredViewAsType(source, R.id.tv_video_definition, "field 'mtvVideoDefinition'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoSettingActivity target = this.target;
        // A second unbind fails here instead of touching the already cleared view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mbtnCamera = null;
        target.mbtnWaterPrint = null;
        target.mllVideoDefinition = null;
        target.mtvVideoDefinition = null;

        viewVideoDefinition.setOnClickListener(null);
        viewVideoDefinition = null;
    }
}
