/*
 * Supplies FlowState with the load-more footer layout and the ids of its load-end, load-failed and
 * loading views.
 */
package unnamed;

import com.chad.library.R;

public final class QuickLoadMoreView extends FlowState {
    @Override
    public int getFirstValue() {
        return R.layout.quick_view_load_more;
    }

    @Override
    public int getSecondValue() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getThirdValue() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getFourthValue() {
        return R.id.load_more_loading_view;
    }
}
