/*
 * Instantiator that never creates anything: every newInstance call throws
 * UnsupportedOperationException naming the type.
 */
package reflect.invoke;

import rx.core.Instantiator;

/** Throws for everything. */
public final class UnsupportedCreator extends Instantiator{
@Override public <T> T newInstance(Class<T> rawType) {
    throw new UnsupportedOperationException("Cannot allocate " + rawType);
  }
}
