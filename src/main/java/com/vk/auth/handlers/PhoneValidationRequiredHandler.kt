/*
 * Handles an auth failure that requires phone validation by registering a one-shot AuthCallback,
 * starting the phone validation flow, and then resuming auth from its result. A completed
 * validation starts auth again with the returned sid and hash. Choosing later on an optional check
 * retries the original state with its silent token. Other errors call onError. Resumed auth
 * streams go to customAuthAction, which defaults to the constructor's authAction.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable

class PhoneValidationRequiredHandler(
    private val activity: FragmentActivity,
    private val authAction: (Observable<AuthResult>) -> Unit
) {

    fun onPhoneValidationRequired(
        exception: AuthException.PhoneValidationRequiredException,
        authMetaInfo: VkAuthMetaInfo,
        onError: () -> Unit,
        customAuthAction: (auth: Observable<AuthResult>) -> Unit = authAction
    ) {
        // Declared as a nullable var first so the anonymous object below can refer to itself when
        // it unregisters.
        var authCallback: AuthCallback? = null
        val context = activity.applicationContext
        val authState = exception.authState
        val phoneValidationInfo = VkValidatePhoneInfo.fromAuthException(exception)
        val optional = exception.optional

        authCallback = object : AuthCallback {
            override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
                // Unregisters before handling the result, so each registration handles only one
                // validation outcome.
                AuthLib.removeAuthCallback(checkNotNull(authCallback))
                val internalResult = result as? VkPhoneValidationCompleteResult.Internal
                // Results other than Internal carry no sid and hash, so this path only logs and
                // returns, calling neither onError nor customAuthAction.
                if (internalResult == null) {
                    VKCLogger.e("Wrong result on auth.validatePhoneConfirm after phone validating on auth: there is no sid and hash")
                    return
                }
                val authStateNextStep = VkAuthState.forPhoneActivationSid(internalResult.sid, internalResult.hash)
                // Copies steps that were already skipped, so the new state keeps skipping them.
                authStateNextStep.skippedSilentTokenSteps.addAll(authState.skippedSilentTokenSteps)
                val rxAuthNextStep = AuthHelper.auth(context, authStateNextStep, authMetaInfo)
                customAuthAction.invoke(rxAuthNextStep)
            }

            override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) {
                AuthLib.removeAuthCallback(checkNotNull(authCallback))
                // Skipping is allowed only when the reason is LATER and the exception carried
                // optional silent token data.
                if (reason == VkPhoneValidationErrorReason.LATER && optional != null) {
                    // Mutates the original authState, which is then reused together with silent
                    // auth info built from optional.
                    authState.addSkippedStep(VkCheckSilentTokenStep.PHONE_VALIDATION)
                    val silentAuthInfo = SilentAuthInfoUtils.createSilentAuthInfo(
                        optional.silentToken,
                        optional.silentTokenUuid,
                        optional.silentTokenTtl,
                        authMetaInfo.externalOauthService
                    )
                    val rxAuthNextStep = AuthHelper.auth(context, authState, silentAuthInfo, authMetaInfo)
                    customAuthAction.invoke(rxAuthNextStep)
                } else {
                    onError()
                }
            }
        }
        // Registered before verifyUserPhone starts the flow, so its outcome reaches this callback.
        AuthLib.addAuthCallback(checkNotNull(authCallback))
        val phoneValidationManager = AuthLibBridge.phoneValidationManager
        phoneValidationManager.verifyUserPhone(
            activity,
            phoneValidationInfo,
            true,
            false
        )
    }
}
