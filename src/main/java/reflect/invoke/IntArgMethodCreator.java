package reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.core.Instantiator;

/** Allocates instances by invoking a static method with the class and a fixed int argument. */
public final class IntArgMethodCreator extends Instantiator {
  public final Method method;
  public final int argument;

  public IntArgMethodCreator(Method method, int argument) {
    this.method = method;
    this.argument = argument;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> T newInstance(Class<T> rawType)
      throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(rawType);
    // Called on a static method with a null receiver; it gets the class followed by the int fixed
    // at construction.
    return (T) method.invoke(null, rawType, argument);
  }
}
