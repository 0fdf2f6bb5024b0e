/*
 * Butter Knife binding for PenConnStep1Activity: it fills the background image and next-button
 * fields and routes debounced taps on the button to the activity's onClick. It keeps the button in
 * step1View so unbind can detach the listener.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PenConnStep1Activity_ViewBinding implements Unbinder {
    public PenConnStep1Activity target;

    public View step1View;

    public PenConnStep1Activity_ViewBinding(final PenConnStep1Activity target, View source) {
        this.target = target;

        target.mCoonPenStep1BgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_coonPen_step1, "field 'mCoonPenStep1BgView'", ImageView.class);
        // Throws if the layout lacks this id; the message names both the field and the onClick
        // method bound to it.
        View step1 = Utils.findRequiredView(source, R.id.tv_next_coon_first, "field 'tvStep1' and method 'onClick'");
        target.tvStep1 = Utils.castView(step1, R.id.tv_next_coon_first, "field 'tvStep1'", TextView.class);
        step1View = step1;
        step1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PenConnStep1Activity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoonPenStep1BgView = null;
        target.tvStep1 = null;

        step1View.setOnClickListener(null);
        step1View = null;
    }
}
