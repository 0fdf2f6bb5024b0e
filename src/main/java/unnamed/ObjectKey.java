/*
 * Glide cache key wrapping an arbitrary non-null object: equality and hashing delegate to that
 * object, while the disk cache key uses the bytes of its toString in Key.CHARSET.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
   public final Object object;

   public ObjectKey(Object object) {
      Preconditions.checkNotNull(object);
      this.object = object;
   }

   public boolean equals(Object other) {
      if (other instanceof ObjectKey) {
         ObjectKey otherKey = (ObjectKey)other;
         return this.object.equals(otherKey.object);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return this.object.hashCode();
   }

   public String toString() {
      return "ObjectKey{object=" + this.object + '}';
   }

   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // Because this hashes toString rather than the object, two unequal objects with the same
      // string share a disk cache entry.
      messageDigest.update(this.object.toString().getBytes(CHARSET));
   }
}
