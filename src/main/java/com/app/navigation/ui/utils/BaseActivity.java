/*
 * Routes each created screen into shared navigation helpers. On creation it applies a transparent
 * immersive status bar, stores itself in the static holder, binds the shared fragment router and
 * watches the back stack so the fragment shown again after a pop is told about it. Key and back
 * presses reach the top fragment first and then fall back to the router or the platform. Activity
 * results are republished through a poster, and stop and save-state callbacks report to the
 * fragment-manager helper after the superclass has run.
 */
package com.app.navigation.ui.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManagerHelper;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class BaseActivity extends AppCompatActivity {

    /**
     * Single shared holder. Each onCreate writes the new activity into both its activity and
     * context entries, so currentActivity() returns whatever was last stored there.
     */
    public static final ActivityHolder holder = new ActivityHolder();
    /**
     * Static backing stores for the holder's activity and context values. Being static, they are
     * shared by every BaseActivity instance.
     */
    private static final WeakLazy<BaseActivity> activityRegistry = new WeakLazy<>();
    private static final WeakLazy<BaseActivity> contextRegistry = new WeakLazy<>();

    /**
     * 沉浸式状态栏
     */
    public ImmersionBar immersionBar;
    /**
     * Back-stack size seen at the last change, starting at 0. The listener compares against it to
     * tell a pop from a push.
     */
    private int backStackCount;
    private final FragmentRouter fragmentStack = FragmentRouter.INSTANCE;

    public static BaseActivity currentActivity() {
        return holder.getActivity();
    }

    public final FragmentRouter getFragmentStack() {
        return fragmentStack;
    }

    /**
     * This is final and constant, so subclasses cannot opt out. Every onCreate therefore calls
     * initImmersionBar(false), giving a light status-bar font.
     */
    protected final boolean shouldInitImmersionBar() {
        return true;
    }

    public final ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    public final void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    /**
     * Builds a fresh ImmersionBar bound to this activity and replaces the field with it. It then
     * sets dark or light font, a transparent status bar and a fixed navigation-bar colour. init()
     * applies those settings, so it must stay after them.
     */
    public final void initImmersionBar(boolean isDarkFont) {
        // 在BaseActivity里初始化
        setImmersionBar(ImmersionBar.with(this));
        ImmersionBar bar = getImmersionBar();
        bar.statusBarDarkFont(isDarkFont, 0.3F); //状态栏字体是深色，不写默认为亮色
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor("#F7F7F7"); //底部导航栏的颜色
        bar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldInitImmersionBar()) {
            initImmersionBar(false);
        }
        // Both holder entries get the same activity. Later calls overwrite earlier ones.
        holder.setActivity(this);
        holder.setContext(this);
        fragmentStack.bindActivity(this);
        // A drop in entry count means a pop. For example, going from 2 entries to 1 notifies the
        // fragments now on top, while going from 1 to 2 does nothing but record the new size.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() < backStackCount) {
                BaseFragment nextFragment = fragmentStack.findTopFragment();
                if (nextFragment != null) {
                    nextFragment.onBackStackReturn();
                }
                // The top fragment's visible child, if the router finds one, is notified as well
                // as the top fragment itself.
                BaseFragment visibleFragment = fragmentStack.findVisibleChild(nextFragment);
                if (visibleFragment != null) {
                    visibleFragment.onBackStackReturn();
                }
            }
            // Updated on every change, pushes included, so the next comparison uses the current
            // size.
            backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Republishes every result through the poster so listeners outside this activity can
        // receive it.
        ActivityResultPoster.INSTANCE.post(new ActivityResult(requestCode, resultCode, data));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest one and not the
        // launch intent.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Let children consider the user input first, and only perform the default behavior
        // if input is not consumed.
        BaseFragment topFragment = fragmentStack.findTopFragment();
        // Only a true return from the fragment stops the platform's default key handling.
        if (topFragment != null && topFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Before going back, give the top fragment the chance
        // to intercept the back press signal. With nothing on the back stack, the activity
        // handles back itself and closes.
        BaseFragment topFragment = fragmentStack.findTopFragment();
        // An intercepting fragment consumes the press completely, so neither the router nor the
        // platform sees it.
        if (topFragment != null && topFragment.shouldInterceptBack()) {
            return;
        }
        // While entries remain, the router pops one. With an empty stack the platform default
        // runs, which closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentStack.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs the router's queued work once the fragments have resumed.
        fragmentStack.runPendingActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CrashLogger.INSTANCE.log("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CrashLogger.INSTANCE.log("onStop");
        // The helper is called after super in onStop and in both onSaveInstanceState overloads.
        FragmentManagerHelper.INSTANCE.noteStateNotSaved(getSupportFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CrashLogger.INSTANCE.log("onSaveInstanceState");
        FragmentManagerHelper.INSTANCE.noteStateNotSaved(getSupportFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        FragmentManagerHelper.INSTANCE.noteStateNotSaved(getSupportFragmentManager());
    }

    /**
     * Holds the current activity and context. Each getter and setter passes the matching property
     * reference into its registry.
     */
    public static final class ActivityHolder {
        // 委托属性 activity 和 context 的属性引用
        static final KProperty<Object>[] delegatedProperties;

        static {
            // Index 0 is the "activity" reference and index 1 is "context"; the getters and
            // setters rely on this order.
            KProperty[] properties = new KProperty[2];
            MutablePropertyReference1Impl activityProperty = new MutablePropertyReference1Impl(ActivityHolder.class,
                    "activity", "getActivity()Lcom/app/navigation/ui/utils/BaseActivity;", 0);
            Reflection.mutableProperty1(activityProperty);
            properties[0] = activityProperty;
            MutablePropertyReference1Impl contextProperty = new MutablePropertyReference1Impl(ActivityHolder.class,
                    "context", "getContext()Lcom/app/navigation/ui/utils/BaseActivity;", 0);
            Reflection.mutableProperty1(contextProperty);
            properties[1] = contextProperty;
            delegatedProperties = properties;
        }

        private ActivityHolder() {}

        public final BaseActivity getContext() {
            return contextRegistry.getValue(this, delegatedProperties[1]);
        }

        public final void setActivity(BaseActivity activity) {
            activityRegistry.setValue(this, delegatedProperties[0], activity);
        }

        public final void setContext(BaseActivity context) {
            contextRegistry.setValue(this, delegatedProperties[1], context);
        }

        public final BaseActivity getActivity() {
            return activityRegistry.getValue(this, delegatedProperties[0]);
        }
    }
}
