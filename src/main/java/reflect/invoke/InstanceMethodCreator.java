/*
 * Creates objects by calling a stored reflective Method on a fixed receiver, passing the requested
 * class as its only argument, after checkInstantiable rejects interfaces and abstract classes.
 */
package reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.core.Instantiator;

/** Allocates instances by invoking a method on the given receiver. */
public final class InstanceMethodCreator extends Instantiator {
  public final Method method;
  public final Object receiver;

  public InstanceMethodCreator(Method method, Object receiver) {
    this.method = method;
    this.receiver = receiver;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> T newInstance(Class<T> rawType)
      throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(rawType);
    // An exception thrown inside the invoked method arrives wrapped in InvocationTargetException.
    return (T) method.invoke(receiver, rawType);
  }
}
