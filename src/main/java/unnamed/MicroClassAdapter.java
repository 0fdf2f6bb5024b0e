/*
 * Binds each MicroClassInfo into a card row; convert reads the two mode flags, so changing them
 * affects rows only when they are bound again.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartwriting.R;

import java.util.List;
import java.util.Locale;

/**
 * 本地微视频列表：封面、标题、时长、录制时间和上传状态，分享按钮；编辑模式下显示勾选框。
 */
public class MicroClassAdapter extends BaseItemAdapter<MicroClassInfo, ItemViewHolder> {

    private boolean editMode;
    private boolean editable = true;

    public MicroClassAdapter(Context context, List<MicroClassInfo> data) {
        super(R.layout.item_record_video_card, data);
        mContext = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** 不可编辑时编辑模式也不显示勾选框 */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void convert(ItemViewHolder holder, MicroClassInfo item) {
        ImageView cover = holder.getView(R.id.microclass_cover);
        // Set to null when there is no cover file, which clears any picture left in a recycled
        // row.
        cover.setImageBitmap(item.getLocalCoverFileName() == null ? null : BitmapFactory.decodeFile(item.getLocalCoverFileName()));
        // Duration in seconds is shown as minutes:seconds, so 125 gives "02:05" and 3700 gives
        // "61:40". Issue time is multiplied by 1000 to get milliseconds, upload status 5 means
        // uploaded, and the checkbox shows only when both flags are true.
        holder.setText(R.id.microclass_title, item.getTitle())
                .setText(R.id.microclass_duration, String.format(Locale.getDefault(), "%02d:%02d", item.getDuration() / 60, item.getDuration() % 60))
                .setText(R.id.microclass_time, TimeUtils.getDateTime(String.valueOf(item.getIssueTime() * 1000)))
                .setText(R.id.microclass_status, mContext.getString(item.getUploadNewStatus() == 5 ? R.string.microclass_uploaded : R.string.microclass_not_uploaded))
                .setItemState(R.id.microclass_checked, editMode && editable)
                .setChecked(R.id.microclass_checked, item.isChecked())
                .addOnClickListener(R.id.microclass_share);
    }
}
