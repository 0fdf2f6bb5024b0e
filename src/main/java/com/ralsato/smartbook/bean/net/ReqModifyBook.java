/*
 * Holds the book ids, session, new display name and cover file for editing a book. It declares no
 * map helpers; ReqSyncPutBookPage.toMapFile applied to it would give the cover under the key
 * coverUrlForuser.
 */
package com.ralsato.smartbook.bean.net;

import java.io.File;
import java.io.Serializable;

/**
 * 修改我的书籍（modifyMyBook）的参数；封面 coverUrlForuser 为文件部分
 */
public class ReqModifyBook implements Serializable {

    public String bookId;
    public String mybookId;
    public String token;
    public String uid;
    public String booknameForUser;
    /**
     * A File, not a string: the cover image itself.
     */
    public File coverUrlForuser;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setMybookId(String mybookId) {
        this.mybookId = mybookId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBooknameForUser(String booknameForUser) {
        this.booknameForUser = booknameForUser;
    }

    /**
     * Stores the cover file in coverUrlForuser; it is the only setter for that field.
     */
    public void setCoverUrlForusercoverUrlForuser(File coverUrlForuser) {
        this.coverUrlForuser = coverUrlForuser;
    }
}
