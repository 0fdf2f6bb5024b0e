/*
 * Builds one pager page per entry of the shared book list and sends taps on each page back to a
 * single ValueListener, by the position the page was built for. instantiateItem inflates the page,
 * switches between the add label and the details button on the "-1" id, loads the cover with Glide
 * and adds the page to the container; destroyItem removes that same view. Because getItemPosition
 * answers POSITION_NONE, the pager drops and rebuilds its pages after a data change notification,
 * so rebuilt pages reflect the current list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartwriting.R;

import java.util.List;

/**
 * The bookshelf pager: one page per book, its cover and a "details" button; the last item (id
 * "-1") is the "add a book" page. A tap on the cover reports onChange, a long press onShow, the
 * details button onHide, each with the page's position.
 */
public class BookPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<MyBookBean> books;
    /**
     * Read when a tap happens, not when the page is built, so a listener set after pages exist
     * still gets the events; while it is null, taps do nothing.
     */
    private ValueListener valueListener;

    public BookPagerAdapter(Context context, List<MyBookBean> books) {
        this.context = context;
        this.books = books;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns, so an identity
        // comparison is enough.
        return view == object;
    }

    /** Pages are rebuilt whenever the list changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_book_pager, container, false);
        MyBookBean book = books.get(position);
        ImageView cover = page.findViewById(R.id.iv_book_cover);
        TextView detail = page.findViewById(R.id.tv_book_detail);
        TextView add = page.findViewById(R.id.tv_book_add);
        // The add page is known by its id string alone; calling equals on the literal keeps a null
        // id from throwing.
        boolean isAddItem = "-1".equals(book.getId());
        add.setVisibility(isAddItem ? View.VISIBLE : View.GONE);
        detail.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
        if (!isAddItem) {
            // Prefers the user's own cover URL and falls back to the book picture only when that
            // is null; the add page keeps whatever the layout puts in the cover view.
            String url = book.getCoverurlforuser() != null ? book.getCoverurlforuser() : book.getPicture();
            Glide.with(context).load(url).placeholder(R.drawable.bg_page_default).into(cover);
        }
        // The position is captured when the page is built; since the pages are rebuilt on every
        // data change, it stays matched to the list index.
        cover.setOnClickListener(v -> {
            if (valueListener != null) {
                valueListener.onChange(position);
            }
        });
        cover.setOnLongClickListener(v -> {
            if (valueListener != null) {
                valueListener.onShow(position);
            }
            // Returning true consumes the long press, so no click is delivered for the same touch.
            return true;
        });
        detail.setOnClickListener(v -> {
            if (valueListener != null) {
                valueListener.onHide(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
