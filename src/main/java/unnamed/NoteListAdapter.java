/*
 * Binds a NoteInfo into a card row, setting every field and visibility on each bind so recycled
 * rows carry nothing over from a previous note.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * Note rows: title, plain text, time, up to three pictures of the note, a "pinned" mark
 * (top_state 1) and the row's menu button (iv_more).
 */
public class NoteListAdapter extends BaseItemAdapter<NoteInfo, ItemViewHolder> {

    /**
     * Indexed in parallel with the three image URLs in convert.
     */
    private static final int[] IMAGE_IDS = {R.id.iv_note_image1, R.id.iv_note_image2, R.id.iv_note_image3};

    public NoteListAdapter(Context context, List<NoteInfo> data) {
        super(R.layout.item_note_card, data);
        mContext = context;
    }

    @Override
    public void convert(ItemViewHolder holder, NoteInfo item) {
        holder.setText(R.id.tv_note_title, item.getNotename());
        holder.setText(R.id.tv_note_content, item.getContentText());
        holder.setText(R.id.tv_note_time, item.getModify_time());
        holder.setItemState(R.id.tv_note_top, item.getTop_state() == 1);
        String[] urls = {item.getImageFirstURL(), item.getImageSecondURL(), item.getImageThirdURL()};
        boolean any = false;
        for (int i = 0; i < urls.length; i++) {
            // A null or empty URL hides that slot; Glide loads the others into their views.
            boolean shown = !TextUtils.isEmpty(urls[i]);
            // Stays false only when all three URLs are empty, and then the whole image strip is
            // hidden.
            any |= shown;
            holder.setItemState(IMAGE_IDS[i], shown);
            if (shown) {
                Glide.with(mContext).load(urls[i]).into((ImageView) holder.getView(IMAGE_IDS[i]));
            }
        }
        holder.setItemState(R.id.ll_note_images, any);
        // Taps on the menu button reach the adapter's child click listener with the row's data
        // index.
        holder.addOnClickListener(R.id.iv_more);
    }
}
