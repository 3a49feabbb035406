/*
 * Publishes and observes Uri values on an event-bus channel keyed by this class's simple name,
 * with observers tied to a LifecycleOwner; @Keep keeps that key name stable under code shrinking.
 */
package com.mm.pp.vv.ui.utils.data;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import common.bus.live.EventBus;

@Keep
public class BitmapToGalleryEvent {

    public static void observe(LifecycleOwner owner, Observer<Uri> observer) {
        EventBus.getChannel(BitmapToGalleryEvent.class.getSimpleName(), Uri.class).observe(owner, observer);
    }

    public static void postValue(Uri uri) {
        EventBus.getChannel(BitmapToGalleryEvent.class.getSimpleName(), Uri.class).post(uri);
    }

}
