/*
 * Shows a list of strings as rows built from the item_font_setting layout, with each string
 * written into that row's text view.
 */
package com.ralsato.smartbook.adapter;

import com.ralsato.smartbooklib.R;

import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.ItemViewHolder;

public class FontSettingAdapter extends BaseItemAdapter<String, ItemViewHolder> {

    public FontSettingAdapter(List<String> mData) {
        super(R.layout.item_font_setting, mData);
    }

    /**
     * Called once per row with that row's string; only tv_content is set, so every other view in
     * the row keeps its layout values.
     */
    @Override
    public void convert(ItemViewHolder holder, String item) {
        holder.setText(R.id.tv_content,item);
    }
}
