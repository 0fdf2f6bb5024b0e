/*
 * Butter Knife binding for PenConnStep2Activity: it fills mCoonPenStep2BgView and tvStep2 and
 * sends debounced taps on the next button to onClick. It keeps that button in step2View so unbind
 * can remove the listener after clearing the fields.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PenConnStep2Activity_ViewBinding implements Unbinder {
    public PenConnStep2Activity target;

    public View step2View;

    public PenConnStep2Activity_ViewBinding(final PenConnStep2Activity target, View source) {
        this.target = target;

        target.mCoonPenStep2BgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_coonPen_step2, "field 'mCoonPenStep2BgView'", ImageView.class);

        View step2 = Utils.findRequiredView(source, R.id.tv_next_coon_second, "field 'tvStep2' and method 'onClick'");
        target.tvStep2 = Utils.castView(step2, R.id.tv_next_coon_second, "field 'tvStep2'", TextView.class);
        step2View = step2;
        // The debouncing listener drops taps that arrive before the main thread re-enables clicks,
        // so one fast double tap runs onClick once.
        step2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PenConnStep2Activity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoonPenStep2BgView = null;
        target.tvStep2 = null;

        step2View.setOnClickListener(null);
        step2View = null;
    }
}
