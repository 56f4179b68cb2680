/*
 * Drives the action area under a verification code field, which holds the continue button, a retry
 * or other-method button, a countdown text and a login-by-password button, all in one
 * ConstraintLayout. Each public method copies the last applied ButtonContainerState with one field
 * changed and passes it to applyState. applyState sets the enabled flag, retry label and listener,
 * countdown text and visibility. It rebuilds the vertical constraints only when password-button
 * visibility or error state differs from the previous state, which is why currentState is
 * overwritten only at the very end.
 */
package com.vk.auth.verification.base.controllers

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vk.auth.common.R
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.verification.base.CodeState
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * resendClickListener is a factory: applyState asks it for a listener each time, passing whether
 * resending switches the method. A non-empty login routes the app or push retry to
 * restoreClickListener instead.
 */
class ButtonsController(
    private val container: ConstraintLayout,
    private val restoreClickListener: View.OnClickListener,
    private val resendClickListener: (isChangeCodeState: Boolean) -> View.OnClickListener,
    loginByPasswordClickListener: View.OnClickListener,
    private val login: String?
) {
    /**
     * Immutable snapshot of the button area. The defaults mean no code state, retry hidden,
     * continue disabled, password button hidden and no error.
     */
    private data class ButtonContainerState(
        val codeState: CodeState? = null,
        val isRetryVisible: Boolean = false,
        val isContinueEnable: Boolean = false,
        val isLoginByPasswordVisible: Boolean = false,
        val isInErrorState: Boolean = false
    )

    private val retryButton: TextView = container.findViewById(R.id.retry_button)
    private val infoText: TextView = container.findViewById(R.id.info_text)
    private val continueButton: VkLoadingButton = container.findViewById(R.id.continue_btn)
    private val loginByPasswordButton: View = container.findViewById(R.id.login_by_password)
    private val resources: Resources = container.resources

    /**
     * Last state passed to applyState. applyState diffs against it to decide whether constraints
     * must be rebuilt.
     */
    private var currentState = ButtonContainerState()

    init {
        // Because currentState already equals this default, no constraint rebuild happens here and
        // the XML layout is kept. Continue starts disabled, the info text is shown, and retry and
        // the password button are gone.
        applyState(ButtonContainerState())
        loginByPasswordButton.setOnClickListener(loginByPasswordClickListener)
    }

    @Suppress("CascadeIf")
    private fun applyState(state: ButtonContainerState) {
        continueButton.isEnabled = state.isContinueEnable
        // With no code state, the retry label, retry listener and info text keep whatever they
        // last held.
        state.codeState?.let { codeState ->
            if (codeState is CodeState.AppWait || codeState is CodeState.PushWait) {
                retryButton.setText(R.string.vk_auth_confirm_another_way)
                // When a login is known, "another way" opens the restore flow. Otherwise it
                // triggers a resend with isChangeCodeState = false.
                if (!TextUtils.isEmpty(login)) {
                    retryButton.setOnClickListener(restoreClickListener)
                } else {
                    retryButton.setOnClickListener(resendClickListener(false))
                }
            } else {
                // Differing prev() and next() is treated as a method change. That choice drives
                // both the label and the flag handed to the resend listener factory. A CheckAccess
                // prev() overrides the label but not the flag.
                val isChangeCodeState = codeState.prev() != codeState.next()
                val textRes = if (codeState.prev() is CodeState.CheckAccess) {
                    R.string.vk_auth_phone_verify_sms_action
                } else if (isChangeCodeState) {
                    R.string.vk_auth_confirm_another_way
                } else {
                    R.string.vk_auth_confirm_again
                }
                retryButton.setText(textRes)
                retryButton.setOnClickListener(resendClickListener(isChangeCodeState))
            }

            if (codeState is CodeState.WithTime) {
                // Remaining milliseconds, clamped so an expired timer shows zero. Example:
                // initTime 1000, delay 60000 and now 31000 give 30000, which formats as 00:30.
                val leftTime = max(0L, codeState.initTime + codeState.delay - System.currentTimeMillis())
                val time = SimpleDateFormat("mm:ss", Locale.getDefault()).format(Date(leftTime))

                // Only timed states touch the info text. Timed states other than SMS and email get
                // the generic "confirm in" text built around the SMS action phrase.
                infoText.text = when (codeState) {
                    is CodeState.SmsWait -> {
                        resources.getString(R.string.vk_auth_sms_will_be_received_during, time)
                    }
                    is CodeState.EmailWait -> {
                        resources.getString(R.string.vk_auth_email_will_be_received_during, time)
                    }
                    else -> {
                        val actionText = resources.getString(R.string.vk_auth_confirm_via_sms)
                        resources.getString(R.string.vk_auth_confirm_in, actionText, time)
                    }
                }
            }
        }
        loginByPasswordButton.setVisibleOrGone(state.isLoginByPasswordVisible)

        // Retry and info text are mutually exclusive. isRetryVisible is true only for NotReceive,
        // as set by updateButtonsByState.
        if (state.isRetryVisible) {
            retryButton.setVisible()
            infoText.setGone()
        } else {
            retryButton.setGone()
            infoText.setVisible()
        }

        // currentState still holds the previous state at this point. Changes to other fields, such
        // as the enabled flag or code state, never rebuild constraints.
        val isInternalConnectionNeeded = currentState.isLoginByPasswordVisible != state.isLoginByPasswordVisible ||
                currentState.isInErrorState != state.isInErrorState
        if (isInternalConnectionNeeded) {
            val constraintSet = ConstraintSet()
            // Cloning keeps every other constraint in the layout. Only the vertical links of the
            // three views below are replaced.
            constraintSet.clone(container)

            // Old top and bottom anchors are removed first so they cannot conflict with the new
            // chain.
            listOf(R.id.continue_btn, R.id.info_text, R.id.retry_button).forEach { viewId ->
                constraintSet.clear(viewId, ConstraintSet.TOP)
                constraintSet.clear(viewId, ConstraintSet.BOTTOM)
            }

            // 12 dp converted to pixels and shared by every link below.
            val margin = Screen.dp(12)
            // With the password button shown, continue sits between the bottom barrier and that
            // button. Info and retry hang below the error subtitle or the code container, and
            // retry uses the medium tertiary style.
            if (state.isLoginByPasswordVisible) {
                constraintSet.connect(
                    R.id.continue_btn,
                    ConstraintSet.TOP,
                    R.id.info_buttons_bottom_barrier,
                    ConstraintSet.BOTTOM,
                    margin
                )
                constraintSet.connect(
                    R.id.continue_btn,
                    ConstraintSet.BOTTOM,
                    R.id.login_by_password,
                    ConstraintSet.TOP,
                    margin
                )

                // This local holds a view id and shadows the layout field only inside this branch.
                // applyTo below still receives the layout.
                val container = if (state.isInErrorState) R.id.error_subtitle else R.id.code_container
                constraintSet.connect(R.id.info_text, ConstraintSet.TOP, container, ConstraintSet.BOTTOM, margin)
                constraintSet.connect(R.id.retry_button, ConstraintSet.TOP, container, ConstraintSet.BOTTOM, margin)

                retryButton.setTextAppearance(
                    retryButton.context,
                    R.style.VkAuth_Button_Landing_Tertiary_Medium
                )
            } else {
                // Without the password button, continue follows the code container and sits above
                // the top barrier. Info and retry are anchored above the password button.
                constraintSet.connect(
                    R.id.continue_btn,
                    ConstraintSet.TOP,
                    R.id.code_container,
                    ConstraintSet.BOTTOM,
                    margin
                )
                constraintSet.connect(
                    R.id.continue_btn,
                    ConstraintSet.BOTTOM,
                    R.id.info_buttons_top_barrier,
                    ConstraintSet.TOP,
                    margin
                )

                constraintSet.connect(
                    R.id.info_text,
                    ConstraintSet.BOTTOM,
                    R.id.login_by_password,
                    ConstraintSet.TOP,
                    margin
                )
                constraintSet.connect(
                    R.id.retry_button,
                    ConstraintSet.BOTTOM,
                    R.id.login_by_password,
                    ConstraintSet.TOP,
                    margin
                )

                retryButton.setTextAppearance(
                    retryButton.context,
                    R.style.VkAuth_Button_Landing_Tertiary
                )
            }
            constraintSet.applyTo(container)
        }
        currentState = state
    }

    fun lockContinueButton() {
        applyState(currentState.copy(isContinueEnable = false))
    }

    fun setErrorState(isInErrorState: Boolean) {
        applyState(currentState.copy(isInErrorState = isInErrorState))
    }

    fun setLoginByPasswordVisible() {
        applyState(currentState.copy(isLoginByPasswordVisible = true))
    }

    fun unlockContinueButton() {
        applyState(currentState.copy(isContinueEnable = true))
    }

    /**
     * Any code state other than NotReceive hides retry and shows the info text.
     */
    fun updateButtonsByState(codeState: CodeState) {
        applyState(
            currentState.copy(
                codeState = codeState,
                isRetryVisible = codeState is CodeState.NotReceive
            )
        )
    }

    companion object
}
