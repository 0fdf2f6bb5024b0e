package com.ralsato.smartbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralsato.smartbooklib.R;

/**
 * A row of colours in the editor menu; its colour views go into llColorContainer.
 */
public class ColorPaletteView extends FrameLayout {

    public LinearLayout llColorContainer;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_color_palette, this, true));
    }
}
