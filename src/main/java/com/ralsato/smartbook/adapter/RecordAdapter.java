/*
 * Feeds RecordBean items to a RecyclerView: onCreateViewHolder inflates my_record_item and caches
 * its checkbox and two text views, and onBindViewHolder fills them from the record at that
 * position. The checkbox is visible only for records whose isShow is true. Toggling it writes the
 * new state back into the record and then reports the record to the OnShowItemClickListener. The
 * records list is kept by reference, so getItemCount and binding read the caller's own list.
 */
package com.ralsato.smartbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbooklib.R;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    public Context context;
    public List<RecordBean> records;
    public OnShowItemClickListener showItemClickListener;

    public RecordAdapter(Context context, List<RecordBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Reads the listener off the given adapter; it is null until setOnShowItemClickListener has
     * been called.
     */
    public static OnShowItemClickListener getOnShowItemClickListener(RecordAdapter adapter) {
        return adapter.showItemClickListener;
    }

    public void setOnShowItemClickListener(
            OnShowItemClickListener showItemClickListener) {
        this.showItemClickListener = showItemClickListener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public interface OnShowItemClickListener {
        void onShowItemClick(RecordBean record);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RecordBean record = records.get(position);
        holder.timeText.setText(TimeUtils.getDateTime(record.getCreateTime()));
        holder.nameText.setText(record.getName());
        if (record.isShow()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled holder writes into the record now
        // bound rather than the one it showed before. It calls showItemClickListener with no null
        // check, so a listener must be set before any checkbox change.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    record.setChecked(true);
                } else {
                    record.setChecked(false);
                }
                showItemClickListener.onShowItemClick(record);
            }
        });
        // Runs after the listener is attached, so if the recycled checkbox state differs from the
        // record the listener fires once during binding, stores the same value again and calls
        // onShowItemClick.
        holder.checkBox.setChecked(record.isChecked());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.my_record_item,
                parent, false);// view填充
        ViewHolder holder = new ViewHolder(view);
        holder.checkBox = (CheckBox) view.findViewById(R.id.record_checked);
        holder.nameText = (TextView) view.findViewById(R.id.record_name);
        holder.timeText = (TextView) view.findViewById(R.id.record_time);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
