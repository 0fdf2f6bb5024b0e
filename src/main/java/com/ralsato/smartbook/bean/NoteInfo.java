/*
 * Holds one note record as public fields with plain getters and setters, so direct field access
 * and the accessors read and write the same state, with no checks or conversion. Every value
 * except top_state is a String, including the ids, the timestamps and the deletion flag, so any
 * parsing or formatting happens outside this class. It is Serializable with a fixed
 * serialVersionUID, so a whole instance can go through Java serialization, and toString renders
 * every field as text.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;

public class NoteInfo implements Serializable{
    /**
     * Set by hand rather than computed by the JVM, so earlier serialized notes still load after
     * compatible field changes; changing this number makes them fail to deserialize.
     */
    public static final long serialVersionUID = 42208976L;
    /*
  id	整数	笔记本唯一标识,自增长
  notename	文本	笔记名称
  notebook_id	整数	笔记本id(是笔记本的id,不是笔记本的唯一标识标)
  content	文本	笔记内容 (不包含标签的笔记内容)
  top_state	布尔	笔记本置顶状态： 0表示不置顶（默认）, 1表示置顶
  del_flag	布尔	是否已被删除
  modify_user	文本	修改用户
  modify_time	日期时间	修改时间
  create_time	日期时间	创建时间
  create_user	文本	创建用户
  imageFirstURL 首张笔记图片路径
  imageSecondURL    第二张笔记图片的路径
  imageThirdURL     第三张笔记图片路径
  contentText    笔记文本内容 (不包含标签的文本内容)
  */
    public String id;
    public String notename;
    public String notebook_id;
    public String content;
    /**
     * The only primitive field, so a new instance starts at 0 rather than null, which is the
     * default state described in the notes above.
     */
    public int top_state;
    /**
     * Kept as text, not a boolean, so callers compare strings, and a note that was never set holds
     * null.
     */
    public String del_flag;
    public String modify_user;
    /**
     * Both timestamps are raw text; nothing in this class parses, validates or orders them.
     */
    public String modify_time;
    public String create_time;
    public String create_user;
    /**
     * The image paths are three separate fields rather than a list, so this class carries at most
     * three image paths per note.
     */
    public String imageFirstURL;
    public String imageSecondURL;
    public String imageThirdURL;
    public String contentText;

    public String getContent() {
        return content;
    }

    public String getContentText() {
        return contentText;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public String getNotebook_id() {
        return notebook_id;
    }

    public String getId() {
        return id;
    }

    public String getImageFirstURL() {
        return imageFirstURL;
    }

    public String getImageSecondURL() {
        return imageSecondURL;
    }

    public String getImageThirdURL() {
        return imageThirdURL;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getModify_user() {
        return modify_user;
    }

    public String getNotename() {
        return notename;
    }

    public int getTop_state() {
        return top_state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageFirstURL(String imageFirstURL) {
        this.imageFirstURL = imageFirstURL;
    }

    public void setImageSecondURL(String imageSecondURL) {
        this.imageSecondURL = imageSecondURL;
    }

    public void setImageThirdURL(String imageThirdURL) {
        this.imageThirdURL = imageThirdURL;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setModify_user(String modify_user) {
        this.modify_user = modify_user;
    }

    public void setNotebook_id(String notebook_id) {
        this.notebook_id = notebook_id;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setTop_state(int top_state) {
        this.top_state = top_state;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, the int top_state included, so an unset String
        // prints as 'null', and the full note content is included, which can make a single log
        // line very long.
        return "NoteInfo{" +
                "id='" + id + '\'' +
                ", notename='" + notename + '\'' +
                ", notebook_id='" + notebook_id + '\'' +
                ", content='" + content + '\'' +
                ", top_state='" + top_state + '\'' +
                ", del_flag='" + del_flag + '\'' +
                ", modify_user='" + modify_user + '\'' +
                ", modify_time='" + modify_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", create_user='" + create_user + '\'' +
                ", imageFirstURL='" + imageFirstURL + '\'' +
                ", imageSecondURL='" + imageSecondURL + '\'' +
                ", imageThirdURL='" + imageThirdURL + '\'' +
                ", contentText='" + contentText + '\'' +
                '}';
    }
}
