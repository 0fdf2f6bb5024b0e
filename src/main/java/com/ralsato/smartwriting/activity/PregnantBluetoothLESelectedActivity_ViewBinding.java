/*
 * Butter Knife binding for PregnantBluetoothLESelectedActivity: the constructor fills fourteen
 * view fields on the activity and wires five of them to one debounced handler, onViewClicked,
 * which receives the tapped view. Each of those five is also kept in a field here, so unbind can
 * detach every listener after clearing the activity's fields. Unbind may run once; a second call
 * throws.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PregnantBluetoothLESelectedActivity_ViewBinding implements Unbinder {
    public PregnantBluetoothLESelectedActivity target;

    /**
     * The five View fields below hold the clickable views only so unbind can remove their
     * listeners; each is nulled there.
     */
    public View notHavePenView;

    public View updatePenNameView;

    public View switchPenView;

    public View switchPenButtonView;

    public View changePenPwdView;

    public PregnantBluetoothLESelectedActivity_ViewBinding(final PregnantBluetoothLESelectedActivity target, View source) {
        this.target = target;

        target.mBluetoothList = Utils.findRequiredViewAsType(source, R.id.mbluetoothList, "field 'mBluetoothList'", ListView.class);

        // findRequiredView throws if the layout lacks the id, and castView throws if the view is
        // not a RelativeLayout; both messages name the field.
        View notHavePen = Utils.findRequiredView(source, R.id.mNotHavePen, "field 'mNotHavePen' and method 'onViewClicked'");
        target.mNotHavePen = Utils.castView(notHavePen, R.id.mNotHavePen, "field 'mNotHavePen'", RelativeLayout.class);
        notHavePenView = notHavePen;
        // All five listeners forward to the same onViewClicked, so that method gets the tapped
        // view itself rather than a per-view callback.
        notHavePen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These six lookups bind display-only views with no listener, so unbind only nulls them.
        target.mtvPenMemory = Utils.findRequiredViewAsType(source, R.id.mtvPenMemory, "field 'mtvPenMemory'", TextView.class);
        target.mrlMemory = Utils.findRequiredViewAsType(source, R.id.mrlMemory, "field 'mrlMemory'", RelativeLayout.class);
        target.mtvPenEnergy = Utils.findRequiredViewAsType(source, R.id.mtvPenEnergy, "field 'mtvPenEnergy'", TextView.class);
        target.mtvPenMac = Utils.findRequiredViewAsType(source, R.id.mtvPenMac, "field 'mtvPenMac'", TextView.class);
        // The field mtvPenName is bound from the id mtvPenNameMoreInfo, so renaming either side
        // means changing this line.
        target.mtvPenName = Utils.findRequiredViewAsType(source, R.id.mtvPenNameMoreInfo, "field 'mtvPenName'", TextView.class);
        target.mllPenInfo = Utils.findRequiredViewAsType(source, R.id.mllPenInfo, "field 'mllPenInfo'", LinearLayout.class);

        // Same pattern as above: a required lookup, a cast to RelativeLayout, the view kept for
        // unbind, then the debounced listener attached.
        View updatePenName = Utils.findRequiredView(source, R.id.mrlUpdatePenName, "field 'mrlUpdatePenName' and method 'onViewClicked'");
        target.mrlUpdatePenName = Utils.castView(updatePenName, R.id.mrlUpdatePenName, "field 'mrlUpdatePenName'", RelativeLayout.class);
        updatePenNameView = updatePenName;
        updatePenName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mrlPreScan = Utils.findRequiredViewAsType(source, R.id.mrlPreScan, "field 'mrlPreScan'", RelativeLayout.class);

        View switchPen = Utils.findRequiredView(source, R.id.mrlSwitchPen, "field 'mrlSwitchPen' and method 'onViewClicked'");
        target.mrlSwitchPen = Utils.castView(switchPen, R.id.mrlSwitchPen, "field 'mrlSwitchPen'", RelativeLayout.class);
        switchPenView = switchPen;
        switchPen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The switch-pen row and the mbtnSwitchPen button are separate clickable views that both
        // reach onViewClicked.
        View switchPenButton = Utils.findRequiredView(source, R.id.mbtnSwitchPen, "field 'mbtnSwitchPen' and method 'onViewClicked'");
        target.mbtnSwitchPen = Utils.castView(switchPenButton, R.id.mbtnSwitchPen, "field 'mbtnSwitchPen'", Button.class);
        switchPenButtonView = switchPenButton;
        switchPenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The arrow image is only bound, not clickable.
        target.mivArrowChangePenName = Utils.findRequiredViewAsType(source, R.id.mivArrowChangePenName, "field 'mivArrowChangePenName'", ImageView.class);

        View changePenPwd = Utils.findRequiredView(source, R.id.mrlChangePenPwd, "field 'mrlChangePenPwd' and method 'onViewClicked'");
        target.mrlChangePenPwd = Utils.castView(changePenPwd, R.id.mrlChangePenPwd, "field 'mrlChangePenPwd'", RelativeLayout.class);
        changePenPwdView = changePenPwd;
        changePenPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PregnantBluetoothLESelectedActivity target = this.target;
        // Checked first, so a repeated unbind fails before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first; the listeners are then detached from the views
        // held here.
        target.mBluetoothList = null;
        target.mNotHavePen = null;
        target.mtvPenMemory = null;
        target.mrlMemory = null;
        target.mtvPenEnergy = null;
        target.mtvPenMac = null;
        target.mtvPenName = null;
        target.mllPenInfo = null;
        target.mrlUpdatePenName = null;
        target.mrlPreScan = null;
        target.mrlSwitchPen = null;
        target.mbtnSwitchPen = null;
        target.mivArrowChangePenName = null;
        target.mrlChangePenPwd = null;

        // Removing each listener drops the view's hold on the anonymous listener, which captures
        // the activity.
        notHavePenView.setOnClickListener(null);
        notHavePenView = null;
        updatePenNameView.setOnClickListener(null);
        updatePenNameView = null;
        switchPenView.setOnClickListener(null);
        switchPenView = null;
        switchPenButtonView.setOnClickListener(null);
        switchPenButtonView = null;
        changePenPwdView.setOnClickListener(null);
        changePenPwdView = null;
    }
}
