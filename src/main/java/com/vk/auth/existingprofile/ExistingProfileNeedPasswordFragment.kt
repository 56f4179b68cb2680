/*
 * Existing-profile screen that also asks for the password. It binds a password field that sends
 * each edit to the presenter, a forgot-password link and an error label. It registers two keyboard
 * observers: one scrolls the content down to the login button when the keyboard opens, and one
 * manages the root container's bottom padding. Presenter callbacks fill the password, show or hide
 * the incorrect-login error and lock the field. The base onDestroy calls detachAdditionalViews,
 * which removes the observers and the watcher.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.BottomPaddingKeyboardObserver
import com.vk.auth.utils.KeyboardController
import com.vk.auth.utils.OpenKeyboardObserver
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.stat.sak.scheme.SchemeStatSak

open class ExistingProfileNeedPasswordFragment : BaseExistingProfileFragment() {

    /**
     * This layout must contain every id looked up here and in the base class.
     */
    protected override var contentLayoutId: Int = R.layout.vk_auth_existing_profile_login_need_password_fragment
    protected override var askPassword: Boolean = true
    private lateinit var rootContainer: View
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var scrollingKeyboardObserver: OpenKeyboardObserver
    /**
     * Nullable and removed with a safe call, in both onDestroyView and detachAdditionalViews.
     */
    private var bottomPaddingObserver: BottomPaddingKeyboardObserver? = null

    override val eventScreen: SchemeStatSak.EventScreen
        get() = SchemeStatSak.EventScreen.REGISTRATION_EXISTENT_ACCOUNT

    private fun showPasswordKeyboard() {
        AuthUtils.showKeyboard(passwordView)
    }

    /**
     * Kept as one instance so that the same watcher can be removed in detachAdditionalViews.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // This runs on every change, including setText from fillLoginAndPassword, and sends
            // the whole current text to the presenter.
            presenter.setPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun detachAdditionalViews() {
        KeyboardController.removeObserver(scrollingKeyboardObserver)
        bottomPaddingObserver?.let { KeyboardController.removeObserver(it) }
        passwordView.removeTextChangedListener(passwordTextWatcher)
    }

    override fun fillFromProfileInfo() {
        val size = VkAuthViewUtils.createAvatarImageParams(requireContext())
        avatarController.load(data.authProfileInfo.avatar, size)
        nameView.text = data.authProfileInfo.fullName
        // The user's full name goes into the button label through the format string.
        loginButton.text = getString(R.string.vk_auth_log_in_as, data.authProfileInfo.fullName)
    }

    override fun fillLoginAndPassword(login: String, password: String?) {
        if (password != null) {
            passwordView.setText(password)
            // The cursor goes after the last character; a five-character password gets selection
            // 5.
            passwordView.setSelection(password.length)
        }
        else {
            // A null password clears the field, and the watcher then sends an empty string to the
            // presenter.
            passwordView.setText("")
        }
    }

    override fun hideIncorrectLoginError() {
        // This restores the normal field background that showIncorrectLoginError replaced.
        passwordView.setBackgroundResource(R.drawable.vk_auth_bg_edittext_stated)
        errorView.setGone()
    }

    override fun initAdditionalViews(view: View, savedInstanceState: Bundle?) {
        rootContainer = view.findViewById(R.id.existing_profile_need_password_container)
        // This sets the inherited scrollingContainer that the scroll observer below uses.
        scrollingContainer = view.findViewById(R.id.base_auth_scrollable_content_container)
        val passwordContainer = view.findViewById<VkAuthPasswordView>(R.id.password_container)
        val forgetPassword = view.findViewById<View>(R.id.existing_fragment_forget_password)
        forgetPassword.setOnClickListenerWithLock { presenter.onForgetPasswordClick() }
        passwordView = view.findViewById(R.id.vk_password)
        passwordView.addTextChangedListener(passwordTextWatcher)
        errorView = view.findViewById(R.id.auth_existing_profile_error)
        scrollingKeyboardObserver = OpenKeyboardObserver(scrollingContainer) {
            // When the keyboard opens, the content scrolls to the login button's bottom edge so
            // the button stays in view.
            scrollingContainer?.scrollTo(0, loginButton.bottom)
        }.also { KeyboardController.addObserver(it) }
        bottomPaddingObserver = BottomPaddingKeyboardObserver(rootContainer).also {
            KeyboardController.addObserver(it)
        }
        // Posting delays the keyboard request until after the current message, once the view has
        // been handed over.
        view.post(this::showPasswordKeyboard)
    }

    override fun onDestroyView() {
        // The padding observer is removed when the view is torn down; detachAdditionalViews
        // removes it again together with the other listeners.
        bottomPaddingObserver?.let { KeyboardController.removeObserver(it) }
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        // Only the password field is locked; the login button is handled separately by
        // setLoginButtonLocked.
        passwordView.setEnabled(!lock)
    }

    override fun showIncorrectLoginError(error: String) {
        // The error background and the visible label show the message supplied by the presenter.
        passwordView.setBackgroundResource(R.drawable.vk_auth_bg_edittext_error)
        errorView.setVisible()
        errorView.text = error
    }
}
