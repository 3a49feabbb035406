/*
 * Builds a user-center screen whose views are wired only once the fragment first becomes visible,
 * through onFirstVisible calling setupViews. setupViews fills two text views from string resources
 * looked up by name and attaches click handlers to three rows. The contact row copies the contact
 * text view's current content to the clipboard, the clear-cache row opens a confirm dialog whose
 * positive button shows a completion toast, and the about row pushes a route. Each use looks the
 * view up again from the fragment's root view.
 */
package com.android.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.navigation.ui.utils.BaseActivity
import com.app.navigation.ui.utils.BaseFragment
import com.app.navigation.ui.utils.ResourceUtils
import app.ui.agreement.res.AttrIds
import app.ui.agreement.res.BoolIds

@Route(path = "/module_king/mine")
class UserCenterFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(BoolIds.layoutUserCenter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The first two lookups tolerate a null view or context, but the remaining ones use
     * requireView and throw if no view exists yet, so this must run after onCreateView has
     * returned a view.
     */
    private fun setupViews() {
        view?.findViewById<TextView>(AttrIds.appNameId)
            ?.setText(context?.getText(ResourceUtils.getStringRes(activity, "app_name")))
        view?.findViewById<TextView>(AttrIds.splashLogoId)
            ?.setText(context?.getText(ResourceUtils.getStringRes(activity, "splash_logo_txt")))
        requireView().findViewById<ConstraintLayout>(AttrIds.qqRowId).setOnClickListener { copyQqNumber(it) }
        // copyQqNumber reads this same text view back, so the copied value is whatever is
        // displayed here.
        requireView().findViewById<TextView>(AttrIds.qqNumberId).text = "service@mail.example"
        requireView().findViewById<ConstraintLayout>(AttrIds.clearCacheRowId).setOnClickListener { showClearCacheDialog(it) }
        requireView().findViewById<ConstraintLayout>(AttrIds.aboutRowId).setOnClickListener { openAbout(it) }
    }

    private fun openAbout(aboutRow: View?) {
        router.push("/module_mine/index/about")
    }

    private fun showClearCacheDialog(clearCacheRow: View?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setPositiveButton("确认") { dialog, which ->
            onClearCacheConfirmed(dialog, which)
        }
        // With a null listener the negative button only dismisses the dialog.
        builder.setNegativeButton("取消", null)
        builder.setTitle("确定要删除所有缓存？")
        builder.show()
    }

    /**
     * Both parameters are ignored, and confirming only shows the toast.
     */
    private fun onClearCacheConfirmed(dialog: DialogInterface, which: Int) {
        showToast("缓存清理完成")
    }

    private fun copyQqNumber(qqRow: View?) {
        // 直接使用BaseActivity中暴露的currentActivity
        val activity = BaseActivity.currentActivity()
        // If currentActivity() returns null, the safe call yields null and the cast to the
        // non-nullable ClipboardManager throws.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The "qq_number" string is only the clip's label, and the copied text is the contact
        // view's current text.
        val clip = ClipData.newPlainText("qq_number", requireView().findViewById<TextView>(AttrIds.qqNumberId).text)
        clipboard.setPrimaryClip(clip)
        showToast("复制QQ号成功")
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        setupViews()
    }
}
