package unnamed;

import android.widget.LinearLayout;

/**
 * Makes the tabs of SingleTextNewTabLayout: how many, and adds the view of each to the container.
 */
public interface TabAdapter {
    int getTabCount();

    void addTab(LinearLayout container, int position);
}
