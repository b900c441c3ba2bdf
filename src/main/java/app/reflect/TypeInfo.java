/*
 * Describes a type by its raw class, its type arguments and its enclosing type.
 */
package app.reflect;

import eventbus.i_2;

public interface TypeInfo {
    Class<?> getRawType();

    i_2[] getTypeArguments();

    TypeInfo getOuterType();
}
