/*
 * Connects UserMessageUpdateActivity's layout views to its fields and sends clicks on the head
 * image and three rows to its single onViewClicked handler. The constructor looks up each view by
 * id in the source view and casts it to the field's type. It keeps the clickable views in fields
 * of its own and attaches a click listener to each. unbind undoes all of this and may run once: it
 * clears the activity's fields, detaches the listeners and drops the saved views, and a second
 * call throws IllegalStateException.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.CircleImageView;
import com.ralsato.smartwriting.R;

public class UserMessageUpdateActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    public UserMessageUpdateActivity target;
    /**
     * These saved views let unbind detach listeners after the activity's own fields have already
     * been cleared.
     */
    public View viewUserHead;
    public View viewUpdateUserName;
    public View viewChangePwd;
    public View viewPregnantTime;

    public UserMessageUpdateActivity_ViewBinding(UserMessageUpdateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error if the id is missing from the layout; the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.user_head, "field 'mUserHead' and method 'onViewClicked'");
        target.mUserHead = Utils.castView(view, R.id.user_head, "field 'mUserHead'", CircleImageView.class);
        viewUserHead = view;
        // All four clickable views call the same target.onViewClicked, so the handler has to tell
        // them apart by the view's id; the debouncing listener filters rapid repeated clicks
        // before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mtvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mtvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_update_user_name, "field 'mUpdateUserName' and method 'onViewClicked'");
        target.mUpdateUserName = Utils.castView(view, R.id.rl_update_user_name, "field 'mUpdateUserName'", RelativeLayout.class);
        viewUpdateUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_pwd, "field 'mrlChangePwd' and method 'onViewClicked'");
        target.mrlChangePwd = Utils.castView(view, R.id.rl_change_pwd, "field 'mrlChangePwd'", RelativeLayout.class);
        viewChangePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pregnant_time, "field 'mrlPregnantTime' and method 'onViewClicked'");
        target.mrlPregnantTime = Utils.castView(view, R.id.rl_pregnant_time, "field 'mrlPregnantTime'", RelativeLayout.class);
        viewPregnantTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mtvPregnantTime = Utils.findRequiredViewAsType(source, R.id.tv_preganant_time, "field 'mtvPregnantTime'", TextView.class);
    }

    @Override
    public void unbind() {
        UserMessageUpdateActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the views already set
        // to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserHead = null;
        target.mtvUserName = null;
        target.mUpdateUserName = null;
        target.mrlChangePwd = null;
        target.mrlPregnantTime = null;
        target.mtvPregnantTime = null;

        // Listeners are removed through the saved views rather than the activity's fields, which
        // were nulled just above.
        viewUserHead.setOnClickListener(null);
        viewUserHead = null;
        viewUpdateUserName.setOnClickListener(null);
        viewUpdateUserName = null;
        viewChangePwd.setOnClickListener(null);
        viewChangePwd = null;
        viewPregnantTime.setOnClickListener(null);
        viewPregnantTime = null;
    }
}
