package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * Exported PDF rows: name, export time (seconds), size and page count, a share button
 * (btn_share), and a check box in edit mode.
 */
public class PdfFileAdapter extends BaseItemAdapter<PdfFileInfo, ItemViewHolder> {

    private boolean editMode;

    public PdfFileAdapter(Context context, List<PdfFileInfo> data) {
        super(R.layout.item_pdf_card, data);
        mContext = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Rows here have no swiped-open state to close. */
    public void setOpenState(boolean open) {
    }

    @Override
    public void convert(ItemViewHolder holder, PdfFileInfo item) {
        holder.setText(R.id.tv_pdf_name, item.getPdfFileName());
        holder.setText(R.id.tv_pdf_time, TimeUtils.getDateTime(item.getCreateTime() + "000", "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_pdf_info, mContext.getString(R.string.pdf_file_info, item.getFileSize(), item.getFilePages()));
        holder.setItemState(R.id.cb_pdf, editMode);
        holder.setChecked(R.id.cb_pdf, item.isChecked());
        holder.setItemState(R.id.btn_share, !editMode);
        holder.addOnClickListener(R.id.btn_share);
    }
}
