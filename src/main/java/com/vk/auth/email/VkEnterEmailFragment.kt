package com.vk.auth.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The mail box a sign-up asks for: the user picks its name and domain (and whether to get the
 * mail's ads); the address goes into the sign-up, which goes on with the sid it was asked with.
 */
class VkEnterEmailFragment : LandingFragment<VkEnterEmailPresenter>(), AuthView {

    override val eventScreen = SchemeStatSak.EventScreen.VK_MAIL_CREATE

    private lateinit var usernameView: EditText
    private lateinit var domainView: Spinner
    private lateinit var adsView: CheckBox

    private val data: VkEmailRequiredData get() = requireArguments().getParcelable(KEY_DATA)!!

    override fun createPresenter(savedInstanceState: Bundle?) = VkEnterEmailPresenter(data)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeScrollable(inflater, container, R.layout.vk_auth_enter_email_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = data
        usernameView = view.findViewById(R.id.email_username)
        domainView = view.findViewById(R.id.email_domain)
        adsView = view.findViewById(R.id.email_ads_acceptance)
        val domains = data.domains.ifEmpty { listOfNotNull(data.domain) }
        domainView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, domains.map { "@$it" })
        if (savedInstanceState == null) {
            usernameView.setText(data.username)
            domainView.setSelection(domains.indexOf(data.domain).coerceAtLeast(0))
            adsView.isChecked = data.adsAcceptance == AuthModel.EmailAdsAcceptance.ACCEPTED
        }
        continueButton?.setOnClickListener {
            presenter.onContinueClick(usernameView.text.toString().trim(), domains.getOrNull(domainView.selectedItemPosition), adsView.isChecked)
        }
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        continueButton?.isEnabled = !lock
    }

    companion object {
        private const val KEY_DATA = "emailRequiredData"

        fun createArgs(emailRequiredData: VkEmailRequiredData): Bundle = Bundle(1).apply { putParcelable(KEY_DATA, emailRequiredData) }
    }
}

/**
 * The mail box step: the address and the ads answer go into the sign-up, which goes on with its sid.
 */
class VkEnterEmailPresenter(private val data: VkEmailRequiredData) : BaseAuthPresenter<AuthView>() {

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EMAIL

    fun onContinueClick(username: String, domain: String?, adsAccepted: Boolean) {
        if (username.isEmpty() || domain == null) return
        authModel.setEmailAdsAcceptance(
            if (adsAccepted) AuthModel.EmailAdsAcceptance.ACCEPTED else AuthModel.EmailAdsAcceptance.DECLINED
        )
        signUpData.setInitialAuthMetaInfo(data.authMetaInfo)
        signUpData.email = "$username@$domain"
        signUpStrategy.onNeedSignUpOnAuth(emptyList(), data.sid, null, authActionsDelegate, false)
    }
}
