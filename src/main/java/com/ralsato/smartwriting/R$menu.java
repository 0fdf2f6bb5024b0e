/*
 * Holds int ids for two menu resources, both in 0x7f0d.
 */
package com.ralsato.smartwriting;

public final class R$menu {
    public static final int __picker_menu_picker = 0x7f0d0000;
    public static final int __picker_menu_preview = 0x7f0d0001;
}
