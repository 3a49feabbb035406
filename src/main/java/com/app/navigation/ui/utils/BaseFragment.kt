/*
 * Provides a base Fragment that turns lifecycle and visibility callbacks into hooks for
 * subclasses: onFirstVisible once per view lifetime, onShow and onHide, plus keyboard hiding,
 * toasts and a click throttle. onCreate takes the router from the host activity, runs ARouter
 * injection, registers with FragmentRegistry and arms the visibility state. onDestroyView re-arms
 * that state. onViewCreated and setUserVisibleHint share rootView, pendingFirstVisible and
 * hasDispatchedVisible, and whichever runs once the view exists and the hint is true fires the
 * first-visible hook.
 */
package com.app.navigation.ui.utils

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import app.core.core.core.event.FragmentRegistry

abstract class BaseFragment : Fragment() {

    /**
     * Taken from the hosting BaseActivity's fragmentStack in onCreate; with any other context it
     * stays unset and reading it throws.
     */
    protected lateinit var router: FragmentRouter
    private var pendingFirstVisible = false
    private var rootView: View? = null
    /**
     * Records that onShow went out through dispatchVisibility, so a false hint only triggers
     * onHide after an earlier show.
     */
    private var hasDispatchedVisible = false

    /**
     * Set true by resetVisibilityState; while true, onViewCreated hands super the saved rootView
     * instead of the new view.
     */
    private var useCachedView = false
    open fun useStatusBarPadding(): Boolean = true
    private var lastClickTime = 0L

    companion object {
        @Volatile
        var sharedFlag: Boolean = false
    }

    /**
     * Called from onCreate and onDestroyView, so each new view starts with no rootView and with
     * onFirstVisible pending again.
     */
    private fun resetVisibilityState() {
        pendingFirstVisible = true
        hasDispatchedVisible = false
        rootView = null
        useCachedView = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        if (useStatusBarPadding()) {
            // 获取app_bar并设置状态栏高度的padding
            val appBarId = resources.getIdentifier("app_bar", "id", context?.packageName)
            val appBar = view?.findViewById<View>(appBarId)
            appBar?.apply {
                val statusBarHeight = NotchHelper.getNotchHeight()
                // Replaces only the top padding and keeps the other sides; a zero or negative
                // height leaves the layout as it is.
                if (statusBarHeight > 0) {
                    setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context as? BaseActivity)?.fragmentStack?.let {
            router = it
        }
        ARouter.getInstance().inject(this)
        FragmentRegistry.getDefault().register(this)

        resetVisibilityState()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the keyboard is hidden with this fragment's view
        // window token while the view is still set.
        hideKeyboard()
        super.onDestroyView()
        resetVisibilityState()
        clearViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions call onShow and onHide directly, bypassing dispatchVisibility
        // and hasDispatchedVisible.
        if (hidden) {
            onHide()
        } else {
            onShow()
            onShowComplete()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 第一次创建视图时保存根视图
        if (rootView == null) {
            rootView = view
            // 首次创建视图时，检查当前可见状态
            if (userVisibleHint) {  // 检查当前是否对用户可见
                if (pendingFirstVisible) {
                    onFirstVisible()
                    pendingFirstVisible = false
                }
                dispatchVisibility(true)
                hasDispatchedVisible = true
            }
        }

        // 根据是否需要使用缓存的视图决定传递的参数
        val viewToPass = if (useCachedView) rootView else view
        super.onViewCreated(viewToPass ?: view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists the hint is only recorded, and onViewCreated reads
        // userVisibleHint to catch up.
        if (rootView == null) return

        // 处理首次可见
        if (pendingFirstVisible && isVisibleToUser) {
            onFirstVisible()
            pendingFirstVisible = false
        }

        // Each true hint dispatches onShow again, while onHide is dispatched only once per shown
        // period.
        if (isVisibleToUser) {
            dispatchVisibility(true)
            hasDispatchedVisible = true
        } else {
            // 当前不可见且之前可见
            if (hasDispatchedVisible) {
                hasDispatchedVisible = false
                dispatchVisibility(false)
            }
        }
    }

    open fun onFirstVisible() {}

    open fun shouldInterceptBack(): Boolean = false

    open fun dispatchVisibility(visible: Boolean) {
        if (visible) onShow() else onHide()
    }

    open fun onShow() {}

    protected open fun onHide() {
        hideKeyboard()
    }

    open fun onShowComplete() {
    }

    protected fun checkClickInterval(): Boolean {
        // Allows one click per 3000 ms, and a rejected call does not update lastClickTime, so
        // clicks at 0, 1000 and 3000 ms return true, false, true.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            return false
        }
        lastClickTime = System.currentTimeMillis()
        return true
    }

    /**
     * A null message shows nothing.
     */
    fun showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (message != null) {
            Toast.makeText(activity, message, duration).show()
        }
    }


    fun showToastResId(res: Int) {
        showToast(resources.getString(res))
    }

    open val viewCache = mutableMapOf<Int, View>()

    /**
     * 隐藏软键盘
     */
    protected open fun hideKeyboard() {
        ContextCompat.getSystemService(BaseApplication.Companion.app!!, InputMethodManager::class.java).let { imm ->
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * 清除View缓存
     */
    open fun clearViews() {
        viewCache.clear()
    }

    open fun onBackStackReturn() {
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
