package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.demo.SingleUnderLineTabLayout;

import java.util.ArrayList;

import unnamed.TabEntity;

/**
 * Stand-in for the Flyco tab library's CommonTabLayout (the library isn't served in a form that
 * takes the app's TabEntity and IntEventListener). It is the project's SingleUnderLineTabLayout
 * plus what the home screen calls: each tab shows its icon above its title, selected or not, and
 * selecting a tab shows its fragment in the container and hides the others.
 */
public class CommonTabLayout extends SingleUnderLineTabLayout {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentActivity activity;

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds every fragment to the container, hidden, then selects the first tab. */
    public void setTabData(ArrayList<TabEntity> tabEntities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.fragments.clear();
        this.fragments.addAll(fragments);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(tabEntities);
        setCurrentTab(0);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            TabEntity entity = tabEntities.get(i);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            title.setCompoundDrawablesWithIntrinsicBounds(0,
                    i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
        if (activity != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
