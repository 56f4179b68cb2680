/*
 * Turns an auth answer or a phone-validation result into a chain of code-entry states: first the
 * state for the primary validation type, then a NotReceive state, then the state for the resend
 * type, linked with setNext. Both public entry points have the same shape and differ only in their
 * input type and field names. A null input, or a type with no matching branch, falls back to the
 * caller's alternateState.
 */
package com.vk.auth.utils

import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType.*
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.ValidationType

object CodeStateUtils {

    /**
     * Picks the wait state for the validation type and stamps it with the current time. PUSH
     * carries no delay, and an unmatched or null type returns alternateState itself, not a copy.
     */
    private fun createCodeStateForAuth(type: ValidationType?, alternateState: CodeState, result: AuthAnswer): CodeState {
        val currentTimeMillis = System.currentTimeMillis()
        return when (type) {
            ValidationType.SMS -> CodeState.SmsWait(currentTimeMillis, result.delay, result.codeLength)
            ValidationType.CALL_RESET -> CodeState.CallResetWait(currentTimeMillis, result.delay, result.codeLength)
            ValidationType.PUSH -> CodeState.PushWait(currentTimeMillis, digitsCount = result.codeLength)
            ValidationType.EMAIL -> CodeState.EmailWait(currentTimeMillis, result.delay, result.codeLength, result.emailMask)
            else -> alternateState
        }
    }

    /**
     * The default alternateState is built at call time, so its timestamp is when this method runs.
     * When the primary type is unmatched, setNext is applied to that same alternateState object,
     * which also serves as the fallback for the resend type.
     */
    fun getCodeStateFromAuthAnswer(
        result: AuthAnswer?,
        alternateState: CodeState = CodeState.SmsWait(System.currentTimeMillis())
    ): CodeState = result?.let {
        createCodeStateForAuth(
            type = it.validationType,
            alternateState = alternateState,
            result = it
        ).apply {
            setNext(CodeState.NotReceive(0L).apply {
                setNext(createCodeStateForAuth(
                    type = it.validationResendType,
                    alternateState = alternateState,
                    result = it
                ))
            })
        }
    } ?: alternateState

    /**
     * Uses the same mapping as the auth path, plus IVR, which becomes a VoiceCallWait with a delay
     * but no code length.
     */
    private fun createCodeStateForValidatePhone(type: VkAuthValidatePhoneResult.ValidationType?, alternateState: CodeState, result: VkAuthValidatePhoneResult): CodeState {
        val currentTimeMillis = System.currentTimeMillis()
        return when (type) {
            VALIDATION_TYPE_SMS -> CodeState.SmsWait(currentTimeMillis, result.delayMillis, result.codeLength)
            VALIDATION_TYPE_IVR -> CodeState.VoiceCallWait(currentTimeMillis, result.delayMillis)
            VALIDATION_TYPE_CALL_RESET -> CodeState.CallResetWait(currentTimeMillis, result.delayMillis, result.codeLength)
            VALIDATION_TYPE_PUSH -> CodeState.PushWait(currentTimeMillis, digitsCount = result.codeLength)
            VALIDATION_TYPE_EMAIL -> CodeState.EmailWait(currentTimeMillis, result.delayMillis, result.codeLength, result.maskedEmail)
            else -> alternateState
        }
    }

    fun getCodeStateFromValidatePhone(
        result: VkAuthValidatePhoneResult?,
        alternateState: CodeState = CodeState.SmsWait(System.currentTimeMillis())
    ): CodeState = result?.let {
        createCodeStateForValidatePhone(
            type = it.validationType,
            alternateState = alternateState,
            result = it
        ).apply {
            setNext(CodeState.NotReceive(0L).apply {
                setNext(createCodeStateForValidatePhone(
                    type = it.validationResendType,
                    alternateState = alternateState,
                    result = it
                ))
            })
        }
    } ?: alternateState

}
