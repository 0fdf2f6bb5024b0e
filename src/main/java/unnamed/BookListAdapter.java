/*
 * Binds each BookListBean to an item_booklist row. It loads the cover through Glide with a
 * placeholder and full disk caching, then fills the name, author, formatted publish date, page
 * count, paper-size name and check-box state. Clicks on the row layout and on the check box are
 * registered as child clicks on the holder.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.R;
import com.ralsato.smartbook.bean.BookListBean;

import java.util.List;

public class BookListAdapter extends BaseItemAdapter<BookListBean, ItemViewHolder> {

    public Context context;

    public BookListAdapter(Context context, List<BookListBean> data) {
        super(R.layout.item_booklist, data);
        this.context = context;
    }

    @Override
    public void convert(ItemViewHolder helper, BookListBean item) {
        item.toString();
        Glide.with(context)
                .load(item.getPicture())
                .apply(new RequestOptions().placeholder(R.drawable.book_img_default).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.img_book_icon));

        helper.setText(R.id.tv_book_name, item.getName());
        helper.setText(R.id.tv_book_author, item.getAuthor());
        // Appends "000" to the publishtime string before formatting. For example, "1500000000"
        // becomes "1500000000000", which is the same as multiplying by 1000.
        helper.setText(R.id.tv_book_time, TimeUtils.getDateTime(item.getPublishtime() + "000", "yyyy年MM月dd日"));
        helper.setText(R.id.tv_book_pages, item.getPages());
        // getSize() must hold an integer string, or Integer.parseInt throws NumberFormatException
        // while this row is being bound.
        helper.setText(R.id.tv_book_size, PaperSizes.getPaperName(Integer.parseInt(item.getSize())));

        helper.setChecked(R.id.cbCheckBox, item.isChecked());
        helper.addOnClickListener(R.id.layout_item_book);
        helper.addOnClickListener(R.id.cbCheckBox);
    }
}
