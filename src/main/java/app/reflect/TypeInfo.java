package app.reflect;

import eventbus.SubscriberMethod;

public interface TypeInfo {
    Class<?> getRawType();

    SubscriberMethod[] getTypeArguments();

    TypeInfo getOuterType();
}
