/*
 * Represents one entry in a hierarchical outline, with id, pid and name tagged by the tree
 * annotations. The page range and the child markers are held as text. outlineInfolist can also
 * hold child entries of the same type directly, so an entry can carry its own subtree.
 */
package com.ralsato.smartbook.bean;

import com.ralsato.smartbook.bean.tree.TreeNodeId;
import com.ralsato.smartbook.bean.tree.TreeNodeLabel;
import com.ralsato.smartbook.bean.tree.TreeNodePid;

import java.util.List;

public class OutlineInfo {
    /*
     pid	    整数	父目录ID
     name	    文本	目录名称
     id	    整数	目录ID
     pagestart	文本	目录对应的起始页码
     pageend	文本	目录对应的结束页码
     isson	文本	该层级下是否含有子层
     haveson	文本	该层级下子层数量
     */
    @TreeNodePid
    public int pid;
    @TreeNodeLabel
    public String name;
    @TreeNodeId
    public int id;
    public String pagestart;
    public String pageend;
    /**
     * isson and haveson are Strings, so any yes/no or count check has to parse them first.
     */
    public String isson;
    public String haveson;
    /**
     * Null until set. toString prints this list, and each child's toString prints its own list, so
     * a deep outline produces one long nested string.
     */
    public List<OutlineInfo> outlineInfolist;

    public String getHaveson() {
        return haveson;
    }

    public int getId() {
        return id;
    }

    public String getIsson() {
        return isson;
    }

    public String getName() {
        return name;
    }

    public List<OutlineInfo> getOutlineInfolist() {
        return outlineInfolist;
    }

    public String getPageend() {
        return pageend;
    }

    public String getPagestart() {
        return pagestart;
    }

    public int getPid() {
        return pid;
    }

    public void setHaveson(String haveson) {
        this.haveson = haveson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsson(String isson) {
        this.isson = isson;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutlineInfolist(List<OutlineInfo> outlineInfolist) {
        this.outlineInfolist = outlineInfolist;
    }

    public void setPageend(String pageend) {
        this.pageend = pageend;
    }

    public void setPagestart(String pagestart) {
        this.pagestart = pagestart;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "OutlineInfo{" +
                "pid=" + pid +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", pagestart='" + pagestart + '\'' +
                ", pageend='" + pageend + '\'' +
                ", isson='" + isson + '\'' +
                ", haveson='" + haveson + '\'' +
                ", outlineInfolist=" + outlineInfolist +
                '}';
    }
}
