package com.ralsato.smartwriting.activity;

import com.ralsato.smartwriting.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AboutActivity's logo, telephone and company views. Each view is looked up by id in the
 * source, cast into the activity's field and kept here. Each also gets a debouncing click
 * listener: the logo forwards to onClick, and both text views forward to clickView. unbind undoes
 * this exactly once by nulling the activity fields and removing the listeners from the kept views.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View logoView;

  public View telephoneView;

  public View companyView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is not in the layout. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mLogoImageView' and method 'onClick'");
    target.mLogoImageView = Utils.castView(view, R.id.iv_logo, "field 'mLogoImageView'", ImageView.class);
    logoView = view;
    // The debouncing listener filters rapid repeat clicks before they reach the activity, so not
    // every fast logo tap has to reach showVersionInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'mtvTelephone' and method 'clickView'");
    target.mtvTelephone = Utils.castView(view, R.id.tv_telephone, "field 'mtvTelephone'", TextView.class);
    telephoneView = view;
    // The telephone and company views both route to clickView, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'mtvCompany' and method 'clickView'");
    target.mtvCompany = Utils.castView(view, R.id.tv_company, "field 'mtvCompany'", TextView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoImageView = null;
    target.mtvTelephone = null;
    target.mtvCompany = null;

    // Listeners are cleared on the kept views so those views no longer reference the activity.
    logoView.setOnClickListener(null);
    logoView = null;
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
