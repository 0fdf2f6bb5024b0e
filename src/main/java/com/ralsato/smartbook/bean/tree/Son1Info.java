/*
 * Holds one tree node's data as public mutable fields with matching getters and setters. The
 * constructor sets only the int id, the int parent id and the label. Every other field keeps its
 * Java default (0, false or null) until a setter or a direct assignment fills it. The three
 * annotated fields carry runtime-retained markers, so reflective code can find the node's id,
 * parent id and label without knowing the field names.
 */
package com.ralsato.smartbook.bean.tree;

public class Son1Info {
    @TreeNodeId
    public  int _id;
    @TreeNodePid
    public int parentId;
    @TreeNodeLabel
    public  String name;

    /**
     * Stays 0 after construction; only setDepth or direct assignment changes it.
     */
    public  int  depth;

    public  String qNum;
    public  String url;
    /**
     * These String ids are separate from the int _id and parentId, and nothing here keeps the two
     * pairs in step.
     */
    public  String id;
    public  String pid;
    public String pidA;
    public String knowid;
    /**
     * Public, so setChecked is not the only way this flag changes.
     */
    public boolean isChecked;
    public String type;
    public String son;

    /**
     * Assigns exactly the three annotated fields, so a new node is usable wherever only id, parent
     * and label are read.
     */
    public Son1Info(int _id, int parentId, String name) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getDepth() {
        return depth;
    }

    public String getId() {
        return id;
    }

    public String getKnowid() {
        return knowid;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPid() {
        return pid;
    }

    public String getPidA() {
        return pidA;
    }

    public String getQNum() {
        return qNum;
    }

    public String getSon() {
        return son;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int get_id() {
        return _id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowid(String knowid) {
        this.knowid = knowid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidA(String pidA) {
        this.pidA = pidA;
    }

    public void setQNum(String qNum) {
        this.qNum = qNum;
    }

    public void setSon(String son) {
        this.son = son;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
