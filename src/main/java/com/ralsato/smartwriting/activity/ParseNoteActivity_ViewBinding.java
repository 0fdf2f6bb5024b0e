/*
 * Butter Knife binding for ParseNoteActivity: the constructor looks up the four required views in
 * source, stores them in the activity's fields and wires the copy button to onClickView; unbind
 * reverses this.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class ParseNoteActivity_ViewBinding implements Unbinder {
  public ParseNoteActivity target;

  public View viewCopy;

  public ParseNoteActivity_ViewBinding(final ParseNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mivNotePic = Utils.findRequiredViewAsType(source, R.id.iv_noteimage, "field 'mivNotePic'", ImageView.class);
    target.mtvOcrResult = Utils.findRequiredViewAsType(source, R.id.tv_ocr_result, "field 'mtvOcrResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_Copy, "field 'mbtnCopy' and method 'onClickView'");
    target.mbtnCopy = Utils.castView(view, R.id.btn_Copy, "field 'mbtnCopy'", Button.class);
    viewCopy = view;
    // Clicks on the copy button are forwarded through Butter Knife's debouncing listener to
    // onClickView, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mtvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mtvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    ParseNoteActivity target = this.target;
    // A second unbind throws because target is already null; otherwise the view fields are nulled
    // and the copy button's listener is removed so it no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivNotePic = null;
    target.mtvOcrResult = null;
    target.mbtnCopy = null;
    target.mtvPrompt = null;

    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
