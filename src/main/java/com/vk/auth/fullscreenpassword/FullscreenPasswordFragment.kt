package com.vk.auth.fullscreenpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The password step for a login chosen on an earlier screen (its data in the arguments), with the
 * phone confirmation offered instead where the data allows it.
 */
class FullscreenPasswordFragment : LandingFragment<FullscreenPasswordContract.Presenter>(),
    FullscreenPasswordContract.View {

    override val eventScreen = SchemeStatSak.EventScreen.HAVE_ACCOUNT_CREDENTIALS

    private lateinit var subtitleView: TextView
    private lateinit var passwordView: EditText
    private lateinit var errorView: View
    private lateinit var loginButton: View
    private lateinit var verifyByPhoneView: View

    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.password = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    override fun createPresenter(savedInstanceState: Bundle?): FullscreenPasswordContract.Presenter =
        FullscreenPasswordPresenter(arguments?.getParcelable(KEY_DATA))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeScrollable(inflater, container, R.layout.vk_auth_fullscreen_password_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitleView = view.findViewById(R.id.fullscreen_password_subtitle)
        passwordView = view.findViewById(R.id.vk_password)
        errorView = view.findViewById(R.id.fullscreen_password_error)
        loginButton = view.findViewById(R.id.continue_btn)
        verifyByPhoneView = view.findViewById(R.id.fullscreen_password_verify_by_phone)
        view.findViewById<VkAuthPasswordView>(R.id.password_container)
            .setActionButtonClickListener({ presenter.onForgetPasswordClick() }, true)
        passwordView.addTextChangedListener(passwordWatcher)
        loginButton.setOnClickListener { presenter.onContinueClick() }
        verifyByPhoneView.setOnClickListener { presenter.onVerifyByPhoneClicked() }
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        passwordView.removeTextChangedListener(passwordWatcher)
        presenter.detachView()
        super.onDestroyView()
    }

    override fun updateSubtitleLogin(login: String, loginIsPhone: Boolean) {
        val shownLogin = if (loginIsPhone) VkPhoneFormatUtils.formatPhone(requireContext(), login) else login
        subtitleView.text = getString(R.string.vk_auth_fullscreen_password_subtitle, shownLogin)
    }

    override fun setPassword(password: String) {
        passwordView.setText(password)
        passwordView.setSelection(password.length)
    }

    override fun setLoginButtonLocked(locked: Boolean) {
        loginButton.isEnabled = !locked
    }

    override fun setUiLocked(lock: Boolean) {
        passwordView.isEnabled = !lock
    }

    override fun showIncorrectLoginError() = errorView.setVisibleOrGone(true)

    override fun hideIncorrectLoginError() = errorView.setVisibleOrGone(false)

    override fun showVerifyByPhone() = verifyByPhoneView.setVisibleOrGone(true)

    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    companion object {
        private const val KEY_DATA = "fullscreen_password_data"

        fun createArgs(data: FullscreenPasswordData): Bundle = Bundle(1).apply { putParcelable(KEY_DATA, data) }
    }
}
