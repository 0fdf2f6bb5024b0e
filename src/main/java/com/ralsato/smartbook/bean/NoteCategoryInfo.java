/*
 * Serializable note category with an id, a name and two separate int counts, noteNum and count;
 * nothing in this class relates the two counts to each other.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;

public class NoteCategoryInfo implements Serializable {

  public String id;
  public String notename;
  public int noteNum;
  public int count;

  public int getCount() {
    return count;
  }

  public String getId() {
    return id;
  }

  public int getNoteNum() {
    return noteNum;
  }

  public String getNotename() {
    return notename;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNoteNum(int noteNum) {
    this.noteNum = noteNum;
  }

  public void setNotename(String notename) {
    this.notename = notename;
  }

  /**
   * The output labels the notename field as noteName.
   */
  @Override public String toString() {
    return "NoteCategoryInfo{" +
        "id='" + id + '\'' +
        ", noteName='" + notename + '\'' +
        ", noteNum=" + noteNum +
        ", count=" + count +
        '}';
  }
}
