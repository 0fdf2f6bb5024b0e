/*
 * Tree node for an expandable list. Each node links up to its parent and down to a mutable
 * children list, and depth and expansion are read through those links. getLevel counts the hops to
 * the root, isParentExpand reads the parent's flag, and setExpand(false) collapses the whole
 * subtree below. pId is a separate number that nothing in this class checks against parent, so the
 * code that builds the tree must set parent and children consistently.
 */
package com.ralsato.smartbook.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {
  /**
   * 节点ID
   */
  public int id;

  /**
   * 根节点pId为0
   */
  public int pId = 0;

  public boolean isChecked;

  /**
   * 节点名称
   */
  public String name;

  /**
   * 资源地址
   */
  public String url;

  /**
   * 图标资源
   */
  public int icon;

  /**
   * Written only by setLevel and printed by toString; getLevel ignores this field and recomputes
   * depth from parent.
   */
  public int level;

  /**
   * 是否扩张
   */
  public boolean isExpand = false;

  /**
   * 父节点
   */
  public Node parent;

  /**
   * 子节点
   */
  public List<Node> children = new ArrayList<>();

  public Node() {
  }

  /**
   * Leaves parent null and children empty, so the node counts as both root and leaf until it is
   * linked.
   */
  public Node(int id, int pId, String name) {
    super();
    this.id = id;
    this.pId = pId;
    this.name = name;
  }

  public List<Node> getChildren() {
    return children;
  }

  public int getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  public int getLevel() {

    // Finds depth by recursing up the parent chain: a root gives 0, its child 1, and a grandchild
    // 2.
    return parent == null ? 0 : parent.getLevel() + 1;
  }

  public String getName() {
    return name;
  }

  public Node getParent() {
    return parent;
  }

  public String getUrl() {
    return url;
  }

  public int getpId() {
    return pId;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isExpand() {
    return isExpand;
  }

  /**
   * Relies on children being non-null, since setChildren stores whatever list it is given.
   */
  public boolean isLeaf() {
    return children.size() == 0;
  }

  public boolean isParentExpand() {
    // A root has no parent that could be expanded, so it reports false.
    if (parent == null)
      return false;
    return parent.isExpand();
  }

  public boolean isRoot() {
    return parent == null;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public void setChildren(List<Node> children) {
    this.children = children;
  }

  public void setExpand(boolean isExpand) {
    this.isExpand = isExpand;
    // Collapsing cascades to every descendant, so a node reopened later shows its children still
    // closed; expanding changes only this node.
    if (!isExpand) {
      for (Node node : children) {
        node.setExpand(isExpand);
      }
    }
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParent(Node parent) {
    this.parent = parent;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setpId(int pId) {
    this.pId = pId;
  }

  /**
   * Prints the stored level field, which can differ from getLevel().
   */
  @Override public String toString() {
    return new StringBuffer().append("[Node]").append(" pid=").append(pId)
        .append(" id=")
        .append(id)
        .append(" name=")
        .append(name)
        .append(" level=")
        .append(level)
        .append(" hasChild=")
        .append(children.size() > 0)
        .append(" isExpand=")
        .append(isExpand())
        .append(" isParentExpand=")
        .append(isParentExpand())
        .toString();
  }
}
