/*
 * Base for reflective object creators: subclasses implement newInstance, and checkInstantiable is
 * a shared guard that throws UnsupportedOperationException, naming the class, for interfaces and
 * abstract classes.
 */
package rx.core;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class Instantiator {

    public abstract <T> T newInstance(Class<T> rawType)
            throws IllegalAccessException, InvocationTargetException;

    public static void checkInstantiable(Class<?> c) {
        int modifiers = c.getModifiers();
        // Interfaces are tested first because their modifiers also carry the abstract bit, so this
        // order gives them the interface-specific message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: "
                    + c.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: "
                    + c.getName());
        }
    }

    // The allocating subclasses do not implement these; calling them fails.
    public boolean isAvailable() {
        throw new AbstractMethodError();
    }

    public View findView(int i) {
        throw new AbstractMethodError();
    }
}
