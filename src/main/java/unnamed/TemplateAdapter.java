/*
 * Binds each BookTemplateInfo to a template card: its name, its check state and its picture, which
 * Glide loads from the template URL.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsato.smartbook.bean.BookTemplateInfo;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * The template grid: the template's picture with a check box (id cbCheckBox) for the one chosen.
 */
public class TemplateAdapter extends BaseItemAdapter<BookTemplateInfo, ItemViewHolder> {

    public TemplateAdapter(Context context, List<BookTemplateInfo> data) {
        super(R.layout.item_template_card, data);
        // Kept because convert passes mContext to Glide.
        mContext = context;
    }

    @Override
    public void convert(ItemViewHolder holder, BookTemplateInfo item) {
        holder.setText(R.id.tv_template_name, item.getName());
        holder.setChecked(R.id.cbCheckBox, item.isChecked());
        // Check box taps go out through the adapter's child-click listener; the box shows
        // item.isChecked() only when the row is bound again.
        holder.addOnClickListener(R.id.cbCheckBox);
        Glide.with(mContext).load(item.getTemplateurl()).into((ImageView) holder.getView(R.id.iv_template));
    }
}
