/*
 * Shows a profile-style screen registered under an ARouter path. onCreateView inflates the view
 * binding. initView then calls setupViews, which fills two text views from string resources chosen
 * by name and sets click handlers. One handler copies a fixed contact string to the clipboard, and
 * the others navigate to web-page and about routes. setupViews reads binding, so it works only
 * after onCreateView has assigned it.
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
import com.hf.qiaotianca.databinding.WydFragmentMeBinding
import com.mm.pp.vv.ui.utils.BaseFragment
import com.mm.pp.vv.ui.utils.ParamEntry

import app.common.network.http.api.config.RetrofitManager

@Route(path = "/module_pure/me")
class WydFragment : BaseFragment() {

    private lateinit var binding: WydFragmentMeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Passing false leaves attaching the returned root to the fragment framework.
        binding = WydFragmentMeBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        binding.txtUsername.text =
            context?.getText(ParamEntry.getStringId(activity, "app_name"))
        binding.invitationCode.text =
            context?.getText(ParamEntry.getStringId(activity, "splash_logo_txt"))

        binding.btnCopyQq.setOnClickListener {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text must stay equal to the text set on qqText below, or users would copy
            // something other than what they see.
            val clip = ClipData.newPlainText("qq_number", "support@contact.example")
            clipboard.setPrimaryClip(clip)
            showToast("复制成功")
        }
        binding.qqText.text = "support@contact.example"
        // Both policy entries open the same web page route, each with its own url
        binding.privacyPolicy.setOnClickListener {
            navigator().navigate(
                "/module_mine/index/secrets",
                mapOf("url" to RetrofitManager.privacyUrl())
            )
        }
        binding.userAgreement.setOnClickListener {
            navigator().navigate(
                "/module_mine/index/secrets",
                mapOf("url" to RetrofitManager.agreementUrl())
            )
        }

        binding.aboutUs.setOnClickListener {
            navigator().navigate(
                "/module_mine/index/about"
            )
        }

    }

    /**
     * setupViews runs here rather than in onCreateView, so the lateinit binding must already be
     * assigned when initView is called.
     */
    override fun initView() {
        super.initView()
        setupViews()
    }
}
