/*
 * Immutable popup menu entry; its itemId doubles as the adapter row id that click listeners
 * receive.
 */
package com.ralsato.commonlibrary.UI.popmenu;

/**
 * 弹出菜单的一项：图标、id、标题。
 */
public class MenuItem {
    public final int iconRes;
    public final int itemId;
    public final String title;

    public MenuItem(int iconRes, int itemId, String title) {
        this.iconRes = iconRes;
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }
}
