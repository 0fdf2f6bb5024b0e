/*
 * Turns touches on a RecyclerView into item and child click and long-press callbacks through a
 * gesture detector, and never intercepts the stream. onInterceptTouchEvent binds on the first
 * event to the RecyclerView, its BaseItemAdapter and a TouchGestureDetector built around
 * SelectGestureListener, and rebinds when events come from a different RecyclerView. The inner
 * listener shares the outer touching, handled and pressedView fields. onDown records the row under
 * the finger, the tap and long-press handlers decide between a registered child view and the row,
 * and ACTION_UP clears the pressed state left by a press. Subclasses implement the four callbacks
 * and receive positions with the header count subtracted.
 */
package unnamed;

import android.os.Build;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

public abstract class RecyclerSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public RecyclerView recyclerView;
    public TouchGestureDetector gestureDetector;
    public BaseItemAdapter adapter;
    /**
     * Set in onDown and cleared by resetPressed or on ACTION_UP; the tap and long-press handlers
     * act only while it is true.
     */
    public boolean touching = false;
    /**
     * Set when a press has been shown or a long press dispatched. ACTION_UP reads it to clear the
     * row's pressed state and then resets it.
     */
    public boolean handled = false;
    /**
     * The row view under the finger at ACTION_DOWN, or null when the touch lands between rows.
     */
    public View pressedView = null;


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // Both branches rebuild the same way, so the adapter and detector always belong to the
        // RecyclerView currently sending events.
        if (recyclerView == null) {
            recyclerView = view;
            adapter = (BaseItemAdapter) recyclerView.getAdapter();
            gestureDetector = new TouchGestureDetector(recyclerView.getContext(),
                    new SelectGestureListener(recyclerView));
        } else if (recyclerView != view) {
            recyclerView = view;
            adapter = (BaseItemAdapter) recyclerView.getAdapter();
            gestureDetector = new TouchGestureDetector(recyclerView.getContext(),
                    new SelectGestureListener(recyclerView));
        }

        // The detector sees every intercepted event here. Returning false lets the RecyclerView
        // keep scrolling normally, and the ACTION_UP cleanup runs only when the detector did not
        // report the event as handled.
        if (!gestureDetector.onTouchEvent(motionEvent)) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                if (handled) {
                    if (pressedView != null) {
                        ItemViewHolder viewHolder = (ItemViewHolder) view.getChildViewHolder(pressedView);
                        // Rows whose view type passes isSelectableType keep their pressed state.
                        // Other rows, or a missing holder, are un-pressed.
                        if (viewHolder == null || !isSelectableType(viewHolder.getItemViewType())) {
                            pressedView.setPressed(false);
                        }
                    }
                    handled = false;
                    touching = false;
                }
            }
        }
        return false;
    }

    /**
     * Sets the background hotspot on API 21 and above. x is the raw screen x minus the view's
     * screen left, so rawX 300 with a left of 100 gives 200; y is the event y minus the view's y
     * in its parent.
     */
    public final void updatePressHotspot(MotionEvent motionEvent, View pressedView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (pressedView != null) {
                if (pressedView.getBackground() != null) {
                    int[] location = new int[2];
                    pressedView.getLocationOnScreen(location);
                    pressedView.getBackground().setHotspot(motionEvent.getRawX() - location[0], motionEvent.getY() - pressedView.getY());
                }
            }
        }
    }

    public class SelectGestureListener implements GestureDetector.OnGestureListener {
        public RecyclerView recyclerView;

        public SelectGestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Returning false leaves the detector's result false for ACTION_DOWN, so the down event
         * still reaches normal handling.
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            touching = true;
            pressedView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            // Only marks the gesture as handled so that ACTION_UP clears the row; the pressed
            // drawable itself is not set here.
            if (touching) {
                if (pressedView != null) {
                    handled = true;
                }
            }
        }

        /**
         * Tap resolution ignores the tap while the list scrolls and skips rows that
         * isSelectableItem matches. Otherwise the first registered child containing the touch gets
         * onChildClick: a disabled child is skipped, and a child listed as a nest view cancels the
         * whole tap. With no match, the row gets onItemClick. True is returned both after a click
         * and when no row was under the finger.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (touching) {
                if (pressedView != null) {
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return false;
                    }
                    View view = pressedView;
                    ItemViewHolder viewHolder = (ItemViewHolder) recyclerView.getChildViewHolder(view);
                    // Rows whose view type passes isSelectableItem get no tap callbacks.
                    if (isSelectableItem(viewHolder.getLayoutPosition())) {
                        return false;
                    }
                    Set<Integer> childIds = viewHolder.getChildClickViewIds();
                    Set<Integer> nestIds = viewHolder.getNestViews();
                    boolean handled = false;
                    // The set's iteration order decides which child wins when registered children
                    // overlap.
                    if (childIds != null && childIds.size() > 0) {
                        for (int id : childIds) {
                            View child = view.findViewById(id);
                            if (child != null) {
                                if (isTouchInside(child, motionEvent)) {
                                    if (!child.isEnabled()) {
                                        child.setPressed(false);
                                        continue;
                                    }
                                    if (nestIds != null) {
                                        if (nestIds.contains(id)) {
                                            // A touch on a child that is also a nest view
                                            // suppresses both the child click and the item click.
                                            return false;
                                        }
                                    }
                                    updatePressHotspot(motionEvent, child);
                                    child.setPressed(true);
                                    // The layout position minus the header count, so with one
                                    // header the row at layout position 3 reports 2.
                                    onChildClick(adapter, child, viewHolder.getLayoutPosition()-adapter.getHeaderLayoutCount());
                                    handled = true;
                                    resetPressed(child);
                                    return handled;
                                } else {
                                    child.setPressed(false);
                                }
                            }
                        }
                    }
                    //if the the press area wasn't defined as one of the clickable children  we check if the pressed view is eligable
                    if (nestIds != null) {
                        // This branch and the else branch are identical: press the row, un-press
                        // any registered children, then call onItemClick.
                        updatePressHotspot(motionEvent, view);
                        pressedView.setPressed(true);
                        if (childIds != null && childIds.size() > 0) {
                            for (int id : childIds) {
                                View child = view.findViewById(id);
                                if (child != null) {
                                    child.setPressed(false);
                                }
                            }
                        }
                        onItemClick(adapter, view, viewHolder.getLayoutPosition()-adapter.getHeaderLayoutCount());
                    } else {
                        updatePressHotspot(motionEvent, view);
                        pressedView.setPressed(true);
                        if (childIds != null && childIds.size() > 0) {
                            for (int id : childIds) {
                                View child = view.findViewById(id);
                                if (child != null) {
                                    child.setPressed(false);
                                }
                            }
                        }
                        onItemClick(adapter, view, viewHolder.getLayoutPosition()-adapter.getHeaderLayoutCount());
                    }
                    resetPressed(view);
                    return true;
                }
            }
            return true;
        }

        /**
         * Posts the un-press 50 ms later on the view, so the pressed look shows briefly. touching
         * and pressedView are cleared at once, so the same gesture cannot also fire a long press.
         */
        public final void resetPressed(final View child) {
            if (child != null) {
                child.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (child != null) {
                                              child.setPressed(false);
                                          }
                                      }
                                  }
                        , 50
                );
            }
            touching = false;
            pressedView = null;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        /**
         * Works like the tap path but uses the long-click child ids, gives haptic feedback before
         * the selectable-row check, and leaves the pressed state on until ACTION_UP, which clears
         * it through the outer handled flag.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (touching) {
                if (pressedView != null) {
                    pressedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    ItemViewHolder viewHolder = (ItemViewHolder) recyclerView.getChildViewHolder(pressedView);
                    if (isSelectableItem(viewHolder.getLayoutPosition())) {
                        return;
                    }
                    Set<Integer> childIds = viewHolder.getChildLongClickViewIds();
                    Set<Integer> nestIds = viewHolder.getNestViews();
                    //first we check the child clickable items
                    boolean handled = false;
                    if (childIds != null && childIds.size() > 0) {
                        for (int id : childIds) {
                            View child = pressedView.findViewById(id);
                            // isTouchInside returns false for a null view, so ids not found inside
                            // the row are skipped.
                            if (isTouchInside(child, motionEvent)) {
                                if (!child.isEnabled()) {
                                    continue;
                                }
                                if (nestIds != null) {
                                    if (nestIds.contains(id)) {
                                        return;
                                    }
                                }
                                updatePressHotspot(motionEvent, child);
                                onChildLongPress(adapter, child, viewHolder.getLayoutPosition()-adapter.getHeaderLayoutCount());
                                child.setPressed(true);
                                handled = true;
                                // Sets the outer flag, not the local one, so that ACTION_UP
                                // un-presses the row afterwards.
                                RecyclerSelectTouchListener.this.handled = true;
                                break;
                            }
                        }
                    }
                    //if the the press area wasn't defined as one of the clickable children  we check if the pressed view is eligable
                    if (!handled) {
                        // The row callback runs before the pressed state is shown, and registered
                        // children are then un-pressed.
                        onItemLongPress(adapter, pressedView, viewHolder.getLayoutPosition()-adapter.getHeaderLayoutCount());
                        updatePressHotspot(motionEvent, pressedView);
                        pressedView.setPressed(true);
                        if (childIds != null) {
                            for (int id : childIds) {
                                View child = pressedView.findViewById(id);
                                if (child != null) {
                                    child.setPressed(false);
                                }
                            }
                        }
                        RecyclerSelectTouchListener.this.handled = true;
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    }

    public abstract void onItemClick(BaseItemAdapter adapter, View view, int position);


    public abstract void onItemLongPress(BaseItemAdapter adapter, View view, int position);


    public abstract void onChildClick(BaseItemAdapter adapter, View view, int position);


    public abstract void onChildLongPress(BaseItemAdapter adapter, View view, int position);


    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included. A view
     * at (100, 200) sized 50x40 accepts raw x from 100 to 150 and y from 200 to 240. Null or
     * hidden views never match.
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        if (view == null || !view.isShown()) {
            return false;
        }
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getRawX() < x) {
            return false;
        } else if (event.getRawX() > (x + view.getWidth())) {
            return false;
        } else if (event.getRawY() < y) {
            return false;
        } else if (event.getRawY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    // true for the adapter's special view types at this position
    public final boolean isSelectableItem(int position) {
        // Fetches the adapter if it is not bound yet, and returns false before any RecyclerView is
        // known.
        if (adapter == null) {
            if (recyclerView == null) {
                return false;
            }
            adapter = (BaseItemAdapter) recyclerView.getAdapter();
        }
        int viewType = adapter.getItemViewType(position);
        return viewType == 1365 || viewType == 273 ||
                viewType == 819 || viewType == 546;
    }

    /**
     * Same four view types as isSelectableItem, but checked on a type the caller already has, as
     * on ACTION_UP.
     */
    public final boolean isSelectableType(int viewType) {
        return viewType == 1365 || viewType == 273 ||
                viewType == 819 || viewType == 546;
    }
}
