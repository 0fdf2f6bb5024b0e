/*
 * Links NoteDetailActivity's fields to its WebView, containers, keyboard button, title bar and
 * title EditText, and connects eight views to click handlers on the activity. The keyboard button
 * is the only view that is both stored in a field and given a handler; keyBoardOP receives that
 * view, while the other seven handlers, from onClickAction to onClickInsertTable, take no
 * arguments. Each clickable view is also kept in this object so that unbind can remove its
 * listener.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  public NoteDetailActivity target;

  public View keyboardView;

  public View actionView;

  public View textColorView;

  public View highlightView;

  public View lineHeightView;

  public View insertImageView;

  public View insertLinkView;

  public View insertTableView;

  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view has the wrong type,
    // so the layout must contain every id used here.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.flAction, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    target.mllRootView = Utils.findRequiredViewAsType(source, R.id.mllRootView, "field 'mllRootView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mivKeyboard, "field 'mivKeyboard' and method 'keyBoardOP'");
    target.mivKeyboard = Utils.castView(view, R.id.mivKeyboard, "field 'mivKeyboard'", ImageView.class);
    keyboardView = view;
    // The debouncing listener filters repeated clicks and passes the keyboard button itself to
    // keyBoardOP.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyBoardOP(v);
      }
    });
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.mCommonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mtvNoteTitle = Utils.findRequiredViewAsType(source, R.id.mtvNoteTitle, "field 'mtvNoteTitle'", EditText.class);
    // From mivAction on, the views have no field on the activity. Only their listeners are set,
    // and the references kept here exist so that unbind can clear those listeners.
    view = Utils.findRequiredView(source, R.id.mivAction, "method 'onClickAction'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivTextColor, "method 'onClickTextColor'");
    textColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivHighlight, "method 'onClickHighlight'");
    highlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivLineHeight, "method 'onClickLineHeight'");
    lineHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivInsertImage, "method 'onClickInsertImage'");
    insertImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivInsertLink, "method 'onClickInsertLink'");
    insertLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInsertLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.mivInsertTable, "method 'onClickInsertTable'");
    insertTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInsertTable();
      }
    });
  }

  /**
   * Clears the seven bound fields on the activity, then detaches all eight listeners. target is
   * set to null first, so a second call throws.
   */
  @Override
  public void unbind() {
    NoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.flAction = null;
    target.llActionBarContainer = null;
    target.mllRootView = null;
    target.mivKeyboard = null;
    target.mCommonTitleBar = null;
    target.mtvNoteTitle = null;

    // Removing each listener drops the reference from the view through its anonymous callback to
    // the activity.
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    textColorView.setOnClickListener(null);
    textColorView = null;
    highlightView.setOnClickListener(null);
    highlightView = null;
    lineHeightView.setOnClickListener(null);
    lineHeightView = null;
    insertImageView.setOnClickListener(null);
    insertImageView = null;
    insertLinkView.setOnClickListener(null);
    insertLinkView = null;
    insertTableView.setOnClickListener(null);
    insertTableView = null;
  }
}
