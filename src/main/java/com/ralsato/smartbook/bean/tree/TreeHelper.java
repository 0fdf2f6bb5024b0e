package com.ralsato.smartbook.bean.tree;

import com.ralsato.smartbook.bean.Node;
import com.ralsato.smartbooklib.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the outline tree for TreeListViewAdapter. Beans mark their id, parent id and label fields
 * with @TreeNodeId, @TreeNodePid and @TreeNodeLabel. A node whose parent id matches no node is a
 * root. Leaves carry icon -1, branches the expanded or collapsed arrow.
 */
public class TreeHelper {

    /** All nodes in display order (each parent followed by its children); levels below defaultExpandLevel start expanded. */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = convertToNodes(datas);
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /** The nodes to show: roots, and nodes whose parent is expanded. Icons follow the expand flags. */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> convertToNodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas == null) {
            return nodes;
        }
        for (T t : datas) {
            Node node = new Node();
            for (Field field : t.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    node.setId(field.getInt(t));
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    node.setpId(field.getInt(t));
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    node.setName((String) field.get(t));
                }
            }
            nodes.add(node);
        }
        for (Node child : nodes) {
            for (Node parent : nodes) {
                if (child != parent && child.getpId() == parent.getId()) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                    break;
                }
            }
        }
        for (Node node : nodes) {
            setNodeIcon(node);
        }
        return nodes;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int level) {
        result.add(node);
        if (level < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
        setNodeIcon(node);
    }

    private static void setNodeIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? R.drawable.tree_ex : R.drawable.tree_ec);
        }
    }
}
