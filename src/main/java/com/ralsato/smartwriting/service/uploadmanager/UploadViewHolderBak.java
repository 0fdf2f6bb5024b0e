/*
 * Holds the views of one upload-list row, which ButterKnife injects by id: cover and text views
 * for time, name, duration, size, rate, state and progress, plus a progress bar, a reset button
 * and a selection checkbox.
 */
package com.ralsato.smartwriting.service.uploadmanager;

import com.ralsato.smartwriting.R;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class UploadViewHolderBak extends RecyclerView.ViewHolder {

    @BindView(R.id.fileConver)
    public ImageView fileConver;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.duration)
    public TextView duration;
    @BindView(R.id.fileSize)
    public TextView fileSize;
    @BindView(R.id.pbProgress)
    public ProgressBar pbProgress;
    @BindView(R.id.rates)
    public TextView rates;
    @BindView(R.id.uploadState)
    public TextView uploadState;
    @BindView(R.id.tvProgress)
    public TextView tvProgress;
    @BindView(R.id.reset)
    public Button reset;
    @BindView(R.id.cbCheckBox)
    public CheckBox cbCheckBox;

    protected UploadViewHolderBak() {
        super(null);
    }

    /**
     * The generated binding class routes clicks on the reset button here.
     */
    @OnClick(R.id.reset)
    public void restart() {
        throw null;
    }
}
