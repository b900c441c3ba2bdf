/*
 * Holder of three reflective Method references in final fields, each assigned once in the
 * constructor, which takes them in a different order than the fields are declared.
 */
package net.ralmero.adapter;

import java.lang.reflect.Method;

public final class SocketMethods {
    public final Method getAlpnProtocolMethod;
    public final Method setHostnameMethod;
    public final Method setUseSessionTicketsMethod;

    public SocketMethods(Method setUseSessionTicketsMethod, Method setHostnameMethod, Method getAlpnProtocolMethod) {
        this.setUseSessionTicketsMethod = setUseSessionTicketsMethod;
        this.setHostnameMethod = setHostnameMethod;
        this.getAlpnProtocolMethod = getAlpnProtocolMethod;
    }
}
