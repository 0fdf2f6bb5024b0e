/*
 * Defines an abstract delegate whose subclasses handle an activity's or dialog's content view,
 * action bar, menu and lifecycle calls, and keeps a static registry of live delegates. The
 * registry holds only weak references, and every change to it runs under the shared lock.
 * addDelegate clears any earlier entry for the same delegate first, so each delegate appears at
 * most once. The two create factories pick the implementation for an activity or a dialog. The
 * night-mode accessors return fixed values unless a subclass overrides them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {

    /**
     * Entries do not keep their delegates alive. References cleared by the garbage collector stay
     * in the list until the next removeDelegateRef pass prunes them.
     */
    public static final WeakRefList<WeakReference<ActivityDelegate>> activeDelegates = new WeakRefList<>();
    /**
     * Monitor for every read and write of activeDelegates in this class. Java monitors are
     * reentrant, so the nested synchronized blocks reached from addDelegate and removeDelegate do
     * not block on themselves.
     */
    public static final Object lock = new Object();
    public static int defaultNightMode = -100;

    public static void addDelegate(ActivityDelegate delegate) {
        synchronized(lock) {
            // Drops any existing reference first, so adding the same delegate twice leaves a
            // single entry.
            removeDelegateRef(delegate);
            activeDelegates.add(new WeakReference(delegate));
        }
    }

    public static void removeDelegate(ActivityDelegate delegate) {
        synchronized(lock) {
            removeDelegateRef(delegate);
        }

    }

    // Removes the given delegate and every cleared reference.
    public static void removeDelegateRef(ActivityDelegate delegate) {
        synchronized(lock) {
            Iterator i = activeDelegates.iterator();

            // The inner loop skips references to other live delegates. It stops on a match or a
            // cleared reference, and that entry is then removed; the method returns once the
            // iterator is exhausted. Example: for [A, cleared, B] and delegate B, A is kept and
            // both later entries are removed.
            while (true) {
                ActivityDelegate ref;
                do {
                    if (!i.hasNext()) {
                        return;
                    }

                    WeakReference<ActivityDelegate> activeDelegate = (WeakReference) i.next();
                    ref = activeDelegate.get();
                } while (ref != delegate && ref != null);

                i.remove();
            }
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /**
     * The base version returns the same value the static default starts with, and
     * setLocalNightMode ignores its argument. Subclasses override both to keep a per-delegate
     * mode.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public void setLocalNightMode(int mode) {
    }

    public static ActivityDelegate create(Activity activity, AppCompatCallback callback) {
        return new AppCompatDelegateImpl(activity, callback);
    }

    public static ActivityDelegate create(Dialog dialog, AppCompatCallback callback) {
        return new AppCompatDelegateImpl(dialog, callback);
    }

    public abstract <T extends View> T findViewById(int id);

    public abstract void setContentView(View view);

    public abstract void setContentView(int layoutResId);

    public abstract void setContentViewLayout(View view, ViewGroup.LayoutParams params);

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    /**
     * Does nothing by default; subclasses override it when they need the new base context.
     */
    public void attachBaseContext(Context newBase) {
    }

    public abstract void setTitle(CharSequence title);

    public abstract void onPostCreate(Bundle savedInstanceState);

    public abstract ActionBar getSupportActionBar();

    public abstract MenuInflater getMenuInflater();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPostResume();

    public abstract void onDestroy();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setSupportActionBar(Toolbar toolbar);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract ActionModeBase startSupportActionMode(ActionModeBase.ActionModeCallback callback);

    public abstract DrawerToggleDelegate getDrawerToggleDelegate();

    public abstract void onBackPressed();

    public abstract void invalidateOptionsMenu();

}
