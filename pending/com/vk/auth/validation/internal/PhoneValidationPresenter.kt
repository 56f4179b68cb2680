/*
 * Drives phone validation for a logged-in account. startPhoneValidation asks the server whether
 * validation is needed and passes the answer to handlePhoneCheckResult. That method either
 * validates at once, routes to phone entry, shows a confirmation dialog, reports a skip to all
 * auth callbacks, or reports an API error. Dialog actions come back from the view and lead to
 * validatePhone or requestSkipCheck; the skip answer is then dispatched through handleSkipResult
 * or handleSkipFailure. Every subscription is added to the shared CompositeDisposable, and
 * attachView must run before anything touches view, because it is lateinit.
 */
package com.vk.auth.validation.internal

import android.content.Context
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthModel
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.VkExtraValidationRouter
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.core.extensions.addTo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Outcomes that end the flow without success go to validationErrorListener with a reason such as
 * CANCEL, LATER, UNLINK, LOGOUT, LOGGED_OUT or API.
 */
internal class PhoneValidationPresenter(
    private val router: VkExtraValidationRouter,
    private val disposables: CompositeDisposable,
    private val validationErrorListener: ((VkPhoneValidationErrorReason) -> Unit)
) : PhoneValidationContract.Presenter {

    /**
     * Receives flow events; init is called with the skip flag before later events for that flow
     * are recorded.
     */
    private val tracker = PhoneValidationTracker()
    private val appContext: Context = AuthLibBridge.getAppContext()
    private val signUpModel: AuthModel = AuthLibBridge.getSignUpModel()

    override fun attachView(view: PhoneValidationContract.View) {
        this.view = view
    }

    /**
     * Lazy, so the view is read on first access; reading it before attachView throws because view
     * is lateinit.
     */
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate by lazy {
        view.createCommonApiErrorViewDelegate()
    }

    private lateinit var view: PhoneValidationContract.View

    /***  Handling front methods  ***/

    override fun handlePhoneCheckResult(result: VkValidatePhoneInfo, notifyUser: Boolean) {
        when (result) {
            is VkValidatePhoneInfo.Instant -> {
                tracker.init(canSkip = false)
                validatePhone(result.phoneMask, result.sid, notifyUser, false, result.isAuth)
            }
            is VkValidatePhoneInfo.PhoneRequired -> {
                ValidatePhoneHelper.routing(
                    router = router,
                    info = VkValidateRouterInfo.EnterPhone(result.sid, false, result.isAuth)
                )
            }
            is VkValidatePhoneInfo.ConfirmPhone -> {
                // The skip flag comes from the server's skip behaviour, and the dialog opening is
                // recorded before the dialog is shown.
                tracker.init(canSkip = result.skipBehaviour.canSkip())
                tracker.onOpenValidationDialog()

                view.showValidationDialog(PhoneValidationContract.ValidationDialogMetaInfo(result.sid, result.phoneMask, result.isAuth, result.skipBehaviour))
            }
            is VkValidatePhoneInfo.Skip -> {
                // Notifies every registered auth callback that validation finished as skipped; no
                // error reason is sent.
                AuthLib.forEachCallback(SkipCompletionCallback.INSTANCE)
            }
            else -> {
                // Any other info kind is reported as an API error.
                validationErrorListener.invoke(VkPhoneValidationErrorReason.API)
            }
        }
    }

    override fun onCancel(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        // Asks the server whether skipping is allowed. On success the cancel is reported; on a
        // request failure, API is reported and the same dialog is reopened with the error text.
        requestSkipCheck(
            onSuccessSkip = {
                validationErrorListener.invoke(VkPhoneValidationErrorReason.CANCEL)
                tracker.onSkipValidation()
            },
            onFailedSkip = { error ->
                validationErrorListener.invoke(VkPhoneValidationErrorReason.API)
                reopenValidateDialog(metaInfo, error)
            }
        )
    }

    override fun onChangePhoneClick(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        tracker.onOpenPhoneChange()
        router.openChangePhone()
    }

    override fun onCloseUnlinkWarningClick() {
        tracker.onCloseUnlinkAlert()
    }

    override fun onConfirmClick(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        val phoneMask = metaInfo.phoneMask
        val sid = metaInfo.sid
        val isAuth = metaInfo.isAuth
        metaInfo.skipBehaviour.canSkip()
        // notifyUser is true so that progress is shown, and validatedFromDialog is true so the
        // result handlers know the request came from the dialog.
        validatePhone(phoneMask, sid, true, true, isAuth)
    }

    override fun onDeclineClick(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        // LOGOUT signs the user out before reporting. UNLINK only shows a warning, and the unlink
        // itself waits for onUnlinkClick. NOTHING asks the server for permission to skip and
        // reports LATER on success.
        when (metaInfo.skipBehaviour) {
            PhoneValidationContract.SkipBehaviour.LOGOUT -> {
                superappAuth.logout(LogoutReason.PHONE_VALIDATION_DECLINED)
                validationErrorListener.invoke(VkPhoneValidationErrorReason.LOGOUT)
            }
            PhoneValidationContract.SkipBehaviour.UNLINK -> {
                tracker.onOpenUnlinkAlert()
                view.showUnlinkWarningAlert(metaInfo)
            }
            PhoneValidationContract.SkipBehaviour.NOTHING -> {
                requestSkipCheck(
                    onSuccessSkip = {
                        tracker.onSkipValidation()
                        validationErrorListener.invoke(VkPhoneValidationErrorReason.LATER)
                    },
                    onFailedSkip = PresenterErrorHandler(this)
                )
            }
            else -> { }
        }
    }

    override fun onUnlinkClick(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        requestSkipCheck(
            onSuccessSkip = {
                validationErrorListener.invoke(VkPhoneValidationErrorReason.UNLINK)
            },
            onFailedSkip = PresenterErrorHandler(this)
        )
    }

    override fun startPhoneValidation(isAuth: Boolean, appId: Long?, notifyUser: Boolean) {
        // Without a logged-in account no request is made, and the caller gets LOGGED_OUT.
        if (!superappAuth.isLoggedIn()) {
            validationErrorListener.invoke(VkPhoneValidationErrorReason.LOGGED_OUT)
            return
        }
        // Progress is wrapped around the request, and a failure is shown, only when notifyUser is
        // true; API is reported in either case.
        superappApi.auth.validatePhoneCheck(isAuth, appId)
            .run { if (notifyUser) view.wrapProgress(this) else this }
            .subscribeWithApiErrorHandle(
                onSuccess = { result ->
                    VKCLogger.d("Phone validation check $result")
                    handlePhoneCheckResult(VkValidatePhoneInfo.fromCheckResponse(result), notifyUser)
                },
                onFailed = { error ->
                    VKCLogger.e(error.error)
                    if (notifyUser) error.show(ShowErrorCallback(this, error.error))
                    validationErrorListener.invoke(VkPhoneValidationErrorReason.API)
                }
            )
            .addTo(disposables)
    }

    /***  Helper methods  ***/

    private fun reopenValidateDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo, error: Throwable) {
        tracker.onOpenError()
        // Only the text of the detailed error is used here, while showValidatePhoneError passes
        // the whole object to the view.
        val detailedError = VkAuthErrorsUtils.getDetailedError(appContext, error, true)
        view.reopenView(metaInfo, detailedError.text)
    }

    private fun showValidatePhoneError(error: Throwable) {
        tracker.onOpenError()
        view.showError(VkAuthErrorsUtils.getDetailedError(appContext, error, true))
    }

    private fun validatePhone(
        phoneMask: String,
        sid: String,
        notifyUser: Boolean,
        validatedFromDialog: Boolean,
        isAuth: Boolean
    ) {
        // Only sid and isAuth reach the request; phoneMask and the two flags go to the result
        // handlers.
        val info = ValidatePhoneHelper.ValidationInfo(sid, null, false, isAuth = isAuth)
        ValidatePhoneHelper.validatePhone(info)
            .run { if (notifyUser) view.wrapProgress(this) else this }
            .subscribeWithApiErrorHandle(
                onSuccess = SkipSuccessHandler(this, validatedFromDialog, isAuth, phoneMask),
                onFailed = ValidateErrorHandler(this, sid, validatedFromDialog, isAuth, phoneMask, notifyUser)
            )
            .addTo(disposables)
    }

    private fun requestSkipCheck(
        onSuccessSkip: () -> Unit,
        onFailedSkip: (Throwable) -> Unit
    ) {
        // Unlike the other requests, progress is always shown here, and failures go through plain
        // subscribe rather than subscribeWithApiErrorHandle.
        superappApi.auth.validatePhoneCheckSkip()
            .run { view.wrapProgress(this) }
            .subscribe(
                { result -> handleSkipResult(onSuccessSkip, result) },
                { error -> handleSkipFailure(onFailedSkip, error) }
            )
            .addTo(disposables)
    }

    private fun handleSkipResult(onSuccessSkip: () -> Unit, result: ConfirmResult) {
        VKCLogger.d("Phone validation skip result: $result")
        // Any result other than OK calls neither callback and shows a generic unknown error
        // instead. For example, after onCancel no reason reaches validationErrorListener in that
        // case.
        when (result) {
            ConfirmResult.OK -> {
                onSuccessSkip.invoke()
            }
            else -> {
                showValidatePhoneError(AuthException.UnknownException())
            }
        }
    }

    private fun handleSkipFailure(onFailedSkip: (Throwable) -> Unit, error: Throwable) {
        // The failure callback runs before the error is logged.
        onFailedSkip.invoke(error)
        VKCLogger.e(error)
    }
}
