/*
 * Builds a focusable popup that shows below an anchor view: a vertical layout holding a small
 * triangle view above a ListView, which an inner adapter fills from menuList. setMenuList replaces
 * the list and refreshes the adapter. The text color and icon setters only change fields that
 * getView reads, so they show on rows bound afterwards. A row click first dismisses the popup,
 * then reports the position and its MenuItem to the listener.
 */
package com.ralsato.commonlibrary.UI.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsato.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹出菜单：锚点下方一个三角指示器和一列菜单项（图标 + 标题），点击一项后关闭并回调。
 */
public class DropPopMenu {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final ListView listView;
    private final TriangleView triangle;
    /**
     * This list is owned here and filled by copying in setMenuList, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<MenuItem> menuList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int itemTextColor = Color.WHITE;
    private boolean showIcon = true;

    public DropPopMenu(Context context) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 10dp rounded to whole pixels; for example, density 3 gives (int)(30 + 0.5) = 30 px, so
        // the triangle is 60 x 30 px.
        int size = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        triangle = new TriangleView(context);
        content.addView(triangle, new LinearLayout.LayoutParams(size * 2, size));
        listView = new ListView(context);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissing before the listener runs means a listener that calls show again is not
            // undone by this dismiss.
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id, menuList.get(position));
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last argument makes the window focusable, so it takes key and touch focus while it
        // is shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is transparent, so only the triangle and the list's own background are
        // visible; together with outside-touchable, a touch outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTriangleIndicatorViewColor(int color) {
        // The paint is shared with TriangleView, and the new color shows on the triangle's next
        // draw.
        triangle.paint.setColor(color);
    }

    public void setBackgroundResource(int resId) {
        // The background applies only to the list, not to the triangle above it.
        listView.setBackgroundResource(resId);
    }

    public void setItemTextColor(int color) {
        // getView reads this field, so it affects only rows bound after the call; set it before
        // setMenuList or show.
        this.itemTextColor = color;
    }

    public void setIsShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setMenuList(List<MenuItem> list) {
        menuList.clear();
        menuList.addAll(list);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void show(View anchor) {
        // The popup's top-left corner is placed at the anchor's bottom-left, so the triangle sits
        // under the anchor's left edge.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The MenuItem's itemId becomes the row id that the click listener receives as id.
            return menuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its contents are rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_pop_menu, parent, false);
            }
            MenuItem item = menuList.get(position);
            ImageView icon = convertView.findViewById(R.id.iv_menu_icon);
            TextView title = convertView.findViewById(R.id.tv_menu_title);
            icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            // The image is set even when hidden, so the row keeps its icon if showIcon changes
            // later.
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
            title.setTextColor(itemTextColor);
            return convertView;
        }
    }

    /** The triangle that points up at the anchor. */
    private static class TriangleView extends View {
        /**
         * Package-visible so that setTriangleIndicatorViewColor can recolor it.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context) {
            super(context);
            // Default color is black at alpha 160 out of 255.
            paint.setColor(Color.argb(160, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // The apex is at the top center and the base runs along the bottom edge, so the
            // triangle points up toward the anchor.
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
