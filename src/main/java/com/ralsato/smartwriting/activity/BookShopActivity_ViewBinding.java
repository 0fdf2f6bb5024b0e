/*
 * Binds the views of the book shop layout onto a BookShopActivity and forwards clicks on its
 * submit view to the activity's onViewClicked. The constructor looks up each view by id in the
 * given source view and assigns it to the target's fields, and ButterKnife's findRequired calls
 * throw if an id is absent or the view has the wrong type. The submit view is also kept here so
 * that unbind can detach its listener. unbind clears every bound field and the listener, and a
 * second call throws.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class BookShopActivity_ViewBinding implements Unbinder {
    public BookShopActivity target;

    /**
     * Holds the submit view so unbind can remove its click listener after the target's fields have
     * been nulled.
     */
    public View submitView;

    public BookShopActivity_ViewBinding(final BookShopActivity target, View source) {
        this.target = target;

        View view;
        target.mBookRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_book_shop, "field 'mBookRecycleView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_shop_root, "field 'mRootView'", LinearLayout.class);
        target.mivEmptyView = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mivEmptyView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        submitView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one has been posted, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing fields makes any later unbind call hit the check
        // above and throw.
        this.target = null;

        target.mBookRecycleView = null;
        target.mSwipeRefreshLayout = null;
        target.mRootView = null;
        target.mivEmptyView = null;
        target.mSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
