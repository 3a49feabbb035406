/*
 * Routes between fragment screens inside a single bound activity, building each screen from a path
 * through ARouter and placing it in the android.R.id.content container. bindActivity must run
 * first, because every navigation method returns silently when getActivity yields null. push hides
 * the visible fragments and adds the new one with its path as the back stack entry name. replace
 * and forward then pop that stack by name, and navigateTo turns a uri's query into params for
 * push. The shared state is currentLocation, the lastPushTime debounce and pendingActions, which
 * forward fills while state is saved and runPendingActions drains.
 */
package com.app.navigation.ui.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.launcher.ARouter
import com.app.common.R
import java.io.Serializable
import java.net.URLDecoder
import kotlin.math.abs

/**
 * Suppresses the lint warning about an activity held in a static object; the activity is stored
 * only through the WeakLazy delegate below.
 */
@SuppressLint("StaticFieldLeak")
object FragmentRouter {

    /**
     * Time in milliseconds of the last accepted push; push compares against it to drop calls that
     * arrive within 500 ms, and setLastPushTime can move it from outside.
     */
    private var lastPushTime = 0L

    // 当前所在页面的路由
    private var currentLocation = ""

    /**
     * Written by bindActivity and read by getActivity.
     */
    private var context by WeakLazy<AppCompatActivity>()

    // 用来记录FragmentManager处于onSaveInstance之后待执行的操作
    private val pendingActions = arrayListOf<Runnable>()

    /**
     * 替换当前界面,
     * @param path 路由
     * @param params 界面参数
     * @param replacePath 如果replacePath有效,且回退栈不为空,先回退到replacePath再压入目标界面
     */
    fun replace(
        path: String,
        params: Map<String, Any> = mapOf(),
        replacePath: String = ""
    ) {
        CrashLogger.INSTANCE.log("replace path = $path")
        val activity = getActivity() ?: return
        val fragment = createFragment(path, params) ?: return
        // 回退栈为空, 直接执行替换
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            // With an empty back stack the fragment replaces the container's content directly, and
            // no back stack entry is recorded for it.
            activity.supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss()
            // 更新当前位置
            setCurrentLocation(path)
            return
        }
        // Pops from replacePath inclusive, or from the first entry if replacePath is absent, then
        // pushes the target with no animation; the 500 ms guard in push still applies to this
        // push.
        if (replacePath.isNotEmpty()) {
            // 回退到replacePath
            forward(replacePath, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // 压入一个fragment
            push(path, params, TransitionType.NONE)
        }
    }

    /**
     * 压入指定界面到栈中
     * @param path 路由
     * @param params 界面参数
     * @param animation 动画
     * @param addToBackStack 加入回退栈
     * @param updateLocation 是否更新当前位置
     */
    fun push(
        path: String,
        params: Map<String, Any> = mapOf(),
        animation: TransitionType = TransitionType.DEFAULT,
        addToBackStack: Boolean = true,
        updateLocation: Boolean = true
    ) {
        CrashLogger.INSTANCE.log("push path = $path")
        val activity = getActivity() ?: return
        // 500毫秒内重复调用不执行
        if (abs(System.currentTimeMillis() - lastPushTime) < 500) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        lastPushTime = System.currentTimeMillis()
        val fragment = createFragment(path, params) ?: return
        // 将所有正在显示的Fragment全部隐藏
        activity.supportFragmentManager.fragments.forEach {
            // Only visible fragments are hidden, so popping this transaction shows again exactly
            // the ones it hid.
            if (it.isVisible) {
                transaction.hide(it)
            }
        }
        transaction.add(android.R.id.content, fragment)
        if (addToBackStack) {
            // The path becomes the entry name that forward matches when deciding where to pop to.
            transaction.addToBackStack(path)
        }
        applyAnimation(animation, transaction)
        // commitAllowingStateLoss lets a push go through even after state is saved, whereas
        // forward queues its pops instead.
        transaction.commitAllowingStateLoss()
        // When updateLocation is false, currentLocation keeps the previous screen's path.
        if (updateLocation) {
            setCurrentLocation(path)
        }
        CrashLogger.INSTANCE.log("跳转页面 push currentLocation =$currentLocation,path=$path")
    }

    private fun applyAnimation(
        animation: TransitionType,
        transaction: FragmentTransaction
    ) {
        // NONE sets no animation, and DEFAULT or any other value falls through to the custom
        // enter, exit and pop animations from the common module's anim resources.
        when (animation) {
            TransitionType.NONE -> return
            TransitionType.OPEN -> {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            }
            TransitionType.CLOSE -> {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
            TransitionType.FADE -> {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }
            else -> {
                transaction.setCustomAnimations(
                    R.anim.enter_anim, R.anim.exit_anim,
                    R.anim.pop_enter_anim, R.anim.pop_exit_anim
                )
            }
        }
    }

    /**
     * 跳转URL, 仅仅是通过字符串URL进行转换参数,然后逻辑跟PUSH一样
     */
    fun navigateTo(uri: String?) {
        // A null or empty uri is ignored. runCatching catches parse failures, such as a
        // non-numeric _int value, so the push is skipped and only the stack trace is printed.
        if (uri.isNullOrEmpty()) return
        runCatching {
            val path = stripQuery(uri)
            push(path, parseUri(uri))
        }.onFailure { it.printStackTrace() }
    }

    private fun stripQuery(uri: String): String {
        var result = uri
        // 可能传uri过来, 先去掉后面问号, 这样才能取到路由
        if (result.contains("?")) {
            // Example: "/app/detail?id_int=5" gives "/app/detail"; a uri without "?" is returned
            // unchanged.
            result = result.substring(0, result.indexOf("?"))
        }
        return result
    }

    fun createFragment(
        path: String,
        params: Map<String, Any>
    ): Fragment? {
        // Yields null when the route cannot be built or navigation() returns something other than
        // a Fragment, because the failed cast is caught here.
        return runCatching {
            var postcard = ARouter.getInstance()
                .build(path)
            params.forEach {
                // Types are tested in order, so String, List and the numeric types match before
                // the broader Serializable and Parcelable checks; a value of any other type adds
                // nothing to the postcard.
                postcard = when (it.value) {
                    is String -> postcard.withString(it.key, it.value as String)
                    is List<*> -> postcard.withStringArrayList(
                        it.key,
                        ArrayList(it.value as List<String>)
                    )
                    is Int -> postcard.withInt(it.key, it.value as Int)
                    is Long -> postcard.withLong(it.key, it.value as Long)
                    is Double -> postcard.withDouble(it.key, it.value as Double)
                    is Short -> postcard.withShort(it.key, it.value as Short)
                    is Bundle -> postcard.withBundle(it.key, it.value as Bundle)
                    is Float -> postcard.withFloat(it.key, it.value as Float)
                    is Boolean -> postcard.withBoolean(it.key, it.value as Boolean)
                    is Serializable -> postcard.withSerializable(it.key, it.value as Serializable)
                    is Parcelable -> postcard.withParcelable(it.key, it.value as Parcelable)
                    else -> postcard
                }
            }
            postcard.navigation() as Fragment
        }.getOrNull()
    }

    /**
     * 在栈内比较某个界面,然后回退.
     * @param path 要返回上一级的路由,
     * 如果栈内有这个页面,那么会回退到该页面,
     * 如果栈内没有这个页面,那么会回退到栈内第一个页面(包含该页面).
     * @param popFlags 参考FragmentManager
     */
    fun forward(path: String?, popFlags: Int) {
        CrashLogger.INSTANCE.log("forward path = $path")
        // The exception is created only so that the call stack of each forward call gets logged;
        // it is never thrown.
        val exception = RuntimeException()
        exception.fillInStackTrace() // 记录当前调用的详细栈信息
        CrashLogger.INSTANCE.logException(exception, "forward path")
        val activity =getActivity() ?: return
        var result = Pair(path, popFlags)
        val size = activity.supportFragmentManager.backStackEntryCount
        var existPath = false
        // Checks every entry for a name equal to path; a null path matches entries that were added
        // without a name.
        repeat(size) {
            val entry = activity.supportFragmentManager.getBackStackEntryAt(it)
            if (entry.name == path) {
                existPath = true
            }
        }
        // Example: with the stack [home, list, detail] and the path "settings" absent, this pops
        // from "home" inclusive and clears all three entries. On an empty stack the given pair is
        // kept.
        if (!existPath && size > 0) {
            // 将所有页面回到第一个
            result = Pair(
                activity.supportFragmentManager.getBackStackEntryAt(0).name,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // 判断FragmentManager是否已经保存状态,保存了就不能进行事务处理
        // 所以要添加到待进行的任务队列
        if (activity.supportFragmentManager.isStateSaved) {
            // The lambda captures this activity and the resolved name and flags, so the queued pop
            // runs against the activity that was current when forward was called.
            pendingActions.add { popBackStackTo(activity, result.first, result.second) }
        } else {
            // 没有保存，则直接进行事务处理
            activity.supportFragmentManager.popBackStack(result.first, result.second)
        }
    }

    private fun popBackStackTo(
        activity: AppCompatActivity,
        name: String?,
        flags: Int
    ) {
        activity.supportFragmentManager.popBackStack(name, flags)
    }

    /**
     *  路由转化
     */
    fun parseUri(uri: String): Map<String, Any> {
        CrashLogger.INSTANCE.log("uri=$uri")
        val map = linkedMapOf<String, Any>()
        // Takes everything after the first "?"; without a "?", indexOf returns -1 and the whole
        // uri is read as the query.
        val query = uri.substring(uri.indexOf("?") + 1)
        // When the uri contains this marker, everything after the query's first "=" is URL-decoded
        // into a single "url" entry, and no other pairs are read.
        if (uri.contains("jumpyket6=2")) {
            val encoded = query.substring(query.indexOf("=") + 1)
            map["url"] = URLDecoder.decode(encoded)
        } else {
            query.split("&").forEach {
                // Only pairs shaped like key_type=value are kept. For example "id_int=5" gives id
                // to 5 and "name_str=a%20b" gives name to "a b". Pairs without a "_" before the "="
                // are dropped.
                if (it.indexOf("=") != -1 && it.indexOf("_") != -1 && it.indexOf("_") < it.indexOf("=")) {
                    // The type is the text between the first "_" and the first "="; for example,
                    // "user_id_int=5" gives the key "user" and the type "id_int", which falls to
                    // the else branch and keeps "5" as a string.
                    val type = it.substring(it.indexOf("_") + 1, it.indexOf("="))
                    val key: String
                    val value: Any
                    when {
                        type == "str" -> {
                            key = it.substring(0, it.indexOf("_"))
                            val encoded = it.substring(it.indexOf("=") + 1)
                            value = URLDecoder.decode(encoded)
                        }
                        type == "int" -> {
                            key = it.substring(0, it.indexOf("_"))
                            // toInt throws on non-numeric text, and navigateTo's runCatching then
                            // drops the whole navigation.
                            value = it.substring(it.indexOf("=") + 1).toInt()
                        }
                        else -> {
                            key = it.substring(0, it.indexOf("_"))
                            // Values of unknown types are kept as raw, undecoded text.
                            value = it.substring(it.indexOf("=") + 1)
                        }
                    }
                    // A repeated key overwrites the earlier value, while linkedMapOf keeps the
                    // position where the key was first inserted.
                    map[key] = value
                }
            }
        }
        CrashLogger.INSTANCE.log("map=$map")
        return map
    }

    fun getCurrentLocation(): String {
        return currentLocation
    }

    fun setCurrentLocation(location: String) {
        currentLocation = location
    }

    fun setLastPushTime(value: Long) {
        lastPushTime = value
    }

    fun getLastPushTime() = lastPushTime

    /**
     * Must be called before any navigation, since getActivity returns whatever is stored here.
     */
    fun bindActivity(activity: AppCompatActivity) {
        this.context = activity
    }

    fun getActivity(): AppCompatActivity? {
        return context
    }

    fun runPendingActions() {
        // Runs the queued pops in the order they were added, then empties the queue; call it only
        // once state is no longer saved, or the pops run into the same saved state.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    fun findTopFragment(): BaseFragment? {
        val activity = getActivity()
        activity?.supportFragmentManager?.fragments?.let {
            // Walks the activity's fragments from last to first, so the most recently added one is
            // checked first.
            for (index in it.indices.reversed()) {
                val fragment = it[index]
                if (fragment is BaseFragment?) {
                    return fragment
                }
            }
        }
        return null
    }

    fun findVisibleChild(baseFragment: BaseFragment?): BaseFragment? {
        baseFragment?.childFragmentManager?.fragments?.let {
            for (index in it.indices.reversed()) {
                val fragment = it[index]
                // Only visible child BaseFragments count; the result is null for a null parent or
                // when no child is visible.
                if (fragment is BaseFragment && fragment.isVisible) {
                    return fragment
                }
            }
        }
        return null
    }

    fun goBack() {
        if (!getActivity()!!.isDestroyed) {
            // Pops only the top entry, asynchronously, as popBackStack does.
            getActivity()?.supportFragmentManager?.popBackStack()
        }
    }

}
