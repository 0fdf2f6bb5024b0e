package com.ralsato.smartwriting.activity;

import com.ralsato.smartwriting.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the seven display views of BookDetailNoOutlineActivity into its fields by id and clears
 * them on unbind. No click listeners are attached here, because the activity sets up its own title
 * bar listener. findRequiredViewAsType fails at bind time when an id is missing or the view has
 * the wrong type, and names the field in its message.
 */
public class BookDetailNoOutlineActivity_ViewBinding implements Unbinder {
  public BookDetailNoOutlineActivity target;

  public BookDetailNoOutlineActivity_ViewBinding(BookDetailNoOutlineActivity target, View source) {
    this.target = target;

    target.mBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_icon, "field 'mBookCover'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mBookName'", TextView.class);
    target.mBookAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mBookAuthorName'", TextView.class);
    target.mBookPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'mBookPublishDate'", TextView.class);
    target.mBookPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_pages, "field 'mBookPageNumber'", TextView.class);
    target.mBookPriceMoney = Utils.findRequiredViewAsType(source, R.id.tv_book_size, "field 'mBookPriceMoney'", TextView.class);
    target.mtvIntroduceDetail = Utils.findRequiredViewAsType(source, R.id.tv_introduce_detail, "field 'mtvIntroduceDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailNoOutlineActivity target = this.target;
    // unbind may run only once. A second call throws instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookCover = null;
    target.mBookName = null;
    target.mBookAuthorName = null;
    target.mBookPublishDate = null;
    target.mBookPageNumber = null;
    target.mBookPriceMoney = null;
    target.mtvIntroduceDetail = null;
  }
}
