// Stand-in for AndroidEventBus (org.simple:androideventbus, hehonghui; not served): one bus that
// hands posted events to the @Subscriber methods of registered objects, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events are matched by tag (posts without a tag use {@link #DEFAULT_TAG}) and by type: a method
 * receives an event when its parameter type (primitives taken as their boxes) is the event's class
 * or one of its supertypes. As in the library, delivery is posted to the main looper.
 */
public final class EventBus {

    static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    private final Map<Object, List<Receiver>> subscribers = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Receiver> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber mark = m.getAnnotation(Subscriber.class);
                if (mark == null || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                m.setAccessible(true);
                found.add(new Receiver(subscriber, m, box(m.getParameterTypes()[0]), mark.tag()));
            }
        }
        synchronized (subscribers) {
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, found);
            }
        }
    }

    /**
     * Registers like {@link #register(Object)}; sticky events are the ones posted with the
     * library's postSticky, which nothing in the app calls, so there are none to hand on here.
     */
    public void registerSticky(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Receiver> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (List<Receiver> list : subscribers.values()) {
                for (Receiver r : list) {
                    if (r.tag.equals(tag) && r.type.isInstance(event)) {
                        targets.add(r);
                    }
                }
            }
        }
        for (final Receiver r : targets) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    r.deliver(event);
                }
            });
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("androidx.");
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == boolean.class) return Boolean.class;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return t;
    }

    private static final class Receiver {
        final Object target;
        final Method method;
        final Class<?> type;
        final String tag;

        Receiver(Object target, Method method, Class<?> type, String tag) {
            this.target = target;
            this.method = method;
            this.type = type;
            this.tag = tag;
        }

        void deliver(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + method + " failed", e.getCause());
            }
        }
    }
}
