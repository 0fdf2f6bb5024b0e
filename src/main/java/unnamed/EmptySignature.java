/*
 * A Glide Key that writes nothing into the disk-cache digest, so it adds nothing to a cache key.
 * One shared instance is exposed.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature
        implements Key
{
    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance()
    {
        return INSTANCE;
    }

    /**
     * Leaves the digest exactly as it was given.
     */
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
    }

    public String toString()
    {
        return "EmptySignature";
    }
}
