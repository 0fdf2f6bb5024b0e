/*
 * Loads a drawable by resource id, trying AppCompat first so vector drawables resolve. It falls
 * back to ResourcesCompat or ContextCompat when that path is unavailable or fails. A shared flag
 * remembers when AppCompat classes are missing.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourceDrawables
{
    /**
     * Cleared for the whole process after the first NoClassDefFoundError, so later calls skip
     * AppCompat entirely.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context context, Context resourceContext, int resId)
    {
        // Passes a null theme, which later falls back to the resource context's theme.
        return loadDrawable(context, resourceContext, resId, null);
    }

    public static Drawable loadDrawable(Context context, int resId, Resources.Theme theme)
    {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable loadDrawable(Context context, Context resourceContext, int resId, Resources.Theme theme)
    {
        try
        {
            if (vectorEnabled)
            {
                return loadFromAppCompat(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e)
        {
            vectorEnabled = false;
        } catch (IllegalStateException e)
        {
            // Failures in the same package are rethrown. For another package's resources, a plain
            // ContextCompat load is used instead.
            if (context.getPackageName().equals(resourceContext.getPackageName()))
            {
                throw e;
            }

            return ContextCompat.getDrawable(resourceContext, resId);
        } catch (Resources.NotFoundException ignored)
        {
        }

        // Reached when AppCompat is disabled, its classes are missing, or it could not find the
        // resource.
        return loadFromResources(resourceContext, resId, theme != null ? theme : resourceContext.getTheme());
    }

    public static Drawable loadFromAppCompat(Context context, int resId, Resources.Theme theme)
    {
        // Wraps the context so AppCompat resolves theme attributes against the given theme.
        Context toUse = theme != null ? new ContextThemeWrapper(context, theme) : context;
        return AppCompatResources.getDrawable(toUse, resId);
    }

    public static Drawable loadFromResources(Context context, int resId, Resources.Theme theme)
    {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }
}
