/*
 * Keeps one shared list of activities in the order they were added, so any code can finish the
 * newest, every instance of one class, or all. The finish methods remove from the list themselves
 * instead of waiting for removeActivity.
 */
package com.ralsato.commonlibrary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity/FBaseActivity 创建时加入，销毁时移除
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭当前（最后加入的）Activity
     */
    public void finishAndRemoveActivity() {
        if (!activityStack.isEmpty()) {
            finishAndRemoveActivity(activityStack.get(activityStack.size() - 1));
        }
    }

    public void finishAndRemoveActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭指定类的全部 Activity
     */
    public void finishAndRemoveActivity(Class<?> cls) {
        // Iterates a copy because finishing removes from activityStack; only the exact class
        // matches, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishAndRemoveActivity(activity);
            }
        }
    }

    /**
     * The list is cleared right after finishing, so later removeActivity calls from these
     * activities find nothing.
     */
    public void finishAndRemoveAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
