/*
 * Application subclass that holds process-wide state: a pen device created on demand, an in-memory
 * cache of dots per page, and per-user sync values in shared preferences. onCreate records the
 * instance, starts channel analytics from manifest metadata and sets up the database with upgrade
 * support. The backend getters each return ApiUrls2.backend for a slot with a default string.
 * PenFactory builds the pen from the stored pen type on the first getPen or initPen call, and the
 * pen is closed by releasePen or onTerminate.
 */
package com.ralsato.smartbook;

import android.app.Application;
import android.content.Context;

import com.ralsato.commonlibrary.FApplication;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.metadata.MetadataUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.DB.DatabaseUtils;
import com.ralsato.smartbook.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls2;
import unnamed.BluetoothPrinter;
import unnamed.ChannelAnalytics;
import unnamed.RalsatoDot;
import androidx.multidex.MultiDex;
import unnamed.PenFactory;
import unnamed.PenSettingStore;
import unnamed.PenType;
import unnamed.UserInfoProvider;

public class PregnantApplication extends FApplication {

    /*////////////////////////////////////////////////////////////////////////////////////////////
     ///////////////////////////            Static Area           /////////////////////////////
     ////////////////////////////////////////////////////////////////////////////////////////////

     */
    public static PregnantApplication instance;

    /**
     * Keyed by bookId and pageId joined with an underscore, for example book 12 page 3 gives
     * "12_3". getDotCache returns this same map, so changes callers make to it show up in the
     * cache.
     */
    public static HashMap<String, List<RalsatoDot>> dotCache = new HashMap<>();
    public static HashMap<String, List<RalsatoDot>>  getDotCache()
    {
        return dotCache;
    }

    /**
     * Null until initPen succeeds, and null again after releasePen or a failed initialization.
     */
    public BluetoothPrinter pen;

    /**
     * Set only through setPenType; initPen reads the pen type from PenSettingStore, not from this
     * field.
     */
    public String penType;

    public String getPenType()
    {
        return penType;
    }

    /**
     * These two wrappers are synchronized on this instance, so initialization and release through
     * them never overlap each other.
     */
    public synchronized void initPenSync()
    {
        initPen(this);
    }

    public synchronized void releasePenSync()
    {
        releasePen();
    }

    /**
     * An existing pen object is reused and initialized again. A RuntimeException is swallowed
     * and leaves pen null, so the next getPen tries again.
     */
    public final void initPen(Application application)
    {
        // The type is read from settings on every call, but if a pen already exists it is
        // initialized again as it is, even when the stored type has changed since it was built.
        PenType penType = PenSettingStore.loadPenType(this);
        String nameMsg = "the pen type is " + penType.name();
        String codeMsg = "the pen type is =" + penType.getCode();
        try
        {
            if (pen == null)
            {
                pen = PenFactory.createPen(penType);
            }
            pen.initialize(application);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            pen = null;
        }
    }

    /**
     * Closes and drops the pen, so the next getPen builds a new one.
     */
    public final void releasePen(){
        if (pen!=null)
        {
            pen.close();
            pen= null;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // ApplicationUtils is set up first because the sync helpers reach the context through
        // ApplicationUtils.getApp().
        ApplicationUtils.init(this);
        instance = this;

        //注册渠道账号KEY
        String channelKey = MetadataUtils.getValue(this, "UMENG_CHANNEL_KEY", "");

        //渠道标识
        String umengChannel = MetadataUtils.getValue(this, "UMENG_CHANNEL", "zyapk");

        // If the manifest lacks these metadata entries, the defaults given to getValue are used,
        // "zyapk" for the channel.
        ChannelAnalytics.init(this, channelKey, umengChannel, null);

        //数据库升级
        DatabaseUtils.setupDatabaseSupportUpgrade(this, "commonlibrary.db");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        releasePen();
    }

    @Override
    public String getServerName() {
        return ApiUrls2.backend(1, "server.example");
    }

    @Override
    public boolean showLogDetail() {
        return false;
    }

    @Override
    public String getServerCert() {
        return ApiUrls2.backend(2, "mamapen.cer");
    }

    @Override
    public String getCertIssueName() {
        return ApiUrls2.backend(4, "CN=Let's Encrypt Authority X3,O=Let's Encrypt,C=US");
    }

    @Override
    public String getCertSubjectName() {
        return ApiUrls2.backend(3, "CN=server.example");
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

        // MultiDex.install runs in attachBaseContext, after super, so classes in secondary dex
        // files can load before onCreate.
        MultiDex.install(this);
    }

    /**
     * Stores the current time in whole seconds as a string; for example, a clock of 5000 ms stores
     * "5". The key joins the current user's id, the book id and the name, so each user keeps
     * separate times.
     */
    public static synchronized void saveSyncTime(String bookId, String name){
        UserInfo info = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        SharedPreferencesUtils.setParam(ApplicationUtils.getApp(), "BOOK_SYNC_TIME" + info.getId() + "_" + bookId + "_" + name, String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static String getSyncTime(String bookId, String name){
        UserInfo info = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        // The same key as saveSyncTime. It returns "0" when nothing is stored.
        return (String) SharedPreferencesUtils.getParam(ApplicationUtils.getApp(), "BOOK_SYNC_TIME" + info.getId() + "_" + bookId + "_" + name, "0");
    }

    public BluetoothPrinter getPen()
    {
        // initPen is tried again whenever pen is null, so this can still return null if
        // initialization fails again.
        if (pen==null)
        {
            initPen(this);
        }
        return pen;
    }

    public void setPenType(String penType)
    {
        this.penType = penType;
    }

    /**
     * Uses the same BOOK_SYNC_TIME key as saveSyncTime, so a value saved for the same book and
     * name replaces a stored time, and the other way round.
     */
    public static synchronized void saveSyncValue(String bookId, String name, String value){
        UserInfo info = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        SharedPreferencesUtils.setParam(ApplicationUtils.getApp(), "BOOK_SYNC_TIME" + info.getId() + "_" + bookId + "_" + name, value);
    }

    public static String getSyncValue(String bookId,String name){
        UserInfo info = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        // Returns "0" when nothing has been stored under this key.
        return (String) SharedPreferencesUtils.getParam(ApplicationUtils.getApp(), "BOOK_SYNC_TIME"+info.getId()+"_"+bookId+"_"+name, "0");
    }

    public static List<RalsatoDot> getPageDots(int bookId,int pageId){
        // Must build the key the same way as addPageDot; a page with no dots returns null, not an
        // empty list.
        String key = bookId+"_"+pageId;
        return dotCache.get(key);
    }

    public static void addPageDot(int bookId,int pageId,RalsatoDot ralsatoDot)
    {
        String log="process Home dot add dot rawBookId="+bookId+"   pageId="+pageId;
        String key = bookId+"_"+pageId;
        // The page's list is created with its first dot, and later dots for the same page are
        // appended to it in arrival order.
        if (!dotCache.containsKey(key))
        {
            dotCache.put(key,new ArrayList<RalsatoDot>());
        }
        dotCache.get(key).add(ralsatoDot);
    }


}
