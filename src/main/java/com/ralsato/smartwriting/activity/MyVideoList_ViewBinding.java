/*
 * Connects MyVideoList's title bar, pager and root layout fields to views found by id under a root
 * view, and nulls them again in unbind.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;
import com.ralsato.smartwriting.R;

public class MyVideoList_ViewBinding implements Unbinder {
  public MyVideoList target;

  public MyVideoList_ViewBinding(MyVideoList target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpMy, "field 'mViewPager'", ViewPager.class);
    target.mrlRootView = Utils.findRequiredViewAsType(source, R.id.rlHomeLayout, "field 'mrlRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoList target = this.target;
    // A second unbind finds target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mViewPager = null;
    target.mrlRootView = null;
  }
}
