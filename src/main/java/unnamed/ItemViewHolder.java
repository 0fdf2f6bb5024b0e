/*
 * Wraps one row view. getView looks a child up by id once and caches it, and the setters chain
 * through it, each returning the holder. addOnClickListener records the id and wires a click that
 * maps the row's layout position to a data index by subtracting the adapter's header rows.
 */
package unnamed;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Row holder of BaseItemAdapter: caches the row's views by id and keeps the ids of the child views
 * whose clicks go to the adapter's OnItemChildClickListener (RecyclerSelectTouchListener reads the
 * same sets).
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id, filled lazily by getView.
     */
    private final android.util.SparseArray<View> views = new android.util.SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private final Set<Integer> childLongClickViewIds = new LinkedHashSet<>();
    private final Set<Integer> nestViews = new LinkedHashSet<>();
    /**
     * Never assigned in this class; while it is null, child clicks are ignored.
     */
    BaseItemAdapter adapter;

    public ItemViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ItemViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }

    /** Shows the view, or takes it out of the layout (GONE). */
    public ItemViewHolder setItemState(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** A click on this child goes to the adapter's OnItemChildClickListener with the row's position. */
    public ItemViewHolder addOnClickListener(final int viewId) {
        // The id is recorded even when no view with it exists; the set keeps insertion order and
        // ignores repeats.
        childClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    // With one header row, layout position 3 maps to item 2; a header's own
                    // position gives a negative value and the click is dropped.
                    int position = getLayoutPosition() - adapter.getHeaderLayoutCount();
                    if (position >= 0) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public Set<Integer> getChildLongClickViewIds() {
        return childLongClickViewIds;
    }

    public Set<Integer> getNestViews() {
        return nestViews;
    }
}
