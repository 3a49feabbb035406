/*
 * Sets an activity's status bar colour, translucency, icon tone and immersive full screen through
 * window flags and decor-view system UI flags, picking a path by SDK level. Dark icons are tried
 * three ways in order: a reflective setExtraFlags call when the init block read the version
 * property as "V6", a reflective write to the hidden meizuFlags field below M, then
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR from M on. On KitKat a coloured view tagged statusBarViewId
 * stands in for the bar, and the content is then padded below it.
 */
package com.app.navigation.ui.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import common.res.ids.BoolIds

object StatusBarUtils {
    /**
     * Set once in init; stays false when the reflective read fails or returns anything but "V6".
     */
    private var isMiui = false
    private val immersiveFlags: Int
    private val stableFullscreenFlags: Int
    /**
     * createStatusBarView stamps this id and setStatusBarColor looks it up, so repeated KitKat
     * calls recolour one view instead of stacking new ones.
     */
    private val statusBarViewId = BoolIds.statusBar

    val statusBarHeight: Int
        get() {
            // Read from system resources on every access, never cached.
            val resources = Resources.getSystem()
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

    init {
        // Every bit here is cleared again by clearStatusBarFlags; IMMERSIVE_STICKY lets a swipe
        // reveal the bars briefly without dropping these flags.
        immersiveFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        stableFullscreenFlags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        try {
            // SystemProperties is not public API, hence reflection; any failure, including a null
            // result failing the String cast, is caught and leaves isMiui false.
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            val name = method.invoke(clazz, "ro.miui.ui.version.name") as String
            isMiui = "V6" == name
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * fitsSystemWindows pads each direct ViewGroup child below the bar and clipToPadding keeps its
     * children out of that padding; non-ViewGroup children are left alone.
     */
    private fun fitContentToSystemWindows(activity: Activity) {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            if (childView is ViewGroup) {
                childView.fitsSystemWindows = true
                childView.clipToPadding = true
            }
        }
    }

    private fun setMeizuLightStatusBar(activity: Activity, dark: Boolean): Boolean {
        var result = false
        // From M on this returns false at once, so setLightStatusBar falls through to the platform
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                val layoutParams = activity.window.attributes
                val darkIconFlagField =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlagsField =
                    WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkIconFlagField.isAccessible = true
                meizuFlagsField.isAccessible = true
                val darkIconFlag = darkIconFlagField.getInt(null)
                val meizuFlags = meizuFlagsField.getInt(layoutParams)
                // Only the dark-icon bit changes: with that flag 4 and meizuFlags 5, dark=true
                // keeps 5 and dark=false gives 1.
                meizuFlagsField.setInt(
                    layoutParams,
                    if (dark) meizuFlags or darkIconFlag else darkIconFlag.inv() and meizuFlags
                )
                // Reassigning the attributes is what makes the window apply the edited field.
                activity.window.attributes = layoutParams
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * Does anything only when isMiui is true; returns true only if every reflective step succeeds.
     * The first setExtraFlags argument is the flag for dark and 0 otherwise, the second is the
     * flag in both cases.
     */
    fun setMiuiLightStatusBar(activity: Activity, dark: Boolean): Boolean {
        var result = false
        if (isMiui) {
            val clazz: Class<*> = activity.window.javaClass
            try {
                val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val darkStatusBarFlag =
                    layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                clazz.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(activity.window, if (dark) darkStatusBarFlag else 0, darkStatusBarFlag)
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Sets or clears only LIGHT_STATUS_BAR, keeping other visibility bits; below M it changes
     * nothing and returns false.
     */
    fun setMarshmallowLightStatusBar(activity: Activity, dark: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            val newUiFlags = if (dark) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = newUiFlags
            return true
        }
        return false
    }

    fun setStatusBarColor(activity: Activity, @ColorInt statusColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, so both are fixed first.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = statusColor
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no statusBarColor, so the bar turns translucent and a coloured view of
            // its height shows through.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = activity.window.decorView as ViewGroup
            val statusBarView = decorView.findViewById<View>(statusBarViewId)
            if (statusBarView != null) {
                if (statusBarView.visibility == View.GONE) {
                    statusBarView.visibility = View.VISIBLE
                }
                statusBarView.setBackgroundColor(statusColor)
            } else {
                decorView.addView(createStatusBarView(activity, statusColor))
            }
            // Without this the content would lay out under the translucent bar and its coloured
            // view.
            fitContentToSystemWindows(activity)
        }
    }

    /**
     * Stops at the first route that reports success; false only for a null activity or when all
     * three fail. E.g. on SDK 23 without "V6", the first two give false and the result is
     * setMarshmallowLightStatusBar's true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setLightStatusBar(activity: Activity?, dark: Boolean): Boolean {
        if (activity == null) return false
        val setMiui = setMiuiLightStatusBar(activity, dark)
        if (!setMiui) {
            val setMeizu = setMeizuLightStatusBar(activity, dark)
            if (!setMeizu) {
                return setMarshmallowLightStatusBar(activity, dark)
            }
        }
        return true
    }

    /**
     * Undoes applyFullscreen and setTranslucentStatusBar: clears window FLAG_FULLSCREEN and each
     * of the six immersiveFlags bits, keeping other bits such as LIGHT_STATUS_BAR.
     */
    fun clearStatusBarFlags(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = activity.window.decorView
        val uiFlags = decorView.systemUiVisibility
        var updatedFlags = uiFlags and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
        updatedFlags = updatedFlags and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        updatedFlags = updatedFlags and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
        updatedFlags = updatedFlags and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.inv()
        updatedFlags = updatedFlags and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        decorView.systemUiVisibility = updatedFlags and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()
    }

    fun setTranslucentStatusBar(activity: Activity) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            // ORed into the current bits, so a light-status-bar bit set earlier survives.
            val uiFlags = decorView.systemUiVisibility or stableFullscreenFlags
            window.decorView.systemUiVisibility = uiFlags
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    /**
     * Skipped whenever NotchHelper.hasVivoNotch() is true. The visibility is replaced, not ORed,
     * so bits like LIGHT_STATUS_BAR set earlier are dropped.
     */
    fun applyFullscreen(activity: Activity) {
        if (!NotchHelper.hasVivoNotch()) {
            setSystemUiFlags(activity, immersiveFlags)
        }
    }

    fun setSystemUiFlags(activity: Activity, flags: Int) {
        // Any exception is swallowed and callers get no sign of failure.
        runCatching {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility
            decorView.systemUiVisibility = flags
        }
    }

    /**
     * White is applied only when some route reported dark icons.
     */
    fun enableLightStatusBar(activity: Activity) {
        if (setLightStatusBar(activity, true)) {
            setStatusBarColor(activity, Color.WHITE)
        }
    }

    /**
     * Full width and statusBarHeight tall; setStatusBarColor adds it to the decor view.
     */
    fun createStatusBarView(activity: Activity, @ColorInt statusColor: Int): View {
        val statusBarView = View(activity)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight
        )
        statusBarView.layoutParams = layoutParams
        statusBarView.setBackgroundColor(statusColor)
        // This id is how setStatusBarColor finds the view again on later calls.
        statusBarView.id = statusBarViewId
        return statusBarView
    }
}
