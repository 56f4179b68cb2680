/*
 * Turns an auth answer that needs extra validation into the next step, switching on
 * answer.validationType. Most types cancel open dialogs and route straight to a check screen, or
 * hand off to the strategy in the PHONE_OAUTH case. SMS and CALL_RESET instead only set a default
 * code-state factory. That factory triggers a phone-validation request whose success consumer
 * routes with a code state derived from the response. Its error consumer opens a base check with
 * the default state on flood errors and shows a detailed error otherwise. Router and strategy are
 * read once from AuthLib.authConfig, and the request's subscription goes into the caller's
 * CompositeDisposable.
 */
package com.vk.auth.handlers

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.utils.CodeStateUtils
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.utils.isFloodError
import com.vk.auth.verification.base.CodeState
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.ValidationType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.lang.System.currentTimeMillis

/**
 * showVkError and cancelDialogs are optional; when null, the matching step is silently skipped
 * everywhere below.
 */
public class NeedValidationHandler(
    private val context: Context,
    private val authMetaInfo: VkAuthMetaInfo,
    private val showVkError: ((VkAuthErrorsUtils.VkError) -> Unit)? = null,
    private val cancelDialogs: (() -> Unit)? = null,
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate?,
) : CommonApiErrorHandler {

    /**
     * Captured at construction, so a later change to AuthLib.authConfig does not affect an
     * existing handler.
     */
    private val router: SignUpRouter = AuthLib.authConfig.router
    private val strategy: SignUpStrategy = AuthLib.authConfig.strategy

    public fun handleNeedValidationError(
        answer: AuthAnswer,
        authState: VkAuthState,
        disposable: CompositeDisposable
    ) {
        // Only set for validation types that first go through validatePhone
        var codeStateDefaultFactory: (() -> CodeState)? = null
        // Validation types without a branch fall to else and do nothing, leaving dialogs open and
        // no screen opened.
        when (answer.validationType) {
            ValidationType.SMS -> {
                // A factory rather than a value, so currentTimeMillis is read when the consumer
                // runs; the wait timer starts at routing time, not when the answer arrived.
                codeStateDefaultFactory = { CodeState.SmsWait(currentTimeMillis(), CodeState.DEFAULT_DELAY) }
            }

            ValidationType.PUSH -> {
                // Each direct-routing branch cancels dialogs before opening the next screen.
                cancelDialogs?.invoke()
                router.openBaseCheck(
                    authState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.validationSid,
                    initialCodeState = CodeState.PushWait(currentTimeMillis(), digitsCount = answer.codeLength),
                    useLoginInRestore = answer.useLoginInRestore,
                    deviceName = answer.deviceName
                )
            }

            ValidationType.EMAIL -> {
                cancelDialogs?.invoke()
                router.openBaseCheck(
                    authState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.validationSid,
                    initialCodeState = CodeStateUtils.getCodeStateFromAuthAnswer(answer),
                    useLoginInRestore = answer.useLoginInRestore,
                    deviceName = answer.deviceName
                )
            }

            ValidationType.APP -> {
                cancelDialogs?.invoke()
                router.openBaseCheck(
                    authState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.validationSid,
                    initialCodeState = CodeState.AppWait(currentTimeMillis(), 6),
                    useLoginInRestore = answer.useLoginInRestore,
                    deviceName = answer.deviceName
                )
            }

            ValidationType.CALL_RESET -> {
                codeStateDefaultFactory = { CodeState.CallResetWait(currentTimeMillis(), CodeState.DEFAULT_DELAY) }
            }

            ValidationType.LIBVERIFY -> {
                // A missing username returns from the whole method, so no dialogs are cancelled
                // and nothing is opened.
                val username = authState.authCredentials?.username ?: return
                cancelDialogs?.invoke()
                router.openLibVerifyCheck(
                    data = LibverifyScreenData.Auth(
                        phone = username,
                        sid = answer.validationSid,
                        externalId = answer.validationExternalId,
                        authState = authState,
                        phoneMask = answer.phoneMask
                    )
                )
            }

            ValidationType.PHONE -> {
                cancelDialogs?.invoke()
                router.openEnterPhone(
                    authState = authState,
                    validationSid = answer.validationSid
                )
            }

            ValidationType.URL -> {
                cancelDialogs?.invoke()
                router.openUrlCheck(authState, answer.redirectUrl)
            }

            ValidationType.PHONE_OAUTH -> {
                cancelDialogs?.invoke()
                // The handler's authMetaInfo is passed to the strategy rather than authState.
                strategy.onNeedOAuthPhoneValidation(answer.validationSid, authMetaInfo)
            }

            ValidationType.PHONE_OAUTH_CONFIRMATION -> {
                cancelDialogs?.invoke()
                router.openOAuthPhoneConfirmation(
                    phoneMask = answer.phoneMask,
                    sid = answer.validationSid
                )
            }

            else -> Unit
        }

        // Only SMS and CALL_RESET set the factory, so only they reach the validatePhone request.
        if (codeStateDefaultFactory != null) {
            val authStatSender = AuthLibBridge.authStatSender
            // Unlike the direct branches, dialogs stay open until the request finishes and a
            // consumer cancels them.
            ValidatePhoneHelper
                .validatePhone(
                    info = ValidatePhoneHelper.ValidationInfo(
                        sid = answer.validationSid,
                        useLibverify = AuthLibBridge.signUpModel.libverifyInfo.useLibverify,
                        allowSms = true,
                        allowCall = true
                    ),
                    callback = ValidatePhoneHelper.ValidationCallback(
                        onStart = ValidatePhoneStartAction(authStatSender = authStatSender),
                        onFinish = ValidatePhoneFinishAction(authStatSender = authStatSender),
                    )
                )
                .subscribe(
                    createValidatePhoneSuccessConsumer(
                        authState = authState,
                        maskedPhoneNumber = answer.phoneMask,
                        validationSid = answer.validationSid,
                        codeStateDefault = codeStateDefaultFactory,
                        useLoginInRestore = answer.useLoginInRestore
                    ),
                    createValidatePhoneErrorConsumer(
                        authState = authState,
                        maskedPhoneNumber = answer.phoneMask,
                        validationSid = answer.validationSid,
                        codeStateDefault = codeStateDefaultFactory,
                        useLoginInRestore = answer.useLoginInRestore
                    )
                )
                .addTo(disposable)
        }
    }

    private fun createValidatePhoneSuccessConsumer(
        authState: VkAuthState,
        maskedPhoneNumber: String,
        validationSid: String,
        codeStateDefault: () -> CodeState,
        useLoginInRestore: Boolean
    ) = Consumer<VkAuthValidatePhoneResult> { validatePhoneResult ->
        cancelDialogs?.invoke()
        // The default factory is invoked here, so each success gets a fresh timestamp as the
        // fallback when the response yields no code state.
        val codeState = CodeStateUtils.getCodeStateFromValidatePhone(validatePhoneResult, codeStateDefault())
        // ValidatePhoneHelper.routing picks the screen to open from the router and this data.
        ValidatePhoneHelper.routing(
            router = router,
            data = ValidatePhoneHelper.OpenBaseCheckData(
                authState = authState,
                phoneMask = maskedPhoneNumber,
                validationSid = validationSid,
                codeState = codeState,
                useLoginInRestore = useLoginInRestore,
                deviceName = validatePhoneResult.deviceName.orEmpty()
            )
        )
    }

    private fun createValidatePhoneErrorConsumer(
        authState: VkAuthState,
        maskedPhoneNumber: String,
        validationSid: String,
        codeStateDefault: () -> CodeState,
        useLoginInRestore: Boolean
    ) = Consumer<Throwable> { error ->
        if (error is VKApiExecutionException && error.isFloodError) {
            cancelDialogs?.invoke()
            router.openBaseCheck(
                authState = authState,
                phoneMask = maskedPhoneNumber,
                validationSid = validationSid,
                initialCodeState = codeStateDefault(),
                useLoginInRestore = useLoginInRestore
            )
        } else {
            // Any other error only reaches showVkError; dialogs are not cancelled and no screen is
            // opened.
            showVkError?.invoke(VkAuthErrorsUtils.getDetailedError(context, error))
        }
    }

    companion object
}
