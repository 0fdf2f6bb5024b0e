/*
 * Glide request-option presets. I() lazily builds one shared center-crop instance, locked with
 * autoClone so that later changes apply to a copy. Each b overload returns a fresh instance
 * carrying one setting: a disk cache strategy, a signature key or a decode class.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public static RequestOptions A = null;

    public static RequestOptions I() {
        if (A == null) {
            A = new RequestOptions().centerCrop().autoClone();
        }
        return A;
    }

    public static RequestOptions b(DiskCacheStrategy diskStrategy) {
        return new RequestOptions().diskCacheStrategy(diskStrategy);
    }

    public static RequestOptions b(Key key) {
        return new RequestOptions().signature(key);
    }

    public static RequestOptions b(Class<?> cls) {
        return new RequestOptions().decode(cls);
    }
}
