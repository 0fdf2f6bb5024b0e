/*
 * Builds one database session that owns a data-access object for each of seventeen tables and
 * exposes them through public fields and getters. The constructor works in three fixed phases.
 * First it takes each table's config from the supplied map and sets up its identity scope. Then it
 * builds each DAO on that prepared config, with this session as owner. Finally it registers each
 * DAO under its entity class with the base AbstractDaoSession. The configs are the state that the
 * DAOs and clear() share, and clear() empties every table's entity cache at once.
 */
package com.ralsato.smartbook.DB.greendao;

import com.ralsato.smartbook.bean.AnswerInfo;
import com.ralsato.smartbook.bean.BookCoursewareLocal;
import com.ralsato.smartbook.bean.BookInfo;
import com.ralsato.smartbook.bean.BookNoteNameInfo;
import com.ralsato.smartbook.bean.BookOutlineInfo;
import com.ralsato.smartbook.bean.BookPageInfo;
import com.ralsato.smartbook.bean.BookSearchHistoryInfo;
import com.ralsato.smartbook.bean.CoursewareInfo;
import com.ralsato.smartbook.bean.JobInfo;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.OffLineDotInfo;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbook.bean.SearchHistoryInfo;
import com.ralsato.smartbook.bean.SpecialAreaInfo;
import com.ralsato.smartbook.pregnant_bean.BookStatus;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Extends AbstractDaoSession, which keeps the Database passed to super(db) and the registry that
 * registerDao fills, so session-level calls such as insert(entity) can find the DAO for the
 * entity's class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, holding that table's metadata and, after initIdentityScope, its
     * identity scope. The fields are final, so each is assigned exactly once in the constructor
     * and clear() works on those same objects.
     */
    public final DaoConfig answerInfoDaoConfig;
    public final DaoConfig bookCoursewareLocalDaoConfig;
    public final DaoConfig bookInfoDaoConfig;
    public final DaoConfig bookNoteNameInfoDaoConfig;
    public final DaoConfig bookOutlineInfoDaoConfig;
    public final DaoConfig bookPageInfoDaoConfig;
    public final DaoConfig bookSearchHistoryInfoDaoConfig;
    public final DaoConfig coursewareInfoDaoConfig;
    public final DaoConfig jobInfoDaoConfig;
    public final DaoConfig microClassInfoDaoConfig;
    public final DaoConfig offLineDotInfoDaoConfig;
    public final DaoConfig pdfFileInfoDaoConfig;
    public final DaoConfig recordBeanDaoConfig;
    public final DaoConfig searchHistoryInfoDaoConfig;
    public final DaoConfig specialAreaInfoDaoConfig;
    public final DaoConfig bookStatusDaoConfig;
    public final DaoConfig favouriteInfoBeanDaoConfig;

    /**
     * Each DAO wraps the matching config above and keeps a reference back to this session. They
     * are created only after every config is ready.
     */
    public final AnswerInfoDao answerInfoDao;
    public final BookCoursewareLocalDao bookCoursewareLocalDao;
    public final BookInfoDao bookInfoDao;
    public final BookNoteNameInfoDao bookNoteNameInfoDao;
    public final BookOutlineInfoDao bookOutlineInfoDao;
    public final BookPageInfoDao bookPageInfoDao;
    public final BookSearchHistoryInfoDao bookSearchHistoryInfoDao;
    public final CoursewareInfoDao coursewareInfoDao;
    public final JobInfoDao jobInfoDao;
    public final MicroClassInfoDao microClassInfoDao;
    public final OffLineDotInfoDao offLineDotInfoDao;
    public final PdfFileInfoDao pdfFileInfoDao;
    public final RecordBeanDao recordBeanDao;
    public final SearchHistoryInfoDao searchHistoryInfoDao;
    public final SpecialAreaInfoDao specialAreaInfoDao;
    public final BookStatusDao bookStatusDao;
    public final FavouriteInfoBeanDao favouriteInfoBeanDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the seventeen DAO classes used
     * below. If an entry is missing, get returns null, the clone() call throws
     * NullPointerException and no session is built. The same type is applied to every table:
     * IdentityScopeType.None gives no caching, while IdentityScopeType.Session caches loaded
     * entities by key for this session's lifetime.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) must come first in a Java constructor; the base class stores the database this
        // session works on.
        super(db);

        // The field and the DAO below receive the value returned by clone(), not the object stored
        // in the map. The initIdentityScope(type) call is made on that returned value.
        answerInfoDaoConfig = daoConfigMap.get(AnswerInfoDao.class).clone();
        answerInfoDaoConfig.initIdentityScope(type);

        // Every remaining table follows the same two steps. Adding a table means adding a block
        // here, a DAO construction below, a registerDao call and a line in clear().
        bookCoursewareLocalDaoConfig = daoConfigMap.get(BookCoursewareLocalDao.class).clone();
        bookCoursewareLocalDaoConfig.initIdentityScope(type);

        bookInfoDaoConfig = daoConfigMap.get(BookInfoDao.class).clone();
        bookInfoDaoConfig.initIdentityScope(type);

        bookNoteNameInfoDaoConfig = daoConfigMap.get(BookNoteNameInfoDao.class).clone();
        bookNoteNameInfoDaoConfig.initIdentityScope(type);

        bookOutlineInfoDaoConfig = daoConfigMap.get(BookOutlineInfoDao.class).clone();
        bookOutlineInfoDaoConfig.initIdentityScope(type);

        bookPageInfoDaoConfig = daoConfigMap.get(BookPageInfoDao.class).clone();
        bookPageInfoDaoConfig.initIdentityScope(type);

        bookSearchHistoryInfoDaoConfig = daoConfigMap.get(BookSearchHistoryInfoDao.class).clone();
        bookSearchHistoryInfoDaoConfig.initIdentityScope(type);

        coursewareInfoDaoConfig = daoConfigMap.get(CoursewareInfoDao.class).clone();
        coursewareInfoDaoConfig.initIdentityScope(type);

        jobInfoDaoConfig = daoConfigMap.get(JobInfoDao.class).clone();
        jobInfoDaoConfig.initIdentityScope(type);

        microClassInfoDaoConfig = daoConfigMap.get(MicroClassInfoDao.class).clone();
        microClassInfoDaoConfig.initIdentityScope(type);

        offLineDotInfoDaoConfig = daoConfigMap.get(OffLineDotInfoDao.class).clone();
        offLineDotInfoDaoConfig.initIdentityScope(type);

        pdfFileInfoDaoConfig = daoConfigMap.get(PdfFileInfoDao.class).clone();
        pdfFileInfoDaoConfig.initIdentityScope(type);

        recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);

        searchHistoryInfoDaoConfig = daoConfigMap.get(SearchHistoryInfoDao.class).clone();
        searchHistoryInfoDaoConfig.initIdentityScope(type);

        specialAreaInfoDaoConfig = daoConfigMap.get(SpecialAreaInfoDao.class).clone();
        specialAreaInfoDaoConfig.initIdentityScope(type);

        bookStatusDaoConfig = daoConfigMap.get(BookStatusDao.class).clone();
        bookStatusDaoConfig.initIdentityScope(type);

        favouriteInfoBeanDaoConfig = daoConfigMap.get(FavouriteInfoBeanDao.class).clone();
        favouriteInfoBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are initialised, because each constructor receives
        // its config with the identity scope already in place. Passing this links each DAO to the
        // session.
        answerInfoDao = new AnswerInfoDao(answerInfoDaoConfig, this);
        bookCoursewareLocalDao = new BookCoursewareLocalDao(bookCoursewareLocalDaoConfig, this);
        bookInfoDao = new BookInfoDao(bookInfoDaoConfig, this);
        bookNoteNameInfoDao = new BookNoteNameInfoDao(bookNoteNameInfoDaoConfig, this);
        bookOutlineInfoDao = new BookOutlineInfoDao(bookOutlineInfoDaoConfig, this);
        bookPageInfoDao = new BookPageInfoDao(bookPageInfoDaoConfig, this);
        bookSearchHistoryInfoDao = new BookSearchHistoryInfoDao(bookSearchHistoryInfoDaoConfig, this);
        coursewareInfoDao = new CoursewareInfoDao(coursewareInfoDaoConfig, this);
        jobInfoDao = new JobInfoDao(jobInfoDaoConfig, this);
        microClassInfoDao = new MicroClassInfoDao(microClassInfoDaoConfig, this);
        offLineDotInfoDao = new OffLineDotInfoDao(offLineDotInfoDaoConfig, this);
        pdfFileInfoDao = new PdfFileInfoDao(pdfFileInfoDaoConfig, this);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        searchHistoryInfoDao = new SearchHistoryInfoDao(searchHistoryInfoDaoConfig, this);
        specialAreaInfoDao = new SpecialAreaInfoDao(specialAreaInfoDaoConfig, this);
        bookStatusDao = new BookStatusDao(bookStatusDaoConfig, this);
        favouriteInfoBeanDao = new FavouriteInfoBeanDao(favouriteInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO in the base session, so session calls that take an
        // entity are routed by the entity's class. A class that is not listed here cannot be found
        // through the session.
        registerDao(AnswerInfo.class, answerInfoDao);
        registerDao(BookCoursewareLocal.class, bookCoursewareLocalDao);
        registerDao(BookInfo.class, bookInfoDao);
        registerDao(BookNoteNameInfo.class, bookNoteNameInfoDao);
        registerDao(BookOutlineInfo.class, bookOutlineInfoDao);
        registerDao(BookPageInfo.class, bookPageInfoDao);
        registerDao(BookSearchHistoryInfo.class, bookSearchHistoryInfoDao);
        registerDao(CoursewareInfo.class, coursewareInfoDao);
        registerDao(JobInfo.class, jobInfoDao);
        registerDao(MicroClassInfo.class, microClassInfoDao);
        registerDao(OffLineDotInfo.class, offLineDotInfoDao);
        registerDao(PdfFileInfo.class, pdfFileInfoDao);
        registerDao(RecordBean.class, recordBeanDao);
        registerDao(SearchHistoryInfo.class, searchHistoryInfoDao);
        registerDao(SpecialAreaInfo.class, specialAreaInfoDao);
        registerDao(BookStatus.class, bookStatusDao);
        registerDao(FavouriteInfoBean.class, favouriteInfoBeanDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config the constructor prepared, in the same order. This list must be
     * kept in step with the constructor, or a newly added table's config is left out. The DAO
     * fields themselves are left in place.
     */
    public void clear() {
        // With a caching scope type, clearing means a later load by key reads the row from the
        // cursor again instead of returning the cached object. Rows loaded before the call then
        // come back as new object instances.
        answerInfoDaoConfig.clearIdentityScope();
        bookCoursewareLocalDaoConfig.clearIdentityScope();
        bookInfoDaoConfig.clearIdentityScope();
        bookNoteNameInfoDaoConfig.clearIdentityScope();
        bookOutlineInfoDaoConfig.clearIdentityScope();
        bookPageInfoDaoConfig.clearIdentityScope();
        bookSearchHistoryInfoDaoConfig.clearIdentityScope();
        coursewareInfoDaoConfig.clearIdentityScope();
        jobInfoDaoConfig.clearIdentityScope();
        microClassInfoDaoConfig.clearIdentityScope();
        offLineDotInfoDaoConfig.clearIdentityScope();
        pdfFileInfoDaoConfig.clearIdentityScope();
        recordBeanDaoConfig.clearIdentityScope();
        searchHistoryInfoDaoConfig.clearIdentityScope();
        specialAreaInfoDaoConfig.clearIdentityScope();
        bookStatusDaoConfig.clearIdentityScope();
        favouriteInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls yield the same
     * DAO object that the public final field holds.
     */
    public AnswerInfoDao getAnswerInfoDao() {
        return answerInfoDao;
    }

    public BookCoursewareLocalDao getBookCoursewareLocalDao() {
        return bookCoursewareLocalDao;
    }

    public BookInfoDao getBookInfoDao() {
        return bookInfoDao;
    }

    public BookNoteNameInfoDao getBookNoteNameInfoDao() {
        return bookNoteNameInfoDao;
    }

    public BookOutlineInfoDao getBookOutlineInfoDao() {
        return bookOutlineInfoDao;
    }

    public BookPageInfoDao getBookPageInfoDao() {
        return bookPageInfoDao;
    }

    public BookSearchHistoryInfoDao getBookSearchHistoryInfoDao() {
        return bookSearchHistoryInfoDao;
    }

    public CoursewareInfoDao getCoursewareInfoDao() {
        return coursewareInfoDao;
    }

    public JobInfoDao getJobInfoDao() {
        return jobInfoDao;
    }

    public MicroClassInfoDao getMicroClassInfoDao() {
        return microClassInfoDao;
    }

    public OffLineDotInfoDao getOffLineDotInfoDao() {
        return offLineDotInfoDao;
    }

    public PdfFileInfoDao getPdfFileInfoDao() {
        return pdfFileInfoDao;
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }

    public SearchHistoryInfoDao getSearchHistoryInfoDao() {
        return searchHistoryInfoDao;
    }

    public SpecialAreaInfoDao getSpecialAreaInfoDao() {
        return specialAreaInfoDao;
    }

    public BookStatusDao getBookStatusDao() {
        return bookStatusDao;
    }

    public FavouriteInfoBeanDao getFavouriteInfoBeanDao() {
        return favouriteInfoBeanDao;
    }

}
