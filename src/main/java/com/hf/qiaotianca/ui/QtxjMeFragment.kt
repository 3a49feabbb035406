/*
 * Shows the "me" screen: the app name and a tagline from string resources looked up by name, a
 * contact address that can be copied, and entries that push the user agreement, privacy policy and
 * about pages through the inherited router. Views are bound only when BaseFragment reports the
 * first visible moment. The base class re-arms that after each destroyed view, so a recreated view
 * is bound again.
 */
package com.hf.qiaotianca.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.navigation.ui.utils.BaseFragment
import com.app.navigation.ui.utils.ResourceUtils
import com.hf.qiaotianca.databinding.QtxjFragmentMeBinding
import app.ui.agreement.AgreementUrls

@Route(path = "/module_pure/me")
class QtxjMeFragment: BaseFragment() {
    /**
     * This is its own map, separate from the base class's, and clearViews below clears this one.
     */
    override val viewCache = mutableMapOf<Int, View>()

    private lateinit var binding: QtxjFragmentMeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QtxjFragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * The binding is already inflated here, because the base class only fires this hook once
     * onViewCreated has stored the root view.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        setupViews()
    }

    private fun setupViews() {
        // 标题
        binding.txtUsername.text = context?.getText(ResourceUtils.getStringRes(activity, "app_name"))
        binding.invitationCode.text = context?.getText(ResourceUtils.getStringRes(activity, "splash_logo_txt"))

        // 邮箱
        binding.hwMineLineUs.setOnClickListener { copyContactAddress() }
        binding.qqText.text = "contact@support.example"

        binding.hwMineUserAgreement.setOnClickListener {
            //用户协议
            openUserAgreement()
        }

        binding.hwMinePrivacyPolicy.setOnClickListener {
            //隐私政策
            openPrivacyPolicy()
        }

        binding.hwMineAbout.setOnClickListener {
            openAbout()
        }
    }

    private fun openPrivacyPolicy() {
        // The agreement and privacy entries open the same route and differ only in the url
        // argument.
        router.push(
            "/module_mine/index/secrets",
            mapOf("url" to AgreementUrls.secretUrl)
        )
    }

    private fun openUserAgreement() {
        router.push(
            "/module_mine/index/secrets",
            mapOf("url" to AgreementUrls.userUrl)
        )
    }


    private fun openAbout() {
        //关于
        router.push("/module_mine/index/about")
    }

    private fun copyContactAddress() {
        // This needs an attached context; with a null context the cast to ClipboardManager throws.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("qq_number", "contact@support.example")

        clipboard.setPrimaryClip(clip)
        showToast("复制成功")
    }

    override fun clearViews() {
        viewCache.clear()
    }

}
