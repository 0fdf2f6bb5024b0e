/*
 * Binds the LinearLayout with id ll_color_container into the target's llColorContainer on
 * construction, and clears that field on unbind.
 */
package com.ralsato.smartbook.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartbooklib.R;

public class ColorPaletteView_ViewBinding implements Unbinder {
    public ColorPaletteView target;

    public ColorPaletteView_ViewBinding(ColorPaletteView target, View source) {
        this.target = target;

        // Fails if the view is absent or is not a LinearLayout.
        target.llColorContainer = Utils.findRequiredViewAsType(source, R.id.ll_color_container, "field 'llColorContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ColorPaletteView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llColorContainer = null;
    }
}
