/*
 * Finds the methods of a subscriber class that receive events, by reflection over the class and
 * then its superclasses. A FindState holds the work for one search, and up to four of them are
 * pooled and reused across searches. prepareFindState takes a state from the pool.
 * findUsingReflectionInSingleClass scans the current class, moveToSuperclass advances the search,
 * and getMethodsAndRelease copies the result and returns the state to the pool. Per-state checks
 * drop a superclass method when a subclass already handles the same method name and event type.
 */
package eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.reflect.TypeInfo;

public final class SubscriberMethodFinder {

    /**
     * Four slots guarded by synchronizing on the array; a null slot is free.
     */
    public static final FindState[] findStatePool = new FindState[4];

    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap();

    public static final class FindState {
        public final ArrayList subscriberMethods = new ArrayList();
        /**
         * Maps an event type to the first method found for it, or to the FindState itself once a
         * second method for that type has been seen.
         */
        public final HashMap anyMethodByEventType = new HashMap();
        /**
         * Maps "methodName>eventTypeName" to the most derived class that declared it so far.
         */
        public final HashMap subscriberClassByMethodKey = new HashMap();
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);

        public Class<?> subscriberClass;
        public boolean skipSuperClasses;
        public TypeInfo subscriberInfo;

        /**
         * The first method for an event type is accepted at once. On a second method the earlier
         * one is signature-checked and then replaced by this FindState as a marker, so later
         * methods skip that re-check. It throws IllegalStateException if the earlier method fails
         * its own check.
         */
        public final boolean checkAdd(Method method, Class<?> cls) {
            Object existing = this.anyMethodByEventType.put(cls, method);
            if (existing == null) {
                return true;
            }
            if (existing instanceof Method) {
                if (checkAddWithMethodSignature((Method) existing, cls)) {
                    this.anyMethodByEventType.put(cls, this);
                } else {
                    throw new IllegalStateException();
                }
            }
            return checkAddWithMethodSignature(method, cls);
        }

        public final boolean checkAddWithMethodSignature(Method method, Class<?> cls) {
            // The builder is shared and reused, so it is emptied before each key is built.
            this.methodKeyBuilder.setLength(0);
            this.methodKeyBuilder.append(method.getName());
            StringBuilder sb = this.methodKeyBuilder;
            sb.append('>').append(cls.getName());
            String methodKey = sb.toString();
            Class<?> methodClass = method.getDeclaringClass();
            Class<?> existingClass = (Class) this.subscriberClassByMethodKey.put(methodKey, methodClass);
            // Accepts when the key is new, or when the earlier declaring class is a supertype of
            // this one. Example: Sub overrides Base.onEvent(Foo); Sub is scanned first, so Base's
            // method finds Sub, Sub.isAssignableFrom(Base) is false, Sub is put back, and Base's
            // method is rejected.
            if (existingClass == null || existingClass.isAssignableFrom(methodClass)) {
                return true;
            }
            // Restores the subclass entry that put overwrote, so the most derived declaring class
            // stays recorded.
            this.subscriberClassByMethodKey.put(methodKey, existingClass);
            return false;
        }

        /**
         * A null subscriberClass ends the walk, either because superclasses are skipped or because
         * the next class is a platform class.
         */
        public final void moveToSuperclass() {
            if (this.skipSuperClasses) {
                this.subscriberClass = null;
                return;
            }
            Class superclass = this.subscriberClass.getSuperclass();
            this.subscriberClass = superclass;
            String name = superclass.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                this.subscriberClass = null;
            }
        }

        /**
         * Resets every field so a pooled state starts each search empty.
         */
        public final void recycle() {
            this.subscriberMethods.clear();
            this.anyMethodByEventType.clear();
            this.subscriberClassByMethodKey.clear();
            this.methodKeyBuilder.setLength(0);
            this.subscriberClass = null;
            this.skipSuperClasses = false;
            this.subscriberInfo = null;
        }
    }

    public final void findUsingReflectionInSingleClass(FindState findState) {
        Method[] declaredMethods;
        try {
            declaredMethods = findState.subscriberClass.getDeclaredMethods();
        } catch (Throwable e) {
            // getMethods already includes inherited public methods, so superclasses are flagged to
            // be skipped and nothing is scanned twice.
            declaredMethods = findState.subscriberClass.getMethods();
            findState.skipSuperClasses = true;
        }
        int length = declaredMethods.length;
        for (int i = 0; i < length; i++) {
            Method method = declaredMethods[i];
            int modifiers = method.getModifiers();
            // public, and neither abstract, static, bridge nor synthetic
            if ((modifiers & 1) != 0 && (modifiers & 5192) == 0) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 1) {
                    Subscribe subscribe = (Subscribe) method.getAnnotation(Subscribe.class);
                    if (subscribe != null) {
                        Class<?> cls = parameterTypes[0];
                        if (findState.checkAdd(method, cls)) {
                            findState.subscriberMethods.add(new SubscriberMethod(method, cls, subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
                        }
                    }
                }
            }
        }
    }

    public final List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        // The list is copied before recycle clears it, so the caller keeps its methods after the
        // state goes back to the pool.
        ArrayList arrayList = new ArrayList(findState.subscriberMethods);
        findState.recycle();
        FindState[] pool = findStatePool;
        synchronized (pool) {
            int i = 0;
            while (true) {
                // With all four slots taken the state is not pooled and is left for garbage
                // collection.
                if (i >= 4) {
                    break;
                } else if (pool[i] == null) {
                    pool[i] = findState;
                    break;
                } else {
                    i++;
                }
            }
        }
        return arrayList;
    }

    /**
     * Reuses the first pooled state and empties its slot so no other thread takes it; with an
     * empty pool a new state is made.
     */
    public final FindState prepareFindState() {
        FindState[] pool = findStatePool;
        synchronized (pool) {
            for (int i = 0; i < 4; i++) {
                FindState findState = pool[i];
                if (findState != null) {
                    pool[i] = null;
                    return findState;
                }
            }
            return new FindState();
        }
    }
}
