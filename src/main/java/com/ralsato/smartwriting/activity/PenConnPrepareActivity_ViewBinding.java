/*
 * Butter Knife binding for PenConnPrepareActivity: the constructor fills its three view fields and
 * routes taps on both text buttons to the activity's onClick, which tells them apart by view id.
 * Each clickable view is also kept here, so unbind can detach its listener after clearing the
 * target's fields.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PenConnPrepareActivity_ViewBinding implements Unbinder {
    public PenConnPrepareActivity target;

    /**
     * Kept only so unbind can remove the click listener; it is set to null there.
     */
    public View noConnView;

    public View connRightView;

    public PenConnPrepareActivity_ViewBinding(final PenConnPrepareActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not in the inflated layout, naming the field in
        // its message.
        target.mCoonPenBgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_coonPen, "field 'mCoonPenBgView'", ImageView.class);

        View noConn = Utils.findRequiredView(source, R.id.tv_not_connecter, "field 'mtvNoConn' and method 'onClick'");
        target.mtvNoConn = Utils.castView(noConn, R.id.tv_not_connecter, "field 'mtvNoConn'", TextView.class);
        noConnView = noConn;
        // The debouncing listener ignores further taps until the main thread re-enables clicks, so
        // a quick double tap does not run onClick twice.
        noConn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View connRight = Utils.findRequiredView(source, R.id.tv_connecter_now, "field 'mtvConnRight' and method 'onClick'");
        target.mtvConnRight = Utils.castView(connRight, R.id.tv_connecter_now, "field 'mtvConnRight'", TextView.class);
        connRightView = connRight;
        connRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PenConnPrepareActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoonPenBgView = null;
        target.mtvNoConn = null;
        target.mtvConnRight = null;

        noConnView.setOnClickListener(null);
        noConnView = null;
        connRightView.setOnClickListener(null);
        connRightView = null;
    }
}
