/*
 * Backs a list of menu rows with a MenuBuilder's items, read from getVisibleItems when useMainList
 * is true and from getNonActionItems otherwise. selectedPosition records where the expanded item
 * sits in that list, and getCount and getItem use it to leave that row out. The constructor and
 * every notifyDataSetChanged recompute it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

/**
 * Lists menu items while hiding the item that menuBuilder.getExpandedItem() reports, if there is one.
 */
public class MenuItemAdapter extends BaseAdapter {

    public MenuBuilder menuBuilder;

    public final LayoutInflater inflater;

    public final boolean useMainList;

    /**
     * -1 means no row is hidden; any other value is the hidden item's index in the full item list,
     * not an adapter position.
     */
    public int selectedPosition = -1;

    public boolean forceShowIcon;

    public final int itemLayoutRes;

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public MenuItemAdapter(MenuBuilder menuBuilder, LayoutInflater inflater, boolean useMainList,
                           int itemLayoutRes) {
        this.useMainList = useMainList;
        this.inflater = inflater;
        this.menuBuilder = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        updateSelectedIndex();
    }

    public MenuBuilder getMenu() {
        return menuBuilder;
    }

    @Override
    public int getCount() {
        ArrayList<MenuItemImpl> items = useMainList ? menuBuilder.getVisibleItems() :
                menuBuilder.getNonActionItems();
        if (selectedPosition < 0) {
            return items.size();
        }
        // One row fewer when an item is hidden: five items with selectedPosition 2 give a count of
        // 4.
        return items.size() - 1;
    }

    @Override
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items = useMainList
                ? menuBuilder.getVisibleItems()
                : menuBuilder.getNonActionItems();
        // skip the currently selected item
        if (selectedPosition >= 0 && position >= selectedPosition) {
            // Continuing that example, positions 0 and 1 read items 0 and 1, while positions 2 and
            // 3 read items 3 and 4.
            position++;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }
        int currGroupId = getItem(position).getGroupId();
        // Position 0 is compared with its own group, so the first row never gets a divider; a
        // later row gets one only when the menu has dividers enabled and its group id differs from
        // the row above.
        int previousGroupId = position - 1 >= 0 ? getItem(position - 1).getGroupId() : currGroupId;
        // The inflated layout must be a ListMenuItemView that also implements MenuView.ItemView;
        // any other root view fails these casts with ClassCastException.
        ListMenuItemView listItemView = (ListMenuItemView) convertView;
        listItemView.setGroupDividerEnabled(menuBuilder.isGroupDividerEnabled()
                && currGroupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) convertView;
        if (forceShowIcon) {
            listItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The hidden index is recomputed before observers are told, so the count they read already
        // reflects the current expanded item.
        updateSelectedIndex();
        super.notifyDataSetChanged();
    }

    public void updateSelectedIndex() {
        // The item is matched by reference in the list this adapter shows. If it is absent or null, selectedPosition
        // becomes -1 and nothing is skipped.
        MenuItemImpl curr = menuBuilder.getExpandedItem();
        if (curr != null) {
            ArrayList<MenuItemImpl> items = useMainList
                    ? menuBuilder.getVisibleItems()
                    : menuBuilder.getNonActionItems();
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                MenuItemImpl item = items.get(i);
                if (item == curr) {
                    selectedPosition = i;
                    return;
                }
            }
        }
        selectedPosition = -1;
    }
}
