/*
 * Binds each favourite to a list row. convert fills the check box, name, description, time and
 * first image, and the editMode flag set by the owner decides the check box's state. The flag is
 * read only at bind time, so rows already on screen change only when the owner rebinds them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * Favourite rows: name, text, time and the first picture; in edit mode each row shows its check
 * box.
 */
public class FavouriteListAdapter extends BaseItemAdapter<FavouriteInfoBean, ItemViewHolder> {

    private boolean editMode;

    public FavouriteListAdapter(Context context, List<FavouriteInfoBean> data) {
        super(R.layout.item_favourite, data);
        mContext = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void convert(ItemViewHolder holder, FavouriteInfoBean item) {
        holder.setItemState(R.id.cb_favourite, editMode);
        holder.setChecked(R.id.cb_favourite, item.isChecked());
        holder.setText(R.id.tv_favourite_name, item.getFavouriteName());
        holder.setText(R.id.tv_favourite_desc, item.getFavouriteDesc());
        String time = item.getFavouriteTime();
        // The app stores milliseconds; the server's own entries carry a formatted time.
        if (time != null && time.matches("\\d+")) {
            // A time holding anything but digits, such as a dash or colon, fails the match and is
            // shown unchanged; a null time is passed on as is.
            time = TimeUtils.getDateTime(time, "yyyy-MM-dd HH:mm");
        }
        holder.setText(R.id.tv_favourite_time, time);
        ImageView image = holder.getView(R.id.iv_favourite_image);
        // The image view's state follows whether a first URL exists, and Glide is only started
        // when it does.
        holder.setItemState(R.id.iv_favourite_image, !TextUtils.isEmpty(item.getImageFirstURL()));
        if (!TextUtils.isEmpty(item.getImageFirstURL())) {
            Glide.with(mContext).load(item.getImageFirstURL()).into(image);
        }
    }
}
