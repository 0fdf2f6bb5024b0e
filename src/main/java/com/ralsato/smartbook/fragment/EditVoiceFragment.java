/*
 * Voice input fragment: initUI builds a SpeechHelper whose listeners drive the whole UI. Tapping
 * the voice button starts listening. onBeginOfSpeech changes the icons, starts the wave view and
 * schedules countdownRunnable. That runnable ticks once a second until it reaches zero.
 * onEndOfSpeech and onError stop the wave, cancel the pending tick and reset countdown to 59.
 * Recognized text reaches the host through VoiceCallback.onTextResult. onFinish fires when the
 * text view is tapped while idle, or at end of speech once the text view has been tapped.
 */
package com.ralsato.smartbook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.smartbook.widget.LineWaveVoiceView;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

import unnamed.SpeechHelper;
import unnamed.SpeechInitListener;
import unnamed.SpeechResultListener;

public class EditVoiceFragment extends BaseFragment {

    /**
     * Every call into the host is null-checked, so results arriving before setListener are
     * dropped.
     */
    public interface VoiceCallback {
        void onTextResult(String text);

        void onFinish();
    }

    @BindView(R2.id.line_wave_voice_view)
    public LineWaveVoiceView mLineWaveVoiceView;
    @BindView(R2.id.btn_voice)
    public ImageView mbtnVoice;
    @BindView(R2.id.tv_voice_text)
    public TextView mtvVoiceText;
    public SpeechHelper speechRecognizer;
    public VoiceCallback listener;

    public void setListener(VoiceCallback cb) {
        this.listener = cb;
    }

    /**
     * Loudest volume seen so far. It only grows, which keeps the wave scale relative to the
     * loudest input.
     */
    public int maxVolume = 0;

    /**
     * Set when the text view is tapped; the code here never sets it back, so every later end of
     * speech also calls onFinish.
     */
    public boolean isTextClicked = false;

    /**
     * Starts at 59 and the first tick comes a second after speech begins, showing 58. It reaches 0
     * after 58 more seconds; every stop path restores 59.
     */
    public int countdown = 59;
    // Counts the remaining recording seconds down once per second.
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;

            if (countdown == 0) {
                handler.removeCallbacks(countdownRunnable);
                // Views are null after unbind, so the visual reset is skipped once the fragment is
                // detached.
                if (mbtnVoice != null) {
                    mbtnVoice.setImageResource(R.mipmap.ic_voice_input_h);
                    mtvVoiceText.setBackgroundResource(R.drawable.btn_shape_green);
                    mLineWaveVoiceView.stopRecord();
                }
                countdown = 59;
            } else {
                handler.postDelayed(this, 1000L);
                if (mLineWaveVoiceView != null) {
                    mLineWaveVoiceView.setText(String.valueOf(countdown));
                }
            }
        }
    };

    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int msgWhat = msg.what;
            return false;
        }
    });


    public static EditVoiceFragment newInstance(String title, Context context, int itemPosition) {
        EditVoiceFragment sampleFragment = new EditVoiceFragment();
        return sampleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editor_voice;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        initSpeech();
    }

    @OnClick({R2.id.btn_voice, R2.id.tv_voice_text})
    public void onClickFontSize(View view) {
        // Both bound views share this handler, so it branches on the id of the clicked view.
        int id = view.getId();
        if (id == R.id.btn_voice) {
            speechRecognizer.startListening();
        } else if (id == R.id.tv_voice_text) {
            isTextClicked = true;
            // Stopping here leads to onEndOfSpeech, which calls onFinish because isTextClicked is
            // now true. When idle, the host is told to finish at once.
            if (speechRecognizer.isListening()) {
                speechRecognizer.stopListening();
            } else {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable does not run after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        // Recognition stops with the fragment; its callbacks would touch unbound views.
        if (speechRecognizer != null) {
            speechRecognizer.setResultListener(null);
            speechRecognizer.stopListening();
        }
    }

    /**
     * Called from initUI, so speechRecognizer exists before any click can reach onClickFontSize.
     */
    public final void initSpeech() {
        speechRecognizer = new SpeechHelper();
        speechRecognizer.init(new SpeechInitListener() {
            @Override
            public void onInit(boolean success, String msg) {
                // A failed init disables the voice button, so startListening cannot be triggered.
                if (!success) {
                    String error = "speech init failed " + msg;
                    if (mbtnVoice != null) {
                        mbtnVoice.setEnabled(false);
                    }
                }
            }
        });

        speechRecognizer.setResultListener(new SpeechResultListener() {
            @Override
            public void onResult(String text) {
                String string = "speech text " + text;
                mtvVoiceText.setBackgroundResource(R.drawable.btn_shape_green);
                if (listener != null) {
                    listener.onTextResult(text);
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] otherData) {
                String string = "speech onVolumeChanged " + volume;
                // Volume is scaled against the running maximum: 10 then 5 gives 1.0 then 0.5.
                if (volume > maxVolume) {
                    maxVolume = volume;
                }
                // The zero check avoids 0/0, which in float arithmetic yields NaN for the wave
                // view.
                mLineWaveVoiceView.setVoiceVolume(maxVolume == 0 ? 0f : (volume * 1.0f / maxVolume));
            }

            @Override
            public void onEndOfSpeech() {
                countdown = 59;
                // Cancels the next tick so the countdown stops along with the speech.
                handler.removeCallbacks(countdownRunnable);
                mbtnVoice.setImageResource(R.mipmap.ic_voice_input_h);
                mtvVoiceText.setBackgroundResource(R.drawable.btn_shape_green);
                mLineWaveVoiceView.stopRecord();
                if (isTextClicked && EditVoiceFragment.this.listener != null) {
                    EditVoiceFragment.this.listener.onFinish();
                }

            }

            @Override
            public void onBeginOfSpeech() {
                mbtnVoice.setImageResource(R.mipmap.ic_voice_input_n);
                mtvVoiceText.setBackgroundResource(R.drawable.btn_smartpen_grey_drawable);
                mLineWaveVoiceView.startRecord();
                // The first decrement happens one second after speech begins.
                handler.postDelayed(countdownRunnable, 1000L);
            }

            @Override
            public void onError(String s) {
                String error = "speech error " + s;
                mbtnVoice.setImageResource(R.mipmap.ic_voice_input_h);
                mLineWaveVoiceView.stopRecord();
                handler.removeCallbacks(countdownRunnable);
                countdown = 59;
            }
        });

    }

}
