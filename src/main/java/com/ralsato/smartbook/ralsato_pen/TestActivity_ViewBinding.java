/*
 * Wires TestActivity's layout to its fields and its click handling. The constructor looks up each
 * required view in source by resource id, casts it, assigns it to the matching target field and
 * attaches a debouncing listener that forwards each accepted click to target.widgetClick. The View
 * references kept on this object exist so that unbind can later detach those listeners. unbind
 * must run at most once and only after construction; it clears the target's fields, removes every
 * listener and drops all references so the activity is no longer held.
 */
package com.ralsato.smartbook.ralsato_pen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartbooklib.R;

/**
 * Holds the bound activity plus one View for each click binding; metMac has no entry here because
 * it gets no listener.
 */
public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and so also the marker that the bindings are still live: a second unbind
   * sees null and throws.
   */
  public TestActivity target;

  /**
   * Each viewXxx field keeps the exact View that received a listener. unbind nulls the target's
   * button fields first, so these are the only references left for removing the listeners.
   */
  public View viewInit;

  public View viewScan;

  public View viewConnect;

  public View viewDisconnect;

  public View viewStopScan;

  public View viewCheckConnect;

  public View viewCloseReceiveDot;

  public View viewGetPenInfo;

  public View viewGetOfflineDot;

  public View viewTransOfflineDot;

  public View viewDelOfflineDot;

  public View viewModifyPenName;

  public View viewProtocolVer;

  public View viewDlgConnectPen;

  public View viewStartHover;

  public View viewEndHover;

  public View viewReceiveDot;

  /**
   * source is the root searched for every id. Any id missing from it makes findRequiredView throw
   * IllegalStateException, naming the field and method from the description string. The layout
   * must therefore contain all seventeen clickable ids plus et_mac.
   */
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // Every binding follows the same steps: find the view, cast it to Button (castView throws if
    // the view is another type), record it in the viewXxx field, then attach the listener. The
    // description strings only feed error messages, so they must be edited by hand if a field is
    // renamed.
    view = Utils.findRequiredView(source, R.id.btn_init, "field 'mbtnInit' and method 'widgetClick'");
    target.mbtnInit = Utils.castView(view, R.id.btn_init, "field 'mbtnInit'", Button.class);
    viewInit = view;
    // DebouncingOnClickListener ignores any click, on this or another such button, that arrives
    // before the previous click's posted reset runs, so a fast double tap reaches widgetClick
    // once. All seventeen listeners call the same widgetClick, and the clicked View they pass is
    // the only way to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mbtnScan' and method 'widgetClick'");
    target.mbtnScan = Utils.castView(view, R.id.btn_scan, "field 'mbtnScan'", Button.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mbtnConnect' and method 'widgetClick'");
    target.mbtnConnect = Utils.castView(view, R.id.btn_connect, "field 'mbtnConnect'", Button.class);
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'mbtnDisconnect' and method 'widgetClick'");
    target.mbtnDisconnect = Utils.castView(view, R.id.btn_disconnect, "field 'mbtnDisconnect'", Button.class);
    viewDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_stop, "field 'mbtnStopScan' and method 'widgetClick'");
    target.mbtnStopScan = Utils.castView(view, R.id.btn_scan_stop, "field 'mbtnStopScan'", Button.class);
    viewStopScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_connect, "field 'mbtnCheckConnect' and method 'widgetClick'");
    target.mbtnCheckConnect = Utils.castView(view, R.id.btn_check_connect, "field 'mbtnCheckConnect'", Button.class);
    viewCheckConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_receive_dot, "field 'mbtnCloseReceiveDot' and method 'widgetClick'");
    target.mbtnCloseReceiveDot = Utils.castView(view, R.id.btn_close_receive_dot, "field 'mbtnCloseReceiveDot'", Button.class);
    viewCloseReceiveDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_pen_info, "field 'mbtnGetPenInfo' and method 'widgetClick'");
    target.mbtnGetPenInfo = Utils.castView(view, R.id.btn_get_pen_info, "field 'mbtnGetPenInfo'", Button.class);
    viewGetPenInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_offline_dot, "field 'mbtnGetOfflineDot' and method 'widgetClick'");
    target.mbtnGetOfflineDot = Utils.castView(view, R.id.btn_get_offline_dot, "field 'mbtnGetOfflineDot'", Button.class);
    viewGetOfflineDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_req_transform_offline_dot, "field 'mbtnTransOfflineDot' and method 'widgetClick'");
    target.mbtnTransOfflineDot = Utils.castView(view, R.id.btn_req_transform_offline_dot, "field 'mbtnTransOfflineDot'", Button.class);
    viewTransOfflineDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_offline_dot, "field 'mbtnDelOfflineDot' and method 'widgetClick'");
    target.mbtnDelOfflineDot = Utils.castView(view, R.id.btn_del_offline_dot, "field 'mbtnDelOfflineDot'", Button.class);
    viewDelOfflineDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_pen_name, "field 'mbtnModeifyPenName' and method 'widgetClick'");
    target.mbtnModeifyPenName = Utils.castView(view, R.id.btn_modify_pen_name, "field 'mbtnModeifyPenName'", Button.class);
    viewModifyPenName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // metMac is found and cast in one call and gets no listener, so unbind only has to clear the
    // field.
    target.metMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'metMac'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol_version, "field 'mtbnProtocolVer' and method 'widgetClick'");
    target.mtbnProtocolVer = Utils.castView(view, R.id.btn_protocol_version, "field 'mtbnProtocolVer'", Button.class);
    viewProtocolVer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // dlg_connect_pen is also bound as a Button, so castView fails if the layout declares it as a
    // different view type.
    view = Utils.findRequiredView(source, R.id.dlg_connect_pen, "field 'mbtnDlgConnectPen' and method 'widgetClick'");
    target.mbtnDlgConnectPen = Utils.castView(view, R.id.dlg_connect_pen, "field 'mbtnDlgConnectPen'", Button.class);
    viewDlgConnectPen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_hover, "field 'mbtnStartHover' and method 'widgetClick'");
    target.mbtnStartHover = Utils.castView(view, R.id.btn_start_hover, "field 'mbtnStartHover'", Button.class);
    viewStartHover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_hover, "field 'mbtnEndHover' and method 'widgetClick'");
    target.mbtnEndHover = Utils.castView(view, R.id.btn_end_hover, "field 'mbtnEndHover'", Button.class);
    viewEndHover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // btn_receive_dot is bound only for its click, so the target gets no field for it.
    // viewReceiveDot is the only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_receive_dot, "method 'widgetClick'");
    viewReceiveDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's view fields means the activity no longer points at the views after
    // unbinding.
    target.mbtnInit = null;
    target.mbtnScan = null;
    target.mbtnConnect = null;
    target.mbtnDisconnect = null;
    target.mbtnStopScan = null;
    target.mbtnCheckConnect = null;
    target.mbtnCloseReceiveDot = null;
    target.mbtnGetPenInfo = null;
    target.mbtnGetOfflineDot = null;
    target.mbtnTransOfflineDot = null;
    target.mbtnDelOfflineDot = null;
    target.mbtnModeifyPenName = null;
    target.metMac = null;
    target.mtbnProtocolVer = null;
    target.mbtnDlgConnectPen = null;
    target.mbtnStartHover = null;
    target.mbtnEndHover = null;

    // Listeners are removed through the saved views because the target fields are already null.
    // Without this, each anonymous listener would keep a reference to the activity through the
    // captured target.
    viewInit.setOnClickListener(null);
    viewInit = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
    viewDisconnect.setOnClickListener(null);
    viewDisconnect = null;
    viewStopScan.setOnClickListener(null);
    viewStopScan = null;
    viewCheckConnect.setOnClickListener(null);
    viewCheckConnect = null;
    viewCloseReceiveDot.setOnClickListener(null);
    viewCloseReceiveDot = null;
    viewGetPenInfo.setOnClickListener(null);
    viewGetPenInfo = null;
    viewGetOfflineDot.setOnClickListener(null);
    viewGetOfflineDot = null;
    viewTransOfflineDot.setOnClickListener(null);
    viewTransOfflineDot = null;
    viewDelOfflineDot.setOnClickListener(null);
    viewDelOfflineDot = null;
    viewModifyPenName.setOnClickListener(null);
    viewModifyPenName = null;
    viewProtocolVer.setOnClickListener(null);
    viewProtocolVer = null;
    viewDlgConnectPen.setOnClickListener(null);
    viewDlgConnectPen = null;
    viewStartHover.setOnClickListener(null);
    viewStartHover = null;
    viewEndHover.setOnClickListener(null);
    viewEndHover = null;
    // There is no target field to clear for this view, so removing its listener is its only
    // cleanup.
    viewReceiveDot.setOnClickListener(null);
    viewReceiveDot = null;
  }
}
