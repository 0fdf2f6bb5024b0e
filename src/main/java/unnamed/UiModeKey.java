/*
 * Glide cache key that combines the application version signature with the night-mode bits of the
 * current configuration, so light and dark resources are cached separately. create builds the key
 * from a Context. equals, hashCode and the disk-cache digest each cover both parts.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey  implements Key {
    public final int uiMode;
    public final Key delegate;

    public UiModeKey(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    public static Key create(Context context) {
        Key delegate = ApplicationVersionSignature.obtain(context);
        int uiMode =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, delegate);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            equals = uiMode == other.uiMode && delegate.equals(other.delegate);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
        // Appends the mode as four big-endian bytes (ByteBuffer's default order) after the
        // delegate's contribution.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());    }

}
