/*
 * Wraps a Resources object through s1, and after each drawable lookup by id passes the context, id
 * and non-null drawable to r1.a().a. The context is held weakly, and this extra step is skipped
 * once the context has been collected.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class TintAwareResources extends s1 {
    public final WeakReference<Context> contextRef;
    public TintAwareResources(Context context, Resources resources) {
        super(resources);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) {
        final Drawable result = super.getDrawable(id);
        final Context context = contextRef.get();
        if(result!= null && context!=null){
            r1.a().a(context,id,result);
        }
        return result;
    }
}
