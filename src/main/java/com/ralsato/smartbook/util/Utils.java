/*
 * Holds one process-wide Application reference, which is set once and then reused. It comes from a
 * Context passed to init, including the one the nested FileProvider passes on creation, or else
 * from ActivityThread via reflection. launchMarket opens an app-store details page.
 */
package com.ralsato.smartbook.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.lang.reflect.InvocationTargetException;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    static {
        new InitHelper();
    }

    public static void init(Context context) {
        if (context == null) {
            // With no context, the reflective lookup is used, which throws NullPointerException
            // when no Application is found.
            setApplication(currentApplication());
        } else {
            setApplication(((Application) context.getApplicationContext()));
        }
    }

    public static Application currentApplication() {
        // The lookup calls ActivityThread.currentActivityThread() and then getApplication(). Any
        // reflection failure is printed and ends in the same NullPointerException as a null
        // result.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadClass.getMethod("getApplication").invoke(activityThread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return ((Application) app);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static class InitHelper {
    }

    public static void setApplication(Application app) {
        if (Utils.application == null) {
            // Only the first call stores a value; once a value is stored, later calls leave it
            // unchanged. A null argument triggers the reflective lookup.
            Utils.application = (app == null ? currentApplication() : app);
        }
    }

    public static Application getApplication() {
        if (Utils.application != null) return Utils.application;
        Application app = currentApplication();
        setApplication(app);
        return app;
    }

    public static final class FileProvider4UtilCode extends FileProvider {
        @Override
        public boolean onCreate() {
            // Passes the provider's context to init, which stores its application context.
            Utils.init(getContext());
            return true;
        }
    }

    /**
     * 打开应用市场中指定包名应用的详情页
     */
    public static final void launchMarket(Context context, String packageName) {
        Uri uri = Uri.parse( "market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK allows starting from a non-Activity context. If no app handles market URIs,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
