/*
 * Abstract base for a contextual action mode. Subclasses supply the title, subtitle, custom view,
 * menu and the invalidate and finish steps. This class itself only stores and returns an arbitrary
 * tag object and a title-optional flag. Code that reacts to the mode implements
 * ActionModeCallback, whose methods are handed the mode and its menu.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {

    /**
     * Free slot for caller data; setTag and getTag only store and return it.
     */
    public Object tag;
    public boolean titleOptional;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public void setTitleOptional(boolean optional) {
        titleOptional = optional;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract boolean isUiFocusable();

    public abstract MenuInflater getMenuInflater();

    public abstract View getCustomView();

    /**
     * Each method receives the mode itself, so one callback can read that mode's tag or call
     * finish() on it.
     */
    public interface ActionModeCallback {
        public boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        public boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        public boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        public void onDestroyActionMode(ActionModeBase mode);
    }
}
