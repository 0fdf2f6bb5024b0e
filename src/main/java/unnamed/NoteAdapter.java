package unnamed;

import android.content.Context;

import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * Search result rows: the note rows without their menu button.
 */
public class NoteAdapter extends NoteListAdapter {

    public NoteAdapter(Context context, List<NoteInfo> data) {
        super(context, data);
    }

    @Override
    public void convert(ItemViewHolder holder, NoteInfo item) {
        super.convert(holder, item);
        holder.setItemState(R.id.iv_more, false);
    }
}
