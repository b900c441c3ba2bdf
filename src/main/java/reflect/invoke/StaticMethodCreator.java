package reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.core.Instantiator;

/** Allocates instances by invoking a static method with the class and {@code Object.class}. */
public final class StaticMethodCreator extends Instantiator {
  public final Method method;

  public StaticMethodCreator(Method method) {
    this.method = method;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> T newInstance(Class<T> rawType)
      throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(rawType);
    // Static call with a null receiver; the second argument is always Object.class, whatever class
    // is requested.
    return (T) method.invoke(null, rawType, Object.class);
  }
}
