/*
 * Binds an EditFontFragment to its inflated layout. The constructor looks up the three size
 * buttons, the eighteen color buttons and their three RadioGroups, casts each one into the
 * fragment's fields, and gives the size buttons debounced click listeners that call
 * onClickFontSize. The color buttons get no listener here; their changes reach the fragment
 * through the LineCheckListener that setupViews attaches to each RadioGroup. unbind() nulls all of
 * these fields, detaches the three click listeners, and may run only once.
 */
package com.ralsato.smartbook.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartbook.widget.CustomRadioButton;
import com.ralsato.smartbooklib.R;

public class EditFontFragment_ViewBinding implements Unbinder {
  public EditFontFragment target;

  /**
   * The three size views are kept apart from the fragment's fields so that unbind() can still
   * remove their listeners after those fields are nulled.
   */
  public View viewFontSetSmall;

  public View viewFontSetNormal;

  public View viewFontSetLarge;

  public EditFontFragment_ViewBinding(final EditFontFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from source. castView then throws if the
    // view is not a TextView, so a layout mismatch fails during binding.
    view = Utils.findRequiredView(source, R.id.tv_font_set_small, "field 'mtvFontSetSmall' and method 'onClickFontSize'");
    target.mtvFontSetSmall = Utils.castView(view, R.id.tv_font_set_small, "field 'mtvFontSetSmall'", TextView.class);
    viewFontSetSmall = view;
    // After one click, further clicks on any debouncing listener are dropped until a reset posted
    // to the main thread runs, so a quick double tap changes the size once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_set_normal, "field 'mtvFontSetNormal' and method 'onClickFontSize'");
    target.mtvFontSetNormal = Utils.castView(view, R.id.tv_font_set_normal, "field 'mtvFontSetNormal'", TextView.class);
    viewFontSetNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_set_large, "field 'mtvFontSetLarge' and method 'onClickFontSize'");
    target.mtvFontSetLarge = Utils.castView(view, R.id.tv_font_set_large, "field 'mtvFontSetLarge'", TextView.class);
    viewFontSetLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize(v);
      }
    });
    // Each of these views is looked up and cast in one step; a missing id or a wrong class throws
    // here with the field name in the message.
    target.color1 = Utils.findRequiredViewAsType(source, R.id.color_1, "field 'color1'", CustomRadioButton.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color_2, "field 'color2'", CustomRadioButton.class);
    target.color3 = Utils.findRequiredViewAsType(source, R.id.color_3, "field 'color3'", CustomRadioButton.class);
    target.color4 = Utils.findRequiredViewAsType(source, R.id.color_4, "field 'color4'", CustomRadioButton.class);
    target.color5 = Utils.findRequiredViewAsType(source, R.id.color_5, "field 'color5'", CustomRadioButton.class);
    target.color6 = Utils.findRequiredViewAsType(source, R.id.color_6, "field 'color6'", CustomRadioButton.class);
    // Each row's group is bound right after its six buttons. The order does not change behaviour,
    // because no checked-change listener runs during binding.
    target.mFirstLine = Utils.findRequiredViewAsType(source, R.id.rg_first_line, "field 'mFirstLine'", RadioGroup.class);
    target.color7 = Utils.findRequiredViewAsType(source, R.id.color_7, "field 'color7'", CustomRadioButton.class);
    target.color8 = Utils.findRequiredViewAsType(source, R.id.color_8, "field 'color8'", CustomRadioButton.class);
    target.color9 = Utils.findRequiredViewAsType(source, R.id.color_9, "field 'color9'", CustomRadioButton.class);
    target.color10 = Utils.findRequiredViewAsType(source, R.id.color_10, "field 'color10'", CustomRadioButton.class);
    target.color11 = Utils.findRequiredViewAsType(source, R.id.color_11, "field 'color11'", CustomRadioButton.class);
    target.color12 = Utils.findRequiredViewAsType(source, R.id.color_12, "field 'color12'", CustomRadioButton.class);
    target.mSecondLine = Utils.findRequiredViewAsType(source, R.id.rg_second_line, "field 'mSecondLine'", RadioGroup.class);
    target.color13 = Utils.findRequiredViewAsType(source, R.id.color_13, "field 'color13'", CustomRadioButton.class);
    target.color14 = Utils.findRequiredViewAsType(source, R.id.color_14, "field 'color14'", CustomRadioButton.class);
    target.color15 = Utils.findRequiredViewAsType(source, R.id.color_15, "field 'color15'", CustomRadioButton.class);
    target.color16 = Utils.findRequiredViewAsType(source, R.id.color_16, "field 'color16'", CustomRadioButton.class);
    target.color17 = Utils.findRequiredViewAsType(source, R.id.color_17, "field 'color17'", CustomRadioButton.class);
    target.color18 = Utils.findRequiredViewAsType(source, R.id.color_18, "field 'color18'", CustomRadioButton.class);
    target.mThirdLine = Utils.findRequiredViewAsType(source, R.id.rg_third_line, "field 'mThirdLine'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    EditFontFragment target = this.target;
    // A second call to unbind() throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment method that touches these fields, such as applyFontSize or a
    // LineCheckListener callback, throws NullPointerException.
    target.mtvFontSetSmall = null;
    target.mtvFontSetNormal = null;
    target.mtvFontSetLarge = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
    target.mFirstLine = null;
    target.color7 = null;
    target.color8 = null;
    target.color9 = null;
    target.color10 = null;
    target.color11 = null;
    target.color12 = null;
    target.mSecondLine = null;
    target.color13 = null;
    target.color14 = null;
    target.color15 = null;
    target.color16 = null;
    target.color17 = null;
    target.color18 = null;
    target.mThirdLine = null;

    // Removing the listeners releases the anonymous classes that hold the fragment, so the views
    // no longer reach it.
    viewFontSetSmall.setOnClickListener(null);
    viewFontSetSmall = null;
    viewFontSetNormal.setOnClickListener(null);
    viewFontSetNormal = null;
    viewFontSetLarge.setOnClickListener(null);
    viewFontSetLarge = null;
  }
}
