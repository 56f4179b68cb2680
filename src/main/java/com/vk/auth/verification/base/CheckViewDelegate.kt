package com.vk.auth.verification.base

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.auth.common.R
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.controllers.ButtonsController
import com.vk.auth.verification.base.controllers.EditTextsController
import com.vk.auth.verification.base.controllers.TitlesController
import com.vk.auth.verification.base.delegates.EditTextDelegate
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.textChangeEvents
import com.vk.rx.TextViewTextChangeEvent
import io.reactivex.rxjava3.core.Observable

/**
 * The views of a code check screen (full screen or sheet) and what the check view does with them:
 * titles, code input, error line and buttons follow the code state through their controllers.
 */
internal class CheckViewDelegate(
    private val root: View,
    private val phoneMask: String,
    private val deviceName: String,
    private val presenterInfo: CheckPresenterInfo,
    login: String?,
    private val presenter: CheckContract.CheckPresenter<*>
) {
    private val codeEditText: EditText = root.findViewById(R.id.code_edit_text)
    private val errorSubtitle: TextView = root.findViewById(R.id.error_subtitle)
    private val continueButton: VkLoadingButton = root.findViewById(R.id.continue_btn)
    private val editTextDelegate = EditTextDelegate(codeEditText)
    private val editTextsController = EditTextsController(editTextDelegate)
    private val buttonsController = ButtonsController(
        container = root.findViewById<ConstraintLayout>(R.id.check_container),
        restoreClickListener = View.OnClickListener { presenter.onRestoreClicked(login.orEmpty()) },
        resendClickListener = { isChangeCodeState -> View.OnClickListener { presenter.onResendClick(isChangeCodeState) } },
        loginByPasswordClickListener = View.OnClickListener { presenter.onLoginByPasswordClicked() },
        login = login
    )
    private var titlesController: TitlesController? = null

    init {
        root.findViewById<TextView>(R.id.second_subtitle).text = VkPhoneFormatUtils.replacePhoneAsterisks(phoneMask)
        continueButton.setOnClickListener { presenter.onContinueClick() }
    }

    fun showCustomError(errorText: String?) {
        errorSubtitle.text = errorText ?: root.context.getString(R.string.vk_auth_wrong_code)
        errorSubtitle.setVisible()
        buttonsController.setErrorState(true)
        editTextDelegate.changeEditText(true)
    }

    fun hideErrorCodeState() {
        errorSubtitle.setGone()
        buttonsController.setErrorState(false)
        editTextDelegate.changeEditText(false)
    }

    fun codeChangeEvents(): Observable<TextViewTextChangeEvent> = codeEditText.textChangeEvents()

    fun lockContinueButton() = buttonsController.lockContinueButton()

    fun unlockContinueButton() = buttonsController.unlockContinueButton()

    fun showByCodeState(codeState: CodeState) {
        titlesController?.updateTitlesByState(codeState)
        editTextsController.updateEditTextsByState(codeState)
        buttonsController.updateButtonsByState(codeState)
    }

    fun setCode(code: String) = editTextDelegate.setCode(code)

    fun showCodeKeyboard() = AuthUtils.showKeyboard(codeEditText)

    fun showLoginByPassword() = buttonsController.setLoginByPasswordVisible()

    fun createTitleController(isSignUp: Boolean) {
        titlesController = TitlesController(root, phoneMask, deviceName, presenterInfo, isSignUp)
    }

    fun setUiLocked(lock: Boolean) {
        codeEditText.isEnabled = !lock
    }

    fun showProgress(show: Boolean) {
        continueButton.setLoading(show)
    }
}
