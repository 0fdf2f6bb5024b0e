/*
 * Binds EditVoiceFragment to its layout. It fills the wave view, voice button and voice-text
 * fields. Clicks on both the button and the text view go to the single onClickFontSize, which
 * receives the clicked view and branches on its id. The button and the text view are each looked
 * up once and serve as both a field and a click source. They are kept here so unbind can detach
 * their listeners. unbind clears the fragment's fields and throws IllegalStateException if called
 * a second time.
 */
package com.ralsato.smartbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartbook.widget.LineWaveVoiceView;
import com.ralsato.smartbooklib.R;

public class EditVoiceFragment_ViewBinding implements Unbinder {
  public EditVoiceFragment target;

  public View viewVoice;

  public View viewVoiceText;

  public EditVoiceFragment_ViewBinding(final EditVoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mLineWaveVoiceView = Utils.findRequiredViewAsType(source, R.id.line_wave_voice_view, "field 'mLineWaveVoiceView'", LineWaveVoiceView.class);
    // One lookup serves the field and the click: castView then checks that the view is an
    // ImageView, failing with this description otherwise.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'mbtnVoice' and method 'onClickFontSize'");
    target.mbtnVoice = Utils.castView(view, R.id.btn_voice, "field 'mbtnVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the fragment decides by its id which action to
        // take.
        target.onClickFontSize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_text, "field 'mtvVoiceText' and method 'onClickFontSize'");
    target.mtvVoiceText = Utils.castView(view, R.id.tv_voice_text, "field 'mtvVoiceText'", TextView.class);
    viewVoiceText = view;
    // The debouncing listener ignores a repeat click delivered before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSize(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditVoiceFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineWaveVoiceView = null;
    target.mbtnVoice = null;
    target.mtvVoiceText = null;

    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewVoiceText.setOnClickListener(null);
    viewVoiceText = null;
  }
}
