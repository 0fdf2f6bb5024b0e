/*
 * Wires twelve TextViews from an inflated layout into a TestUIActivity and sends every one of
 * their clicks to the activity's single onClick(View) method. The constructor looks up each id
 * under source, casts it to TextView and stores it on the target. It also keeps the raw View in a
 * matching field of its own, so that unbind can later detach the listener. unbind works once after
 * construction: it nulls the target's fields, removes the twelve listeners, and throws if it is
 * called again.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class TestUIActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how unbind detects a repeated call.
   */
  public TestUIActivity target;

  /**
   * Raw views are kept alongside the target's typed fields so that unbind can still clear their
   * click listeners after it has nulled the target's fields.
   */
  public View viewSaveRecord;

  public View viewUploadVideoList;

  public View viewMyMicroClass;

  public View viewShop;

  public View viewMyVideoList;

  public View viewService;

  public View viewServiceAgain;

  public View viewAddTask;

  public View viewServiceAddErrorTask;

  public View viewServiceAddWaitTask;

  public View viewServiceAddLoddingTask;

  public View viewServiceAddFinishTask;

  /**
   * Each lookup throws if its id is missing under source, and the exception message is built from
   * the description string. A layout that lacks any of the twelve ids therefore stops binding at
   * that id, and the fields bound before it stay set.
   */
  public TestUIActivity_ViewBinding(final TestUIActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_record, "field 'mtvSaveRecord' and method 'onClick'");
    target.mtvSaveRecord = Utils.castView(view, R.id.tv_save_record, "field 'mtvSaveRecord'", TextView.class);
    viewSaveRecord = view;
    // All twelve listeners forward to the same onClick. The activity receives the clicked view and
    // must tell the twelve apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uploadfilelist, "field 'mtvUploadVideoList' and method 'onClick'");
    target.mtvUploadVideoList = Utils.castView(view, R.id.tv_uploadfilelist, "field 'mtvUploadVideoList'", TextView.class);
    viewUploadVideoList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mymicroclass, "field 'mtvMyMicroClass' and method 'onClick'");
    target.mtvMyMicroClass = Utils.castView(view, R.id.tv_mymicroclass, "field 'mtvMyMicroClass'", TextView.class);
    viewMyMicroClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'mtvShop' and method 'onClick'");
    target.mtvShop = Utils.castView(view, R.id.tv_shop, "field 'mtvShop'", TextView.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id and field names differ here: the view with id tv_video_record fills mtvMyVideoList.
    view = Utils.findRequiredView(source, R.id.tv_video_record, "field 'mtvMyVideoList' and method 'onClick'");
    target.mtvMyVideoList = Utils.castView(view, R.id.tv_video_record, "field 'mtvMyVideoList'", TextView.class);
    viewMyVideoList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_again, "field 'tvServiceAgain' and method 'onClick'");
    target.tvServiceAgain = Utils.castView(view, R.id.tv_service_again, "field 'tvServiceAgain'", TextView.class);
    viewServiceAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_task, "field 'tvAddTask' and method 'onClick'");
    target.tvAddTask = Utils.castView(view, R.id.tv_add_task, "field 'tvAddTask'", TextView.class);
    viewAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The view with id tv_service_add_task fills tvServiceAddErrorTask, not a field named after
    // the id.
    view = Utils.findRequiredView(source, R.id.tv_service_add_task, "field 'tvServiceAddErrorTask' and method 'onClick'");
    target.tvServiceAddErrorTask = Utils.castView(view, R.id.tv_service_add_task, "field 'tvServiceAddErrorTask'", TextView.class);
    viewServiceAddErrorTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_add_wait_task, "field 'tvServiceAddWaitTask' and method 'onClick'");
    target.tvServiceAddWaitTask = Utils.castView(view, R.id.tv_service_add_wait_task, "field 'tvServiceAddWaitTask'", TextView.class);
    viewServiceAddWaitTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id is spelled tv_service_add_loding_task while the field is tvServiceAddLoddingTask;
    // both must be kept as they are to match the layout and the activity.
    view = Utils.findRequiredView(source, R.id.tv_service_add_loding_task, "field 'tvServiceAddLoddingTask' and method 'onClick'");
    target.tvServiceAddLoddingTask = Utils.castView(view, R.id.tv_service_add_loding_task, "field 'tvServiceAddLoddingTask'", TextView.class);
    viewServiceAddLoddingTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_add_finish_task, "field 'tvServiceAddFinishTask' and method 'onClick'");
    target.tvServiceAddFinishTask = Utils.castView(view, R.id.tv_service_add_finish_task, "field 'tvServiceAddFinishTask'", TextView.class);
    viewServiceAddFinishTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestUIActivity target = this.target;
    // Because target is read and cleared before anything else, a second call hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views; any later use of these fields in the activity
    // would dereference null.
    target.mtvSaveRecord = null;
    target.mtvUploadVideoList = null;
    target.mtvMyMicroClass = null;
    target.mtvShop = null;
    target.mtvMyVideoList = null;
    target.tvService = null;
    target.tvServiceAgain = null;
    target.tvAddTask = null;
    target.tvServiceAddErrorTask = null;
    target.tvServiceAddWaitTask = null;
    target.tvServiceAddLoddingTask = null;
    target.tvServiceAddFinishTask = null;

    // Each anonymous listener captures target, so removing it cuts the link from the view back to
    // the activity before the stored view is dropped.
    viewSaveRecord.setOnClickListener(null);
    viewSaveRecord = null;
    viewUploadVideoList.setOnClickListener(null);
    viewUploadVideoList = null;
    viewMyMicroClass.setOnClickListener(null);
    viewMyMicroClass = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewMyVideoList.setOnClickListener(null);
    viewMyVideoList = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewServiceAgain.setOnClickListener(null);
    viewServiceAgain = null;
    viewAddTask.setOnClickListener(null);
    viewAddTask = null;
    viewServiceAddErrorTask.setOnClickListener(null);
    viewServiceAddErrorTask = null;
    viewServiceAddWaitTask.setOnClickListener(null);
    viewServiceAddWaitTask = null;
    viewServiceAddLoddingTask.setOnClickListener(null);
    viewServiceAddLoddingTask = null;
    viewServiceAddFinishTask.setOnClickListener(null);
    viewServiceAddFinishTask = null;
  }
}
