package com.ralsato.smartwriting.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.CircleImageView;
import com.ralsato.smartwriting.R;

/**
 * Wires MyNotesCenterFragment to its inflated layout: the constructor looks up each of fifteen
 * views by id, stores it in the fragment's matching field and gives it a click listener that
 * forwards to the fragment's onClick. Each view is also kept in a private field here, so unbind
 * can later remove its listener. unbind may run only once; it nulls the fragment's fields, then
 * detaches and drops every listener, after which the fragment's view fields must not be used.
 */
public class MyNotesCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MyNotesCenterFragment target;

  /**
   * Each view field below keeps one clickable view, so unbind can clear its listener even after
   * the fragment's own field has been nulled.
   */
  private View viewUserHead;

  private View viewUserName;

  private View viewClassResource;

  private View viewVideoHome;

  private View viewAudioHome;

  private View viewCollect;

  private View viewMyPdf;

  private View viewShopping;

  private View viewSetting;

  private View viewHelp;

  private View viewVersionName;

  private View viewVersionChecking;

  private View viewUserAgreement;

  private View viewAbout;

  private View viewExit;

  /**
   * source is the root view to search; all fifteen views must be present in it.
   */
  public MyNotesCenterFragment_ViewBinding(final MyNotesCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from source, so a layout
    // without user_head fails here rather than later.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'mUserHead' and method 'onClick'");
    // castView checks the view's class and throws if it is not a CircleImageView.
    target.mUserHead = Utils.castView(view, R.id.user_head, "field 'mUserHead'", CircleImageView.class);
    viewUserHead = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to onClick, which picks the action from the
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onClick'");
    target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMyClassResource, "field 'viewMyClassResource' and method 'onClick'");
    // viewMyClassResource is a plain View field, so no cast is needed.
    target.viewMyClassResource = view;
    viewClassResource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_home, "field 'llVideoHome' and method 'onClick'");
    target.llVideoHome = Utils.castView(view, R.id.ll_video_home, "field 'llVideoHome'", LinearLayout.class);
    viewVideoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_home, "field 'llAudioHome' and method 'onClick'");
    target.llAudioHome = Utils.castView(view, R.id.ll_audio_home, "field 'llAudioHome'", LinearLayout.class);
    viewAudioHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", LinearLayout.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_pdf, "field 'llMyPdf' and method 'onClick'");
    target.llMyPdf = Utils.castView(view, R.id.ll_my_pdf, "field 'llMyPdf'", LinearLayout.class);
    viewMyPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'llShopping' and method 'onClick'");
    target.llShopping = Utils.castView(view, R.id.ll_shopping, "field 'llShopping'", LinearLayout.class);
    viewShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // version_name gets a listener, but onClick's case for it does nothing.
    view = Utils.findRequiredView(source, R.id.version_name, "field 'versionName' and method 'onClick'");
    target.versionName = Utils.castView(view, R.id.version_name, "field 'versionName'", TextView.class);
    viewVersionName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // VersionChecking clicks reach the onClick case that sets checkingVersion and asks for storage
    // permission.
    view = Utils.findRequiredView(source, R.id.VersionChecking, "field 'VersionChecking' and method 'onClick'");
    target.VersionChecking = Utils.castView(view, R.id.VersionChecking, "field 'VersionChecking'", LinearLayout.class);
    viewVersionChecking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = Utils.castView(view, R.id.userAgreement, "field 'userAgreement'", LinearLayout.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.llAbout, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llExit is the last view bound; its clicks lead through onClick to the logout dialog.
    view = Utils.findRequiredView(source, R.id.llExit, "field 'llExit' and method 'onClick'");
    target.llExit = Utils.castView(view, R.id.llExit, "field 'llExit'", LinearLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears in two steps: first the fragment's fields, then each listener through the views kept
   * here.
   */
  @Override
  public void unbind() {
    MyNotesCenterFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the binding no longer holds the fragment.
    this.target = null;

    // From here the fragment's view fields are null, so its view code must not run until it is
    // bound again.
    target.mUserHead = null;
    target.mUserName = null;
    target.viewMyClassResource = null;
    target.llVideoHome = null;
    target.llAudioHome = null;
    target.collect = null;
    target.llMyPdf = null;
    target.llShopping = null;
    target.llSetting = null;
    target.help = null;
    target.versionName = null;
    target.VersionChecking = null;
    target.userAgreement = null;
    target.llAbout = null;
    target.llExit = null;

    // Removing each listener stops clicks after unbind from reaching onClick on a fragment whose
    // views are gone.
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewClassResource.setOnClickListener(null);
    viewClassResource = null;
    viewVideoHome.setOnClickListener(null);
    viewVideoHome = null;
    viewAudioHome.setOnClickListener(null);
    viewAudioHome = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewMyPdf.setOnClickListener(null);
    viewMyPdf = null;
    viewShopping.setOnClickListener(null);
    viewShopping = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewVersionName.setOnClickListener(null);
    viewVersionName = null;
    viewVersionChecking.setOnClickListener(null);
    viewVersionChecking = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
