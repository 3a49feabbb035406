/*
 * A static facade with one method that returns LiveEventBus's observable for a key and value type.
 */
package common.bus.live;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * Named channels over LiveEventBus.
 */
public final class EventBus {
    private EventBus() {
    }

    public static <T> Observable<T> getChannel(String key, Class<T> type) {
        return LiveEventBus.get(key, type);
    }
}
