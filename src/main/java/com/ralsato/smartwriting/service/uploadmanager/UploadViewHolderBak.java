package com.ralsato.smartwriting.service.uploadmanager;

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

    @BindView(2131296685)
    public ImageView fileConver;
    @BindView(2131297213)
    public TextView time;
    @BindView(2131297137)
    public TextView name;
    @BindView(2131297181)
    public TextView duration;
    @BindView(2131297184)
    public TextView fileSize;
    @BindView(2131296578)
    public ProgressBar pbProgress;
    @BindView(2131297183)
    public TextView rates;
    @BindView(2131297185)
    public TextView uploadState;
    @BindView(2131297182)
    public TextView tvProgress;
    @BindView(2131296408)
    public Button reset;
    @BindView(2131296450)
    public CheckBox cbCheckBox;

    protected UploadViewHolderBak() {
        super(null);
    }

    /**
     * The binding class calls this when the reset button is clicked.
     */
    @OnClick(2131296408)
    public void restart() {
        throw null;
    }
}
