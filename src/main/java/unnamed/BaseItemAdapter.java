package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared list adapter: rows of one layout filled by convert(), an optional header, and
 * a load-more row after the data. The special rows use the view types RecyclerSelectTouchListener
 * skips (273 header, 546 load-more, 819 footer, 1365 empty); data rows are type 0.
 *
 * Load more: with a listener set and load-more enabled, binding the load-more row (or a data row
 * within the preload number of the end) asks the listener for the next page once. The screen then
 * calls loadMoreComplete (more may follow), loadMoreEnd (no more; gone = hide the row) or
 * loadMoreFail (tapping the row retries). The screens call these under several names; the aliases
 * below hand on to them.
 *
 * Holders are made as ItemViewHolder; a subclass with its own holder type overrides
 * createBaseViewHolder.
 */
public abstract class BaseItemAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int HEADER_VIEW = 273;
    public static final int LOADING_VIEW = 546;
    public static final int FOOTER_VIEW = 819;
    public static final int EMPTY_VIEW = 1365;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseItemAdapter adapter, View view, int position);
    }

    protected final int layoutResId;
    protected List<T> mData;
    protected Context mContext;

    private LinearLayout headerLayout;
    private final FlowState loadMoreView = new QuickLoadMoreView();
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loadMoreEnabled = false;
    private boolean nextLoadEnabled = false;
    private boolean loading = false;
    private int preLoadNumber = 1;
    private RecyclerView attached;
    /** Row animation and footer style numbers the screens pass in; rows here show without animation. */
    public int appearance;

    public BaseItemAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(VH holder, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnabled) {
            return 0;
        }
        if (!nextLoadEnabled && loadMoreView.isFlagged()) {
            return 0;
        }
        return mData.size() == 0 ? 0 : 1;
    }

    public int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return 0;
        }
        return LOADING_VIEW;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        final VH holder;
        if (viewType == HEADER_VIEW) {
            ViewParent old = headerLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(headerLayout);
            }
            holder = createBaseViewHolder(headerLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(inflate(loadMoreView.getFirstValue(), parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreView.getState() == 3) {
                    loadMoreView.setState(1);
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            });
        } else {
            holder = createBaseViewHolder(inflate(layoutResId, parent));
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (position >= 0) {
                        onItemClickListener.onItemClick(this, v, position);
                    }
                });
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    return position >= 0 && onItemLongClickListener.onItemLongClick(this, v, position);
                });
            }
        }
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new ItemViewHolder(view);
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            loadMoreView.apply(holder);
        } else if (type != HEADER_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - preLoadNumber) {
            return;
        }
        if (loadMoreView.getState() != 1) {
            return;
        }
        loadMoreView.setState(2);
        if (!loading) {
            loading = true;
            if (attached != null) {
                attached.post(() -> loadMoreListener.onLoadMore());
            } else {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        // On a grid the header and load-more rows take the whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        loadMoreEnabled = true;
        nextLoadEnabled = true;
        loading = false;
    }

    /**
     * Shows or takes away the load-more row. Turning it back on (the screens do after a refresh)
     * lets pages load again after an earlier end.
     */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        if (enable && !loadMoreEnabled) {
            nextLoadEnabled = true;
            loading = false;
        }
        loadMoreEnabled = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            loadMoreView.setState(1);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The page came in and more may follow. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnabled = true;
        loadMoreView.setState(1);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** No more pages: gone hides the load-more row, else it shows the end view. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnabled = false;
        loadMoreView.setFlag(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            loadMoreView.setState(4);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The page failed: the row shows the fail view and a tap on it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        loadMoreView.setState(3);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** How many rows before the end binding one asks for the next page. */
    public void setPreLoadNumber(int number) {
        if (number > 1) {
            preLoadNumber = number;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = false;
        nextLoadEnabled = true;
        loadMoreView.setState(1);
        notifyDataSetChanged();
    }

    // The screens' names for the calls above.
    public void setLoadMoreEnabled(boolean enable) { setEnableLoadMore(enable); }
    public void finishLoadMore() { loadMoreComplete(); }
    public void loadMoreData() { loadMoreComplete(); }
    public void setLoadEnd(boolean gone) { loadMoreEnd(gone); }
    public void setNoMoreData(boolean gone) { loadMoreEnd(gone); }
    public void setLoadMoreEnd(boolean gone) { loadMoreEnd(gone); }
    public void endLoadMore(boolean gone) { loadMoreEnd(gone); }
    public void failLoadMore() { loadMoreFail(); }
    public void loadMoreFailed() { loadMoreFail(); }
    public void setPreloadCount(int number) { setPreLoadNumber(number); }
    public void notifyListChanged() { notifyDataSetChanged(); }
    public void refreshData() { notifyDataSetChanged(); }
    public void refreshItems() { notifyDataSetChanged(); }
    public void notifyDataChanged() { notifyDataSetChanged(); }
    public void refresh() { notifyDataSetChanged(); }
    public void setAnimationType(int value) { appearance = value; }
    public void setAnimationMode(int value) { appearance = value; }
    public void setLoadMoreStyle(int value) { appearance = value; }
    public void setLoadingStyle(int value) { appearance = value; }
    public void setLoadMoreType(int value) { appearance = value; }
    public void setLoadMoreMode(int value) { appearance = value; }
    public void setStartPage(int value) { appearance = value; }
    public void setLoadingViewPosition(int value) { appearance = value; }
    public void setEmptyViewType(int value) { appearance = value; }
    public void setFooterStatus(int value) { appearance = value; }
    public void setDisplayMode(int value) { appearance = value; }
    public void setLayoutType(int value) { appearance = value; }
    public void setColumnCount(int value) { appearance = value; }
    public void setShowType(int value) { appearance = value; }
    public void updateData(List<T> data) { setNewData(data); }
    public void updateList(List<T> data) { setNewData(data); }
    public void setData(List<T> data) { setNewData(data); }
    /** No empty view is set on these lists; the screen calls this after filling the list, so it redraws the rows. */
    public void hideEmptyView() { notifyDataSetChanged(); }
}
