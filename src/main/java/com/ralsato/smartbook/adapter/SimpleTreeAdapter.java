/*
 * Draws each tree row from the list_item layout for TreeListViewAdapter, which supplies the node
 * and applies the indentation. A node's name carries both a label and a page number, split on the
 * separator. The row's icon follows node.getIcon(), and its checkbox is hidden in both branches.
 */
package com.ralsato.smartbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsato.smartbook.bean.Node;
import com.ralsato.smartbooklib.R;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Passed to String.split, which reads it as a regular expression; ";" has no special meaning
     * there.
     */
    public String separator = ";";
    // 按分号切割后的数组，第0项为名称，第1项为页数
    public String[] nameParts = new String[4];

    /**
     * spinnerItemSelect goes to the superclass as the default expand level used when the node tree
     * is built.
     */
    public SimpleTreeAdapter(ListView mTree, Context context,
                             List<T> datas, int spinnerItemSelect) throws IllegalAccessException {
        super(mTree, context, datas, spinnerItemSelect);
    }

    @Override
    public View getItemView(Node node, int position, View convertView,
                            ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows inflate the layout once and store their view lookups in the tag; recycled rows
        // read them back instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent,
                    false);
            viewHolder = new ViewHolder();

            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.pageNum = (TextView) convertView.findViewById(R.id.page_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An icon of -1 means no icon; INVISIBLE rather than GONE keeps its space, so labels line
        // up with sibling rows that have one.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        // Each name needs at least one separator: "Unit 1;12" gives label "Unit 1" and page "12".
        // The shared nameParts field is overwritten on every row.
        nameParts = node.getName().split(separator);

        viewHolder.label.setText(nameParts[0]);
        viewHolder.pageNum.setText(nameParts[1]);

        return convertView;
    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView pageNum;
        public CheckBox checkBox;

        private ViewHolder() {
        }
    }
}
