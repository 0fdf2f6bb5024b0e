/*
 * Butter Knife binding for PenConnStep3Activity: it fills mCoonPenStep3BgView and tvStep3 and
 * routes debounced taps on tv_pen_have_conn to onClick. The button is kept in step3View so unbind
 * can detach its listener.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PenConnStep3Activity_ViewBinding implements Unbinder {
    public PenConnStep3Activity target;

    public View step3View;

    public PenConnStep3Activity_ViewBinding(final PenConnStep3Activity target, View source) {
        this.target = target;

        target.mCoonPenStep3BgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_coonPen_step3, "field 'mCoonPenStep3BgView'", ImageView.class);

        // Throws if the inflated layout has no such id, naming the field and method in the
        // message.
        View step3 = Utils.findRequiredView(source, R.id.tv_pen_have_conn, "field 'tvStep3' and method 'onClick'");
        target.tvStep3 = Utils.castView(step3, R.id.tv_pen_have_conn, "field 'tvStep3'", TextView.class);
        step3View = step3;
        step3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PenConnStep3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listener is removed; after this the activity holds no
        // bound views.
        target.mCoonPenStep3BgView = null;
        target.tvStep3 = null;

        step3View.setOnClickListener(null);
        step3View = null;
    }
}
