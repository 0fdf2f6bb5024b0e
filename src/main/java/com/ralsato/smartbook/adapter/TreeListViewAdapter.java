/*
 * Shows a tree of nodes in a ListView as a flat, indented list. The constructor turns the data
 * into sortedNodes through TreeHelper, derives visibleNodes from it, and installs a click handler
 * on the ListView. A click on a non-leaf row flips its expand flag and rebuilds visibleNodes from
 * the full sortedNodes. Subclasses draw rows through getItemView, and getView adds indentation by
 * depth. The constructor does not attach this adapter to the ListView; the caller must do that.
 */
package com.ralsato.smartbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralsato.smartbook.bean.Node;
import com.ralsato.smartbook.bean.tree.TreeHelper;

import java.util.List;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * 排序后的全部节点数据
     */
    public List<Node> sortedNodes;
    /**
     * 过滤后的节点数据，用于展示的节点数据
     */
    public List<Node> visibleNodes;
    public OnTreeNodeClickListener treeNodeClickListener;

    /**
     * IllegalAccessException comes from TreeHelper.getSortedNodes and is passed on unchanged.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        sortedNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // 过滤出需要显示的node数据
        visibleNodes = TreeHelper.filterVisibleNode(sortedNodes);
        inflater = LayoutInflater.from(context);

        // 如果单击了node，根据node是否伸开，来确定是否需要添加和移除对子node的显示
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling runs first, so the listener receives the node and list as rebuilt after
                // the expand change.
                toggleNode(position);

                if (treeNodeClickListener != null) {
                    treeNodeClickListener.onNodeClick(visibleNodes.get(position), position, visibleNodes);
                }
            }
        });
    }

    /**
     * Returns null when no listener was set, the same case the click handler checks for.
     */
    public static OnTreeNodeClickListener getOnTreeNodeClickListener(TreeListViewAdapter adapter) {
        return adapter.treeNodeClickListener;
    }

    /**
     * 响应用户的点击事情
     *
     * @param position
     */
    public void toggleNode(int position) {
        Node no = visibleNodes.get(position);
        if (no != null) {
            // Leaf rows leave both the expand state and visibleNodes untouched, so clicking them
            // only reaches the listener.
            if (!no.isLeaf()) {
                // 根据用户点击的位置，判断当前节点是否已经伸开，然后取反其值
                no.setExpand(!no.isExpand());
                // 根据表格点击展开/收起状态，筛选出需要展示的节点信息
                visibleNodes = TreeHelper.filterVisibleNode(sortedNodes);
                // Filtering always starts from sortedNodes, which holds every node, and only the
                // clicked node's flag was changed, so a subtree shown again keeps its children's
                // own expand states.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever visibleNodes changes and do not identify a
        // node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = visibleNodes.get(position);

        View view = getItemView(node, position, convertView, parent);

        // Left padding is 30 px per level, so level 2 gives 60. It is set after getItemView, so it
        // replaces any padding a recycled view carried.
        view.setPadding(node.getLevel() * 30, 3, 3, 3);
        return view;

    }

    public void setOnTreeNodeClickListener(
            OnTreeNodeClickListener onTreeNodeClickListener) {
        this.treeNodeClickListener = onTreeNodeClickListener;
    }

    public abstract View getItemView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * 点击节点的监听器接口
     *
     */
    public interface OnTreeNodeClickListener {
        void onNodeClick(Node node, int position, List<Node> visibleNodes);
    }

}
