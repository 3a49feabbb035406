package app.core.core.core.event;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the registered subscribers, weakly, so a destroyed page is not kept alive.
 */
public final class FragmentRegistry {
    private static final FragmentRegistry DEFAULT = new FragmentRegistry();
    /**
     * Backed by a WeakHashMap, so an entry goes once nothing else holds the subscriber.
     */
    private final Set<Object> subscribers = Collections.newSetFromMap(new WeakHashMap<>());

    public static FragmentRegistry getDefault() {
        return DEFAULT;
    }

    /**
     * Synchronized because the weak set is not thread-safe; adding an equal subscriber twice keeps
     * one entry.
     */
    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }
}
