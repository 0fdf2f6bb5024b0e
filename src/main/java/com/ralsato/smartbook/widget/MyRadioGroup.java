/*
 * Makes every RadioButton under this layout behave as one group, however deeply the buttons are
 * nested. After inflation, hook gives each button the same child listener. When a button becomes
 * checked, uncheckOthers walks the whole tree and unchecks the rest, then the group listener
 * receives that button's id.
 */
package com.ralsato.smartbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one clears the others
 * and reports its id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * Set only while uncheckOthers runs, so check changes fired during that pass do not start
     * another pass.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Uncheck events return here, so the group listener hears only about buttons that became
        // checked.
        if (!isChecked || updating) {
            return;
        }
        updating = true;
        uncheckOthers(this, button);
        updating = false;
        if (listener != null) {
            // Reports the button's own id; a button without an id reports View.NO_ID.
            listener.onCheckedChanged(this, button.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // Buttons are hooked once, after inflation; RadioButtons added to the tree later get no
        // listener and are not grouped.
        super.onFinishInflate();
        hook(this);
    }

    /**
     * Depth-first over every descendant layout, so buttons in nested rows are reached too.
     */
    private void hook(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                hook((ViewGroup) child);
            }
        }
    }

    /**
     * Walks the same tree as hook, unchecking every RadioButton except the one just checked,
     * including buttons in nested layouts.
     */
    private void uncheckOthers(ViewGroup parent, CompoundButton checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
