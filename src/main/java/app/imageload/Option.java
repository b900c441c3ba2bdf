/*
 * Describes one named option with a default value and an updater that writes the option into a
 * cache-key digest. Equality and hash rest on the key string alone, so two options with the same
 * key but different defaults or updaters are equal.
 */
package app.imageload;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
   public final String key;
   public final T defaultValue;
   public final CacheKeyUpdater<T> updater;
   /**
    * Filled lazily by Options; volatile makes a written array visible to other threads, and racing
    * writers store equal bytes from the same key.
    */
   public volatile byte[] keyBytes;

   @SuppressWarnings("unchecked")
   public static <T> Option<T> of(String key, T defaultValue) {
      // Uses the shared no-op updater, so options made here add nothing to a cache key.
      return new Option<>(key, defaultValue, (CacheKeyUpdater<T>) EMPTY_UPDATER);
   }

   public Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
      // TextUtils.isEmpty rejects both null and the empty string.
      if (TextUtils.isEmpty(key)) throw new IllegalArgumentException("Must not be null or empty");

      this.key = key;
      this.defaultValue = defaultValue;
      this.updater = updater;
   }

   @Override public boolean equals(Object o) {
      if (o instanceof Option) {
         Option<?> other = (Option<?>) o;
         return key.equals(other.key);
      }
      return false;
   }

   @Override public int hashCode() {
      return key.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder().append("Option{key='").append(key).append('\'').append('}');
      return sb.toString();
   }

   public interface CacheKeyUpdater<T> {
      void update(byte[] keyBytes, T value, MessageDigest messageDigest);
   }

   public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
       new CacheKeyUpdater<Object>() {
         @Override public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
           // Do nothing.
         }
       };
}
