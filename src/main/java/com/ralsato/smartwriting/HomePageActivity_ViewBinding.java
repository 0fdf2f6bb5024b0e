/*
 * Binds HomePageActivity's tab layout and root view by id from the given source view, using the
 * ButterKnife Unbinder pattern, and clears both fields on unbind. findRequiredViewAsType fails if
 * either id is missing or has another view type.
 */
package com.ralsato.smartwriting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
    public HomePageActivity target;

    public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout,
                "field 'mTabLayout'", CommonTabLayout.class);
        target.mllRootView = Utils.findRequiredViewAsType(source, R.id.ll_pager_root,
                "field 'mllRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mllRootView = null;

    }
}
