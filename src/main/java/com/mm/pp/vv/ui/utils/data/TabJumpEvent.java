/*
 * Publishes and observes tab indices on an event-bus channel keyed by this class's simple name and
 * the primitive int type; observe and postValue use the same key so that they reach each other.
 */
package com.mm.pp.vv.ui.utils.data;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import common.bus.live.EventBus;

@Keep
public class TabJumpEvent {

    public static void observe(LifecycleOwner owner, Observer<Integer> observer) {
        EventBus.getChannel(TabJumpEvent.class.getSimpleName(), Integer.TYPE).observe(owner, observer);
    }

    public static void postValue(int index) {
        EventBus.getChannel(TabJumpEvent.class.getSimpleName(), Integer.TYPE).post(index);
    }

}
