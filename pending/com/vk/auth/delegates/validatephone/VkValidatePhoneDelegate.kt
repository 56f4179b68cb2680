package com.vk.auth.delegates.validatephone

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.delegates.VkAuthDelegateCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.AuthAfterPhoneConfirmation
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Delegate which performs phone validation with an API call and handles the result.
 *
 * - In case of success, it routes the validation result and passes the auth result to the delegate callback.
 * - In case of an error, it shows the error in [view][VkValidatePhoneContract.View]
 *
 * @param view A view for displaying information about validation process.
 * @param router A standard router for passing phone validation result to the library.
 */
internal class VkValidatePhoneDelegate(
    private val view: VkValidatePhoneContract.View,
    private val router: AuthAfterPhoneConfirmation
) : CommonApiErrorHandler {

    /**
     * The error view delegate is created on first use only, so a delegate that never hits an API
     * error never asks the view to build one.
     */
    private val commonApiErrorViewDelegateLazy = lazy { view.createCommonApiErrorViewDelegate() }
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate
        get() = commonApiErrorViewDelegateLazy.value

    /**
     * Perform a phone validation [data] with an API call. The result is passing to the [callback].
     *
     * @param data Data with a phone and sid.
     * @param authMetaInfo Actual data about the state of the authorization process.
     * @param needsPhoneEntry Whether the phone entry is needed after validation.
     * @param callback A delegate callback for routing.
     */
    fun validatePhone(
        data: VerificationScreenData,
        authMetaInfo: VkAuthMetaInfo,
        needsPhoneEntry: Boolean,
        callback: VkAuthDelegateCallback = VkAuthDelegateCallback.DUMMY
    ): Disposable =
        ValidatePhoneHelper.validatePhone(
            info = ValidatePhoneHelper.ValidationInfo(
                sid = data.sid,
                phone = data.phoneForValidation,
                withLibverifyInfo = true,
                forceCheckIfFail = true
            ),
            callback = ValidatePhoneHelper.ValidationCallback(
                startProgressCallback = { view.showProgress(enable = true) },
                stopProgressCallback = { view.showProgress(enable = false) }
            )
        ).subscribeWithApiErrorHandle(
            onSuccess = { onValidatePhoneSuccess(data, it, authMetaInfo, needsPhoneEntry, callback) },
            onError = { onValidatePhoneError(it, callback) },
            exceptionHandler = ShowInputErrorHelper(
                onIncorrectPhoneError = { onIncorrectPhoneInput(it) }
            )
        )

    /**
     * Handles result with a success.
     *
     * @param data Data with a phone and sid.
     * @param result Result of the validation.
     * @param info Actual data about the state of the authorization process.
     * @param needsPhoneEntry Whether the phone entry is needed after validation.
     * @param callback A delegate callback for routing.
     */
    private fun onValidatePhoneSuccess(
        data: VerificationScreenData,
        result: VkAuthValidatePhoneResult,
        info: VkAuthMetaInfo,
        needsPhoneEntry: Boolean,
        callback: VkAuthDelegateCallback
    ) {
        val validationInfo = VkValidatePhoneRouterInfo(
            enterPhone = needsPhoneEntry,
            signUpData = data.apply {
                // The passed-in data is changed in place: its sid is replaced by the sid from the
                // result, and it keeps the result, so the caller's object changes too.
                sid = result.sid
                validationResult = result
            },
            needValidateSid = data.sid,
            libverifyData = data.phoneForValidation?.let {
                ValidatePhoneHelper.getLibverifyData(VkClientAuthLib.appContext, it, result)
            },
            authMetaInfo = info
        )
        /* result should be sent back to the client */
        AuthLib.addAuthCallback(object : VkClientAuthCallback {
            // Each listener removes itself on the first auth or validation error, so one
            // validation delivers at most one outcome to the callback and no listener stays
            // registered.
            override fun onAuth(authResult: AuthResult) {
                AuthLib.removeAuthCallback(this)
                callback.onSuccess(authResult)
            }

            override fun onValidatePhoneError() {
                AuthLib.removeAuthCallback(this)
                callback.onError()
            }
        })
        // The listener is registered before routing starts, so an outcome produced during routing
        // still reaches the callback.
        ValidatePhoneHelper.routing(router, validationInfo)
    }

    /**
     * Handles result with an error.
     *
     * @param e VkApiError or exception from API call.
     * @param callback A delegate callback for routing.
     */
    private fun onValidatePhoneError(
        e: CommonApiError,
        callback: VkAuthDelegateCallback
    ) {
        val error = e.error
        VKCLogger.e("[VkValidatePhoneDelegate] phone validation failed")
        val detailedError = VkAuthErrorsUtils.getDetailedError(VkClientAuthLib.appContext, error)
        // API error code 1000 is shown with the incorrect-phone action; every other error is shown
        // with the generic validation error action.
        if ((error as? VKApiExecutionException)?.code == 1000) {
            e.show(IncorrectPhoneAction(this, detailedError))
        } else {
            e.show(ValidatePhoneErrorAction(this, detailedError))
        }
        // The callback is told about the error after it has been shown, whichever action was
        // chosen.
        callback.onError(error)
    }

    /**
     * Shows the incorrect phone error in the view.
     */
    private fun onIncorrectPhoneInput(input: UiErrorData.Input) {
        // The input error is turned into a VkError that carries only its message, with all three
        // flags false.
        val error = VkAuthErrorsUtils.VkError(input.message, false, false, false)
        view.showIncorrectPhoneError(error)
    }

    /**
     * Left empty on purpose so that extension functions can be declared on the companion.
     */
    companion object
}
