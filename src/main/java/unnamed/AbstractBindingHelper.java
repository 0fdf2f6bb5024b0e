/*
 * Routes an item click to the abstract bindView. Long presses, child clicks and child long presses
 * are accepted and ignored, so a subclass only has to implement the binding.
 */
package unnamed;

import android.view.View;

public  abstract class AbstractBindingHelper extends RecyclerSelectTouchListener {

    public abstract void bindView(BaseItemAdapter baseAdapter, View view, int position);

    @Override
    public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
        bindView(baseAdapter, view, position);
    }

    @Override
    public void onItemLongPress(BaseItemAdapter baseAdapter, View view, int position) {
    }

    @Override
    public void onChildClick(BaseItemAdapter baseAdapter, View view, int position) {
    }

    @Override
    public void onChildLongPress(BaseItemAdapter baseAdapter, View view, int position) {
    }
}
