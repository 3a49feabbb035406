/*
 * Provides one shared zero-argument Kotlin lambda that does nothing and returns Unit, used as the
 * default private click callback.
 */
package com.app.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpPrivateCallback extends Lambda implements Function0 {
    public static final NoOpPrivateCallback instance;

    public final void noOp() {
    }

    @Override
    public Object invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    NoOpPrivateCallback() {
        super(0);
    }

    static {
        instance = new NoOpPrivateCallback();
    }
}
