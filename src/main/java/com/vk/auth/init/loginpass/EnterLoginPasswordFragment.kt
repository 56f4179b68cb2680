/*
 * Screen where a user enters a login and password, with optional OAuth sign-in buttons, backed by
 * EnterLoginPasswordPresenter. Each keystroke is copied into the presenter's login and password
 * fields, and tracking watchers on the same fields report taps to RegistrationElementsTracker. The
 * presenter drives the UI through the LoginPassView methods: locking, showing errors, filling
 * fields and the credential-confirm dialog. AlignmentHelper gets two layout callbacks that switch
 * between a keyboard layout (form pushed down, smaller logo) and a default layout (form centred,
 * full logo). All view fields are bound in onViewCreated before the presenter is attached, and
 * watchers are removed again in onDestroyView.
 */
package com.vk.auth.init.loginpass

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.vk.auth.AlignmentHelper
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkAuthIncorrectLoginView
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingFieldsProvider
import com.vk.registration.funnels.TrackingTextWatcher
import com.vk.registration.funnels.isElementFilled
import com.vk.stat.sak.scheme.SchemeStatSak

internal open class EnterLoginPasswordFragment : LandingFragment<EnterLoginPasswordPresenter>(),
    com.vk.auth.init.loginpass.LoginPassView, TrackingFieldsProvider {
    companion object {
        /**
         * The keys written here are the same ones read in onCreate and onViewCreated and rewritten
         * by update; the bundle is sized for exactly these two entries.
         */
        fun createArgs(withCloseButton: Boolean, login: String) =
            Bundle(2).apply {
                putBoolean("WITH_CLOSE_BUTTON", withCloseButton)
                putString("LOGIN", login)
            }
    }

    private lateinit var screenContainer: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var loginPasswordContainer: ViewGroup
    private lateinit var loginEditText: EditText
    private lateinit var passEditText: EditText
    private lateinit var loginButton: View
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var incorrectLoginView: VkAuthIncorrectLoginView
    private lateinit var oauthContainer: VkOAuthContainerView
    /**
     * Stays false when the fragment has no arguments.
     */
    private var withCloseButton = false

    /**
     * These tracking watchers are separate from the presenter watchers below, so each field
     * carries two listeners that are added and removed independently.
     */
    private val loginTrackingWatcher =
        TrackingTextWatcher(
            TrackingElement.Registration.PHONE_NUMBER,
            RegistrationElementsTracker,
            SchemeStatSak.TypeRegistrationItem.EventType.LOGIN_TAP
        )
    private val passwordTrackingWatcher =
        TrackingTextWatcher(
            TrackingElement.Registration.PASSWORD,
            RegistrationElementsTracker,
            SchemeStatSak.TypeRegistrationItem.EventType.PASSW_TAP
        )

    /**
     * afterTextChanged keeps presenter.login equal to the field on every edit, including
     * programmatic setText calls from fillLoginAndPassword.
     */
    private val loginTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.login = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.password = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Lazy because resources need an attached fragment; the value is read only when a keyboard
     * layout callback first runs.
     */
    private val logoSize by lazy {
        resources.getDimensionPixelSize(R.dimen.vk_auth_logo_size)
    }

    private val logoSizeMini by lazy {
        resources.getDimensionPixelSize(R.dimen.vk_auth_logo_size_mini)
    }

    /**
     * The lambdas run only when the tracker asks for them. The login entry returns the raw text,
     * but the password entry returns only the isElementFilled result, not the text.
     */
    override fun actualFields() = listOf(
        TrackingElement.Registration.PHONE_NUMBER to { loginEditText.text.toString() },
        TrackingElement.Registration.PASSWORD to { passEditText.isElementFilled() }
    )

    override val eventScreen = SchemeStatSak.EventScreen.HAVE_ACCOUNT_CREDENTIALS

    /**
     * A vertical bias of 1 moves the login/password block to the bottom of the constraint layout,
     * and the logo shrinks to the mini size. The scroll is posted so it runs after the new layout
     * pass, once loginPasswordContainer.bottom reflects the moved block. The presenter is told
     * last, after the layout changes.
     */
    protected open fun configureViewWithKeyboard() {
        ConstraintSet().apply {
            clone(screenContainer)
            setVerticalBias(R.id.login_password_container, 1f)
            applyTo(screenContainer)
        }
        screenContainer.requestLayout()
        logo?.layoutParams?.apply {
            width = logoSizeMini
            height = logoSizeMini
        }
        logo?.requestLayout()
        scrollingContainer?.post {
            scrollToBottom()
        }
        presenter.onKeyboardOpen()
    }

    /**
     * Mirror of configureViewWithKeyboard: the presenter is told first, then a bias of 0.5
     * re-centres the block and the logo returns to full size. No scroll is done here.
     */
    protected open fun configureViewWithoutKeyboard() {
        presenter.onKeyboardClose()
        ConstraintSet().apply {
            clone(screenContainer)
            setVerticalBias(R.id.login_password_container, 0.5f)
            applyTo(screenContainer)
        }
        screenContainer.requestLayout()
        logo?.layoutParams?.apply {
            width = logoSize
            height = logoSize
        }
        logo?.requestLayout()
    }

    override fun fillLoginAndPassword(
        login: String,
        password: String?
    ) {
        // Moving the cursor to the end lets typing continue after the filled text. For login "abc"
        // the selection is set to 3.
        loginEditText.setText(login)
        loginEditText.setSelection(login.length)
        if (password != null) {
            passEditText.setText(password)
            passEditText.setSelection(password.length)
        } else {
            passEditText.setText("")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The cast expects the root view to be a ViewGroup.
        AlignmentHelper.onViewWithKeyboardConfigChanged(view as ViewGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read here, before super.onCreate, so the flag is set before any view code reads it.
        withCloseButton = arguments?.getBoolean("WITH_CLOSE_BUTTON") ?: false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = makeScrollable(inflater, container, R.layout.vk_auth_enter_login_password)

    override fun onDestroyView() {
        // The same watcher instances are re-added in the next onViewCreated, so they are detached
        // from the views being torn down. The root view is still available because
        // super.onDestroyView runs afterwards.
        loginEditText.removeTextChangedListener(loginTextWatcher)
        passEditText.removeTextChangedListener(passwordTextWatcher)
        loginEditText.removeTextChangedListener(loginTrackingWatcher)
        passEditText.removeTextChangedListener(passwordTrackingWatcher)
        AlignmentHelper.onViewWithKeyboardDestroyed(view as ViewGroup)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        scrollingContainer = view.findViewById(R.id.base_auth_scrollable_content_container)

        screenContainer = view.findViewById(R.id.constraint_layout)
        titleView = view.findViewById(R.id.title)
        loginPasswordContainer = view.findViewById(R.id.login_password_container)
        loginEditText = view.findViewById(R.id.email_or_phone)
        passEditText = view.findViewById(R.id.vk_password)
        loginButton = view.findViewById(R.id.continue_btn)
        passwordContainer = view.findViewById(R.id.password_container)
        incorrectLoginView = view.findViewById(R.id.incorrect_login_view)
        oauthContainer = view.findViewById(R.id.enter_login_password_oauth_container)

        incorrectLoginView.setResetClickListener {
            presenter.onForgetPasswordClick()
        }

        // Autofill properties exist only from API 26; on older devices the field gets no autofill
        // hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passEditText.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_AUTO
            passEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }

        // The title shows the client app name from AuthLibBridge.
        AuthLibBridge.clientInfo.appName.let {
            titleView.text = it
            titleView.setVisible()
        } ?: titleView.setGone()

        loginEditText.addTextChangedListener(loginTextWatcher)
        passEditText.addTextChangedListener(passwordTextWatcher)
        // GO from the keyboard submits only while the login button is enabled, so
        // setLoginButtonLocked also blocks keyboard submission. Returning false leaves the action
        // to default handling.
        passEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && loginButton.isEnabled) {
                presenter.onLoginClick()
                true
            } else {
                false
            }
        }
        loginEditText.addTextChangedListener(loginTrackingWatcher)
        passEditText.addTextChangedListener(passwordTrackingWatcher)
        loginButton.setOnClickListener {
            presenter.onLoginClick()
        }

        // The forgot-password action and the incorrect-login reset link both lead to the same
        // presenter call.
        passwordContainer.setActionButtonClickListener({
            presenter.onForgetPasswordClick()
        }, true)

        oauthContainer.setOAuthServiceClickListener {
            presenter.onOauthClick(it)
        }

        // An empty login is used when no argument was given, and the password is always cleared on
        // view creation.
        val login = arguments?.getString("LOGIN") ?: ""
        toolbar?.isNavigationIconVisible = withCloseButton
        fillLoginAndPassword(login, "")

        (view as? ViewGroup)?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        // The two lambdas are the keyboard and non-keyboard layout switches registered with
        // AlignmentHelper, which is released again in onDestroyView.
        AlignmentHelper.onViewWithKeyboardCreated(
            view as ViewGroup,
            { configureViewWithKeyboard() },
            { configureViewWithoutKeyboard() }
        )
        if (VkClientAuthLib.authUiManager.hideLoginPasswordToolbarPicture(requireContext())) {
            toolbar?.setPicture(null)
        }
        // Attached last, so any call the presenter makes into the view finds every lateinit field
        // already bound and every listener set.
        presenter.attachView(this)
    }

    /**
     * Only the button changes here; setUiLocked handles the inputs and OAuth buttons.
     */
    override fun setLoginButtonLocked(lock: Boolean) {
        loginButton.isEnabled = !lock
    }

    override fun setOAuthServices(services: List<VkOAuthService>) {
        oauthContainer.setOAuthServices(services)
    }

    override fun setOAuthVisible(visible: Boolean) {
        if (visible) {
            oauthContainer.setVisible()
        } else {
            oauthContainer.setGone()
        }
    }

    /**
     * The login button is not touched here; its state comes only from setLoginButtonLocked.
     */
    override fun setUiLocked(lock: Boolean) {
        val enabled = !lock
        oauthContainer.isEnabled = enabled
        loginEditText.isEnabled = enabled
        passEditText.isEnabled = enabled
    }

    override fun showIncorrectLoginError() {
        incorrectLoginView.setVisible()
    }

    override fun showLoginKeyboard() {
        AuthUtils.showKeyboard(loginEditText)
    }

    override fun showUserConfirmCredentialDialog(
        onConfirmAction: () -> Unit,
        onDenyOrCancelAction: () -> Unit
    ) {
        // The negative button and cancelling the dialog both call onDenyOrCancelAction, so a
        // dismissal without a choice is treated as a refusal.
        VkBaseAlertDialog.Builder(requireContext())
            .setMessage(R.string.vk_auth_use_smart_lock_data)
            .setPositiveButton(R.string.vk_auth_use_smart_lock_data_positive) { _, _ ->
                onConfirmAction()
            }
            .setNegativeButton(R.string.vk_auth_use_smart_lock_data_negative) { _, _ ->
                onDenyOrCancelAction()
            }
            .setOnCancelListener {
                onDenyOrCancelAction()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * New values are written back into arguments, so a view recreated later reads this login in
     * onViewCreated instead of the original one. The password is cleared.
     */
    fun update(login: String) {
        arguments?.putBoolean("WITH_CLOSE_BUTTON", withCloseButton)
        arguments?.putString("LOGIN", login)
        toolbar?.isNavigationIconVisible = withCloseButton
        fillLoginAndPassword(login, "")
    }

    /**
     * When credentialsManager is null, the presenter gets a null loader.
     */
    override fun createPresenter(savedInstanceState: Bundle?) =
        EnterLoginPasswordPresenter(AuthLibBridge.credentialsManager?.createLoader(this))

    // Keeps the login/password block visible above the keyboard
    private fun scrollToBottom() {
        scrollingContainer?.scrollTo(0, loginPasswordContainer.bottom)
    }
}
