package com.ralsato.smartbook.bean;

import com.ralsato.smartbook.DB.greendao.BookPageInfoDao;
import com.ralsato.smartbook.DB.greendao.DaoSession;
import com.ralsato.smartbook.DB.greendao.SpecialAreaInfoDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 图书页码表
 */
@Entity
public class BookPageInfo {

    @Id
    public long pageid;
    @ToMany(referencedJoinProperty = "specialAreaId")
    public List<SpecialAreaInfo> specialAreaInfos;

    public String bookId;  //书籍id
    public String pageindex;  //页码
    public String pageurl; //对应页码的地址

    @Generated(hash = 1861233052)
    public transient DaoSession daoSession;

    @Generated(hash = 2057471888)
    public transient BookPageInfoDao myDao;

    public BookPageInfo(long pageid, String bookId, String pageindex, String pageurl) {
        this.pageid = pageid;
        this.bookId = bookId;
        this.pageindex = pageindex;
        this.pageurl = pageurl;
    }

    @Generated(hash = 1751502294)
    public BookPageInfo() {
    }


    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 2142623332)
    public List<SpecialAreaInfo> getSpecialAreaInfos() {
        if (specialAreaInfos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SpecialAreaInfoDao targetDao = daoSession.getSpecialAreaInfoDao();
            List<SpecialAreaInfo> specialAreaInfosNew = targetDao
                    ._queryBookPageInfo_SpecialAreaInfos(pageid);
            synchronized (this) {
                if (specialAreaInfos == null) {
                    specialAreaInfos = specialAreaInfosNew;
                }
            }
        }
        return specialAreaInfos;
    }

    public void setSpecialAreaInfos(List<SpecialAreaInfo> specialAreaInfos) {
        this.specialAreaInfos = specialAreaInfos;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 281365727)
    public synchronized void resetSpecialAreaInfos() {
        specialAreaInfos = null;
    }


    public String getBookId() {
        return this.bookId;
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public void setPageid(long pageid) {
        this.pageid = pageid;
    }

    public long getPageid() {
        return this.pageid;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 170271157)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBookPageInfoDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
