/*
 * Binds each goods item to a shop card with its name, description text, price and a Glide-loaded
 * picture.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsato.smartbook.bean.GoodsInfo;
import com.ralsato.smartwriting.R;

import java.util.List;
import java.util.Locale;

/**
 * The shop's goods grid: picture, name, model and price (prices come in fen).
 */
public class GoodsAdapter extends BaseItemAdapter<GoodsInfo, ItemViewHolder> {

    public GoodsAdapter(Context context, List<GoodsInfo> data) {
        super(R.layout.item_shop_card, data);
        mContext = context;
    }

    @Override
    public void convert(ItemViewHolder holder, GoodsInfo item) {
        holder.setText(R.id.tv_goods_name, item.getName());
        holder.setText(R.id.tv_goods_desc, item.getDescripition());
        // Divides the fen price by 100 to get yuan with two decimals, so 12990 becomes ¥129.90;
        // the fixed CHINA locale keeps the decimal point a dot.
        holder.setText(R.id.tv_goods_price, String.format(Locale.CHINA, "¥%.2f", item.getPrice() / 100f));
        Glide.with(mContext).load(item.getImageUrl()).into((ImageView) holder.getView(R.id.iv_goods_image));
    }
}
