/*
 * Returns the height in pixels of a notch at the top of the screen for the current device.
 * getNotchHeight first asks the current activity's DisplayCutout (API 28 and above) for its top
 * safe inset and uses it if it is positive. Otherwise it tries vendor signals in a fixed order (a
 * Xiaomi system property, a Huawei reflection class, an OPPO system feature, a vivo reflection
 * class) and takes the height from the first one that reports a notch. Each probe turns its
 * handled failures into false or 0, so a device with no detectable notch gets 0. All lookups read
 * global state from BaseApplication.Companion.app and BaseActivity.currentActivity() rather than
 * taking parameters.
 */
package com.app.navigation.ui.utils

import android.content.Context
import android.os.Build
import android.view.DisplayCutout

import java.lang.reflect.InvocationTargetException

object NotchHelper {

    /**
     * 获取可能存在于界面上方的刘海高度（华为、小米、oppo、vivo、其他的刘海等都是其中之一），某些裸屏的设备也有可能
     */
    fun getNotchHeight(): Int {
        // Stays 0 when no vendor check matches, so a device with no cutout and no vendor signal
        // reports 0.
        var notchHeight = 0
        // Only a positive inset is used here; 0 (below API 28, no current activity, or no top
        // cutout) falls through to the vendor checks.
        val cutOutTopInset = getCutoutInsetTop()
        if (cutOutTopInset > 0) {
            //在Android P及以上获取到了top方向的返回值，使用回去到的值
            return cutOutTopInset
        }

        // The first check that returns true decides, so a device reporting both a Huawei and an
        // OPPO signal gets the Huawei size.
        if (hasMiuiNotch()) {
            notchHeight = getNotchHeightFromResources()
        } else if (hasHuaweiNotch()) {
            notchHeight = getHuaweiNotchSize()
        } else if (hasOppoNotch()) {
            notchHeight = getOppoNotchHeight()
        } else if (hasVivoNotch()) {
            notchHeight = getVivoNotchHeight()
        }

        return notchHeight
    }

    private fun isXiaomi(): Boolean {
        return "Xiaomi" == Build.MANUFACTURER
    }


    /**
     * 判断是否是小米刘海屏
     */
    private fun hasMiuiNotch(): Boolean {

        // True only when the property reads exactly 1; getIntSystemProperty yields 0 on non-Xiaomi
        // devices and on handled reflection failures.
        return getIntSystemProperty("ro.miui.notch", BaseApplication.Companion.app.applicationContext) == 1
    }

    /**
     * 从系统资源读取刘海高度，没有时使用状态栏高度
     */
    private fun getNotchHeightFromResources(): Int {
        var notchHeight = 0
        // Tries the platform dimen notch_height first and falls back to status_bar_height; returns
        // 0 if neither resource exists.
        val application = BaseApplication.Companion.app ?: return notchHeight
        var resourceId =
            application.resources.getIdentifier("notch_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not defined, so a positive id means it was
        // found.
        if (resourceId > 0) {
            notchHeight =
                application.resources.getDimensionPixelSize(resourceId)
        } else {
            resourceId =
                BaseApplication.Companion.app.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                notchHeight =
                    BaseApplication.Companion.app.resources.getDimensionPixelSize(resourceId)
            }
        }
        return notchHeight
    }

    /**
     * Reads an integer system property by reflection on the hidden SystemProperties class; returns
     * 0 without touching it unless Build.MANUFACTURER equals "Xiaomi".
     */
    private fun getIntSystemProperty(propName: String, context: Context?): Int {
        var value = 0
        if (!isXiaomi()) {
            return value
        }
        try {
            val systemProperties = context?.classLoader?.loadClass("android.os.SystemProperties")
            val getInt = systemProperties?.getMethod(
                    "getInt",
                String::class.java,
                Int::class.javaPrimitiveType)
            // getInt is static, so the class object is passed as receiver; the trailing 0 is the
            // default returned when the property is unset.
            value = getInt?.invoke(systemProperties, propName, 0) as Int
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * 判断oppo是否有刘海屏
     */
    private fun hasOppoNotch(): Boolean {
        // The OPPO check is a PackageManager feature lookup; a null application or package manager
        // gives false.
        val pm = BaseApplication.Companion.app?.packageManager
        return pm?.hasSystemFeature("com.oppo.feature.screen.heteromorphism") ?: false
    }


    /**
     * 判断vivo是否有刘海屏
     */

    fun hasVivoNotch(): Boolean {
        // Any Throwable, including a missing class on non-vivo devices or a non-Boolean result,
        // gives false.
        return try {
            val classLoader = BaseApplication.Companion.app.classLoader
            val classFtFeature = classLoader.loadClass("android.util.FtFeature")
            val method = classFtFeature?.getMethod("isFeatureSupport", Int::class.javaPrimitiveType!!)
            method?.invoke(classFtFeature, 0x00000020) as Boolean
        } catch (e: Throwable) {
            false
        }
    }


    /**
     * 判断华为是否有刘海屏
     */
    private fun hasHuaweiNotch(): Boolean {
        // Catching Throwable makes devices without the Huawei class report no notch instead of
        // failing.
        return try {
            val classLoader = BaseApplication.Companion.app?.classLoader
            val cls = classLoader?.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            cls?.getMethod("hasNotchInScreen")?.invoke(cls) as Boolean
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 获取华为刘海屏的高度
     */
    private fun getHuaweiNotchSize(): Int {
        // Calls HwNotchSizeUtil.getNotchSize reflectively and uses element 1 of the result only
        // when the array has exactly two entries; any other length or any exception leaves 0.
        var ret = 0
        try {
            val cl = BaseApplication.Companion.app.classLoader
            val notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val getNotchSize = notchSizeUtil?.getMethod("getNotchSize")
            val notchSize: IntArray = getNotchSize?.invoke(notchSizeUtil) as IntArray
            if (notchSize.size == 2) {
                ret = notchSize[1]
            }
            return ret
        } catch (e: Exception) {
        }
        return ret
    }

    private fun getOppoNotchHeight(): Int {
        // A fixed pixel value, not read from the device.
        return 80
    }

    private fun getVivoNotchHeight(): Int {
        // A fixed 32 dp, converted to pixels by DisplayUtils.dp2px and truncated to Int.
        return DisplayUtils.dp2px(32f).toInt()
    }

    /**
     * 获取当前Activity的DisplayCutout
     */
    private fun getDisplayCutout(): DisplayCutout? {
        // Returns null below API 28, when there is no current activity or window, when the decor
        // view is not attached (rootWindowInsets is then null), or on any exception.
        return try {
            val decorView = BaseActivity.currentActivity()?.window?.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                decorView?.rootWindowInsets?.displayCutout
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
    /**
     * 获取cutOutTop
     */
    private fun getCutoutInsetTop() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Yields the cutout's top safe inset, or 0 below API 28 or when no cutout is available.
        val displayCutout = getDisplayCutout()
        displayCutout?.safeInsetTop ?: 0
    } else {
        0
    }
}
