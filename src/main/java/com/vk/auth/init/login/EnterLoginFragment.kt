package com.vk.auth.init.login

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
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setVisibleOrGone
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The login screen: a phone or an email, which the presenter checks with the server to choose
 * the next step; sign-up and the outside services are offered beside it.
 */
class EnterLoginFragment : LandingFragment<EnterLoginContract.Presenter>(), EnterLoginContract.View {

    override val eventScreen = SchemeStatSak.EventScreen.HAVE_ACCOUNT_CREDENTIALS

    private lateinit var loginView: EditText
    private lateinit var errorView: TextView
    private lateinit var continueView: View
    private lateinit var oauthContainer: VkOAuthContainerView

    private val loginWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.login = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    override fun createPresenter(savedInstanceState: Bundle?): EnterLoginContract.Presenter =
        EnterLoginPresenter(AuthLibBridge.credentialsManager?.createLoader(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeScrollable(inflater, container, R.layout.vk_auth_enter_login_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginView = view.findViewById(R.id.email_or_phone)
        errorView = view.findViewById(R.id.enter_login_error)
        continueView = view.findViewById(R.id.continue_btn)
        oauthContainer = view.findViewById(R.id.enter_login_oauth_container)
        loginView.setText(presenter.login)
        loginView.addTextChangedListener(loginWatcher)
        continueView.setOnClickListener { presenter.onLoginClicked() }
        view.findViewById<View>(R.id.sign_up_button).setOnClickListener { presenter.onSignUpClicked() }
        view.findViewById<View>(R.id.logo).setOnClickListener { presenter.onLogoClick() }
        oauthContainer.setOAuthServiceClickListener { presenter.onOauthClick(it) }
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        loginView.removeTextChangedListener(loginWatcher)
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        loginView.isEnabled = !lock
        continueView.isEnabled = !lock
        oauthContainer.isEnabled = !lock
    }

    override fun setOAuthServices(services: List<VkOAuthService>) = oauthContainer.setOAuthServices(services)

    override fun setLogin(login: String) {
        loginView.setText(login)
        loginView.setSelection(login.length)
    }

    override fun showUserConfirmCredentialDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit) {
        VkBaseAlertDialog.Builder(requireContext())
            .setMessage(R.string.vk_auth_use_smart_lock_data)
            .setPositiveButton(R.string.vk_auth_use_smart_lock_data_positive) { _, _ -> onConfirmAction() }
            .setNegativeButton(R.string.vk_auth_use_smart_lock_data_negative) { _, _ -> onDenyOrCancelAction() }
            .setOnCancelListener { onDenyOrCancelAction() }
            .setCancelable(true)
            .show()
    }

    override fun showLoginKeyboard() = AuthUtils.showKeyboard(loginView)

    override fun hideIncorrectLogin() = errorView.setVisibleOrGone(false)

    private fun showLoginError(textRes: Int) {
        errorView.setText(textRes)
        errorView.setVisibleOrGone(true)
    }

    override fun showLoginEmptyError() = showLoginError(R.string.vk_auth_enter_login_empty)

    override fun showIncorrectEmail() = showLoginError(R.string.vk_auth_enter_login_incorrect_email)

    override fun showIncorrectPhone() = showLoginError(R.string.vk_auth_enter_login_incorrect_phone)

    companion object {
        private const val KEY_WITH_BACK_BUTTON = "withBackButton"

        fun createArgs(withBackButton: Boolean): Bundle = Bundle(1).apply { putBoolean(KEY_WITH_BACK_BUTTON, withBackButton) }
    }
}
