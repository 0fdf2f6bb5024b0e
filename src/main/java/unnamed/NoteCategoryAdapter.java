package unnamed;

import android.content.Context;

import com.ralsato.smartbook.bean.NoteCategoryInfo;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * Notebook rows: name, how many notes it holds, and the row's menu button (mtvNoteListMenu). The
 * "all notes" row (empty id) has no menu.
 */
public class NoteCategoryAdapter extends BaseItemAdapter<NoteCategoryInfo, ItemViewHolder> {

    public NoteCategoryAdapter(Context context, List<NoteCategoryInfo> data) {
        super(R.layout.item_note_category_card, data);
        mContext = context;
    }

    @Override
    public void convert(ItemViewHolder holder, NoteCategoryInfo item) {
        holder.setText(R.id.tv_category_name, item.getNotename());
        holder.setText(R.id.tv_category_count, mContext.getString(R.string.note_category_count, item.getCount()));
        boolean all = item.getId() == null || item.getId().isEmpty();
        holder.setItemState(R.id.mtvNoteListMenu, !all);
        holder.addOnClickListener(R.id.mtvNoteListMenu);
    }
}
