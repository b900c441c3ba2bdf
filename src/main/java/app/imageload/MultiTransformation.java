/*
 * Chains several Transformation2 steps into one: transform feeds each step's output into the next,
 * recycles intermediate results and returns the last one. The disk cache key is built from every
 * step's key in list order, and equality and hash code follow the list, so the same steps in
 * another order count as a different transformation.
 */
package app.imageload;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.thread.w_2;

public final class MultiTransformation<T> implements Transformation2<T> {

  public final List<? extends Transformation2<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation2<T>... transformations) {
    // At least one step is required, so transform returns a step's output rather than its input
    // untouched.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public w_2<T> transform(Context context, w_2<T> resource, int outWidth, int outHeight) {
    w_2<T> previous = resource;
    Iterator<? extends Transformation2<T>> iterator = transformations.iterator();
    while (iterator.hasNext()) {
      w_2<T> transformed = iterator.next().transform(context, previous, outWidth, outHeight);
      // Recycle intermediate results, but never the original input or the newly returned resource
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Steps write to the digest in list order, so steps A then B give a different key from B then
    // A.
    for (Transformation2<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
