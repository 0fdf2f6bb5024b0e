/*
 * Assigns the four views the fragment declares with @BindView by looking up their ids in source,
 * and sets them back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.ralsato.smartwriting.fragment;

import com.ralsato.smartwriting.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntelligentWritingFragment_ViewBinding implements Unbinder {
  public IntelligentWritingFragment target;

  public IntelligentWritingFragment_ViewBinding(IntelligentWritingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has another type.
    target.mNoteName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mNoteName'", TextView.class);
    target.mNoteTime = Utils.findRequiredViewAsType(source, R.id.tv_last_edit_time, "field 'mNoteTime'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_bookshelf, "field 'mViewpager'", ViewPager.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntelligentWritingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteName = null;
    target.mNoteTime = null;
    target.mViewpager = null;
    target.mIvRight = null;
  }
}
