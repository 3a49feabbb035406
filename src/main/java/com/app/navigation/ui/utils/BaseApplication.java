/*
 * Application subclass that stores itself in a weakly held static slot as soon as its context is
 * attached, then starts a background thread in onCreate. On Android P and later that thread reads
 * its own process name from /proc and sets a per-process WebView data directory suffix. It then
 * installs crash handling and initializes ARouter with the stored Application. Crash handling
 * posts an endless Looper.loop cycle onto the main thread, which logs main-thread exceptions
 * instead of ending, and sends uncaught exceptions from other threads to a main-thread log call.
 */
package com.app.navigation.ui.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class BaseApplication extends Application {
    /**
     * Compared with the current process name; a process named exactly this string gets no WebView
     * suffix.
     */
    private static final String arouterPackageName = "com.alibaba.android.arouter";
    public static String getArouterPackageName() {
        return arouterPackageName;
    }

    private final void installCrashHandlers() {
        // This runs on the background thread, so the task is posted to make it run on the main
        // thread. There it never returns, and the main thread's messages are dispatched from then
        // on inside loopForever's Looper.loop calls.
        new Handler(Looper.getMainLooper()).post(MainLooperTask.INSTANCE);
        // Replaces the default handler without calling the previous one, so a thread that throws
        // simply ends and the only trace is a log line written on the main thread.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaught(t, e));
    }

    public static final class AppHolder{
        private AppHolder(){}

        public final String getArouterPackageName() {
            return arouterPackageName;
        }
        /**
         * Single Kotlin property reference for "app", passed to WeakLazy as its property argument;
         * WeakLazy only checks that it is non-null.
         */
        static final KProperty<Object>[] PROPERTIES;
        static {
            MutablePropertyReference1Impl appProperty = new MutablePropertyReference1Impl(
                    AppHolder.class,
                    "app",
                    "getApp()Landroid/app/Application;",
                    0);
            Reflection.mutableProperty1(appProperty);
            PROPERTIES = new KProperty[] { appProperty };
        }

        public final void setApp(Application app) {
            Intrinsics.checkNotNullParameter(app, "<set-?>");
            getAppRef().setValue(this, PROPERTIES[0], app);
        }

        /**
         * Returns whatever appRef's weak reference holds, which is null before attachBaseContext
         * has run.
         */
        public final Application getApp() {
            return getAppRef().getValue(this, PROPERTIES[0]);
        }

    }

    private static final void logCrash(Throwable t) {
        try {
            String message = t.getMessage();
            if (message == null) {
                message = "";
            }

            // A null message is logged as an empty string, and any failure of the logging call
            // itself is swallowed.
            Log.e("Crash[子线程]：", message);
        } catch (Throwable ignored) {
        }

    }

    // Restarts the main looper after every uncaught exception so the app keeps running
    private static final void loopForever() {


        while(true) {
            while(true) {
                try {
                    // Each call dispatches main-thread messages until one throws. The catch logs
                    // it and the loops call Looper.loop again, so only the failing message is
                    // lost.
                    Looper.loop();
                } catch (Throwable e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "";
                    }

                    Log.e("Crash[主线程]：", message);
                }
            }
        }
    }

    /**
     * Shared weak slot behind AppHolder's getApp and setApp; it starts empty through WeakLazy's
     * no-argument constructor.
     */
    private static final WeakLazy<Application> appRef;
    
    public static WeakLazy<Application> getAppRef() {
        return appRef;
    }

    static{
        appRef = new WeakLazy<>();
    }
    
    public static void runMainLooper() {
        loopForever();
    }

  /**
   * Runs on a background thread, so reading /proc and initRouter both happen off the main thread.
   */
  private final void setupWebViewSuffix() {
        (new Thread() {
            public void run() {
                int pid;
                // The suffix call is used only from API 28, so older versions go straight to
                // startInit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pid = android.os.Process.myPid();
                    String processName = BaseApplication.this.getProcessName(pid);
                    // Skips a null name, which getProcessName returns when /proc cannot be read,
                    // and skips a process named exactly arouterPackageName.
                    if (!Intrinsics.areEqual(BaseApplication.Companion.getArouterPackageName(), processName) && processName != null) {
                        try {
                            WebView.setDataDirectorySuffix(processName);
                        } catch (IllegalStateException e) {
                            // A WebView already exists in this process, so it keeps the default
                            // directory.
                        }
                    }
                }

                // Runs on the same background thread, after the suffix step has finished.
                BaseApplication.startInit(BaseApplication.this);
            }
        }).start();
    }

    public static void startInit( BaseApplication application) {
        application.initRouter();
    }

    private final void initRouter() {

// 安装闪退 日志捕获
        installCrashHandlers();
        
        // Uses the Application stored in attachBaseContext; this line executes on the thread
        // started from onCreate.
        com.alibaba.android.arouter.launcher.ARouter.init(Companion.getApp());
    }

    private static final void handleUncaught( Thread t,   Throwable e) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                logCrash(e);
            }
        });
    }

    /**
     * Static access point to the stored Application, filled in attachBaseContext.
     */
    public static final AppHolder Companion;
    static {
        Companion = new AppHolder();
    }

    @Override
    protected void attachBaseContext( Context base) {
        super.attachBaseContext(base);
        // Stored this early so getApp already returns the Application during onCreate and on the
        // thread it starts.
        Companion.setApp(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        
        Log.d("JiGuangWake","BaseApplication onCreate");


        setupWebViewSuffix();
    }

    /**
     * Returns the trimmed first line of /proc/<pid>/cmdline, or null when reading fails or the
     * file yields no line.
     */
    protected final String getProcessName(int pid) {
        BufferedReader reader = null;
        //文件-/proc/[pid]/cmdline  包含了该进程的命令行调用信息 可以读取到包名信息

        String processName;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // Trims leading and trailing characters up to ' ' (including the NUL padding)
                int startIndex = 0;
                int endIndex = processName.length() - 1;
                boolean startFound = false;

                while (startIndex <= endIndex) {
                    boolean match;
                    // Trace for " ab\0" (length 4): index 0 is a space, so startIndex becomes 1.
                    // 'a' sets startFound, then index 3 '\0' matches and endIndex becomes 2. At
                    // index 2 'b' does not match, so the loop breaks and subSequence(1, 3) gives
                    // "ab".
                    if (Intrinsics.compare(processName.charAt(!startFound ? startIndex : endIndex), 32) <= 0) {
                        match = true;
                    } else {
                        match = false;
                    }

                    if (!startFound) {
                        if (!match) {
                            startFound = true;
                        } else {
                            ++startIndex;
                        }
                    } else if (!match) {
                        break;
                    } else {
                        --endIndex;
                    }
                }

                // For an all-blank line, startIndex runs past endIndex, giving subSequence(length,
                // length), which is the empty string.
                processName = processName.subSequence(startIndex, endIndex + 1).toString();
            }
        } catch (Throwable e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }

            // Any failure, including a missing file, closes the reader if it was opened and yields
            // null.
            return null;
        }

        try {
            // Reached only after the reader opened successfully, so reader is non-null here.
            reader.close();
        } catch (IOException ignored) {
        }

        return processName;
    }
}
