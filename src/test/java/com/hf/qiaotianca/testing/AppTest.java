package com.hf.qiaotianca.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.navigation.ui.utils.FragmentRouter;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the app as it starts: waits for the router the application initialises
 * on its own thread, and resets the router's static state afterwards, since one JVM hosts every
 * test's application.
 */
public abstract class AppTest {
    @Before
    public void waitForRouter() throws Exception {
        // The application starts ARouter on another thread; tests navigate at once, so they wait
        // until _ARouter's interceptorService is set, at most 20 s.
        waitUntil(() -> getStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService") != null);
        // Every test starts as if nothing had been pushed before.
        FragmentRouter.INSTANCE.setLastPushTime(0);
        allowNextPick();
    }

    /** PictureSelector ignores a second pick within 800 ms of real time; a test picks at once. */
    public static void allowNextPick() {
        setStatic("com.luck.picture.lib.tools.DoubleUtils", "lastClickTime", 0L);
    }

    @After
    public void resetRouter() throws Exception {
        // These statics outlive one test's application in the shared JVM: hasInit false lets the
        // next application initialise the router again, and clearing Warehouse drops the previous
        // route tables.
        setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        // Without this the next waitForRouter would see the old value and not wait for the new
        // init.
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /** Runs the main looper (and its clock) forward. */
    public static void idle(long millis) {
        // Moves the looper clock forward and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while background work (network, Glide, router) goes on, up to 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline, since the awaited work runs on other threads, where looper time
        // does not count.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs only the tasks due now; the looper clock does not move.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The view under root whose text is exactly text, as a user finds a button. */
    public static View findByText(View root, String text) {
        // Depth-first in child order; the first match wins, and null means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A renamed or missing field fails the test with an unchecked exception.
     */
    static Object getStatic(String cls, String name) {
        try {
            Field f = Class.forName(cls).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void setStatic(String cls, String name, Object value) {
        try {
            Field f = Class.forName(cls).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
