/*
 * Provides one shared zero-argument Kotlin lambda that does nothing and returns Unit, used as the
 * default user click callback.
 */
package com.app.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpUserCallback extends Lambda implements Function0 {
    public static final NoOpUserCallback instance;

    public final void noOp() {
    }

    @Override
    public Object invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    NoOpUserCallback() {
        super(0);
    }

    static {
        instance = new NoOpUserCallback();
    }
}
