/*
 * Maps each Option to its chosen value and serves as a Glide Key: updateDiskCacheKey walks every
 * entry and lets that option's updater write its key bytes and value into the digest. get falls
 * back to the option's default only when the option is absent.
 */
package app.imageload;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
   public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder().append("Options{values=").append(values).append('}');
      return sb.toString();
   }

   @Override
   @SuppressWarnings("unchecked")
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // Index iteration follows the array map's internal entry order.
      for (int i = 0; i < values.size(); i++) {
         Option<?> key = (Option<?>) values.keyAt(i);
         Object value = values.valueAt(i);

         Option.CacheKeyUpdater<Object> keyUpdater = (Option.CacheKeyUpdater<Object>) key.updater;
         byte[] keyBytes;
         // The key bytes are computed lazily and cached on the option
         if (key.keyBytes == null) {
            // CHARSET comes from the Glide Key interface; the bytes are computed once per Option
            // and reused.
            key.keyBytes = key.key.getBytes(CHARSET);
         }
         keyBytes = key.keyBytes;
         keyUpdater.update(keyBytes, value, messageDigest);
      }
   }

   public void putAll(Options other) {
      // Entries from other overwrite matching ones here, and since options match by key string, a
      // same-key option replaces the old value.
      values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
   }

   @SuppressWarnings("unchecked")
   public <T> T get(Option<T> option) {
      // An option stored with a null value returns null, not the default, because containsKey
      // picks the branch.
      return (values.containsKey(option)) ? (T) values.getOrDefault(option, (T) null) : option.defaultValue;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof Options) {
         Options other = (Options) o;
         // The whole map is compared, so the same options holding different values are unequal.
         return values.equals(other.values);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return values.hashCode();
   }
}
