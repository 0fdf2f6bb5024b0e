/*
 * Connects NotesCopiedFragment to its layout. The constructor looks up each required view by id in
 * source and casts it into the fragment's fields. It also gives the five clickable views a
 * debouncing listener that forwards to onViewClick, and keeps those views here so unbind can
 * detach their listeners. unbind may be called at most once per binding, and it nulls every field
 * it set.
 */
package com.ralsato.smartwriting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;

public class NotesCopiedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks a binding that was already released.
   */
  public NotesCopiedFragment target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  public View viewAddNote;

  public View viewSelectNoteCategory;

  public View viewAddNoteRightnow;

  public View viewEmpty;

  public View viewIvAddNote;

  public NotesCopiedFragment_ViewBinding(final NotesCopiedFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, stored for
    // unbind, then given its listener.
    View view;
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commontitlebar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mtvCategoryName = Utils.findRequiredViewAsType(source, R.id.mtvCategoryName, "field 'mtvCategoryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mtvAddNote, "field 'mtvAddNote' and method 'onViewClick'");
    target.mtvAddNote = Utils.castView(view, R.id.mtvAddNote, "field 'mtvAddNote'", TextView.class);
    viewAddNote = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which hands the
    // view to the fragment's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mllSelectNoteCategory, "field 'mllSelectNoteCategory' and method 'onViewClick'");
    target.mllSelectNoteCategory = Utils.castView(view, R.id.mllSelectNoteCategory, "field 'mllSelectNoteCategory'", LinearLayout.class);
    viewSelectNoteCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mtvAddNoteRightnow, "field 'mtvAddNoteRightnow' and method 'onViewClick'");
    target.mtvAddNoteRightnow = Utils.castView(view, R.id.mtvAddNoteRightnow, "field 'mtvAddNoteRightnow'", TextView.class);
    viewAddNoteRightnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mllEmpty, "field 'mllEmpty' and method 'onViewClick'");
    target.mllEmpty = Utils.castView(view, R.id.mllEmpty, "field 'mllEmpty'", LinearLayout.class);
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mllNetError = Utils.findRequiredViewAsType(source, R.id.mllNetError, "field 'mllNetError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvAddNote, "field 'mIvAddNote' and method 'onViewClick'");
    target.mIvAddNote = Utils.castView(view, R.id.mIvAddNote, "field 'mIvAddNote'", ImageView.class);
    viewIvAddNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NotesCopiedFragment target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
    target.mtvCategoryName = null;
    target.mtvAddNote = null;
    target.mllSelectNoteCategory = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mtvAddNoteRightnow = null;
    target.mllEmpty = null;
    target.mllNetError = null;
    target.mIvAddNote = null;

    // Listeners are removed through the saved views because the fragment fields were already set
    // to null above.
    viewAddNote.setOnClickListener(null);
    viewAddNote = null;
    viewSelectNoteCategory.setOnClickListener(null);
    viewSelectNoteCategory = null;
    viewAddNoteRightnow.setOnClickListener(null);
    viewAddNoteRightnow = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewIvAddNote.setOnClickListener(null);
    viewIvAddNote = null;
  }
}
