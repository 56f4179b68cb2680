/*
 * Drives the password-check screen. initFlow stores the sat token, shows the user and asks the
 * account API which flow applies: SMS_CODE hands off to the check-access screen, while PASSWORD
 * reveals the input. onPasswordEntered sends the password with the stored token, so initFlow must
 * run first for the token to be set. Every subscription is collected in one CompositeDisposable
 * that dispose clears. API errors go through a common error delegate built lazily from the view.
 */
package com.vk.auth.ui.checkaccess

import android.content.Context
import android.widget.Toast
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.common.R
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.commonerror.error.common.FallbackApiError
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.main.AuthLib
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.verification.checkaccess.router.VkCheckAccessContract
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PasswordCheckPresenter(
    private val context: Context,
    private val view: PasswordCheckContract.View,
    private val router: VkCheckAccessContract.Router
) : PasswordCheckContract.Presenter {
    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the view builds the error delegate only on first access through
     * commonApiErrorViewDelegate.
     */
    private val errorViewDelegateLazy = lazy { view.createCommonApiErrorViewDelegate() }

    /**
     * Null until initFlow runs; both API calls send whatever is stored here.
     */
    private var satToken: String? = null

    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate
        get() = errorViewDelegateLazy.value

    private fun showInputMessage(input: UiErrorData.Input) {
        view.showError(input.message)
    }

    /**
     * Only a VkRawError leads to the retry screen, carrying its error code; other raw input errors
     * are ignored.
     */
    private fun handleInputRawError(input: UiErrorData.Input) {
        val rawError = input.rawError
        if (rawError is VkRawError) {
            view.showErrorAndRetryButton(rawError.errorCode, FallbackApiError(Throwable()))
        }
    }

    override fun initFlow(checkPasswordData: PasswordCheckInitStructure) {
        satToken = checkPasswordData.satToken
        view.showUser(checkPasswordData.userName, checkPasswordData.maskedPhone, checkPasswordData.userAvatarLink)
        superappApi.account.initPasswordCheck(satToken)
            .subscribeWithApiErrorHandle(
                {
                    when (it.flow) {
                        // The screen is marked succeeded before routing, and the router receives
                        // the same token, fullscreen flag and masked phone.
                        InitPasswordCheckResponse.Flow.SMS_CODE -> {
                            view.screenSucceed()
                            router.openCheckAccessScreen(
                                satToken,
                                checkPasswordData.isFullscreenFlow,
                                checkPasswordData.maskedPhone
                            )
                        }
                        InitPasswordCheckResponse.Flow.PASSWORD -> {
                            view.showContent()
                        }
                        else -> Unit // do nothing
                    }
                },
                {
                    // The code is passed only when the failure wraps a VKApiExecutionException;
                    // otherwise it is null.
                    view.showErrorAndRetryButton((it.error as? VKApiExecutionException)?.code, it)
                },
                ShowInputErrorHelper(onInputRawError = ::handleInputRawError)
            )
            .addTo(disposables)
    }

    override fun onPasswordEntered(pass: String) {
        // The first argument is null, so only the password and the stored sat token are sent.
        // Progress shows on subscribe and hides on either success or error through doOnTerminate.
        superappApi.account.checkAccess(null, pass, satToken)
            .doOnSubscribe { view.showProgress() }
            .doOnTerminate { view.hideProgress() }
            .subscribeWithApiErrorHandle(
                {
                    view.screenSucceed()
                    // The response is wrapped in CheckAccessCallback and handed to each callback
                    // AuthLib iterates over.
                    AuthLib.forEachCallback(CheckAccessCallback(it))
                },
                {
                    // Non-input errors are displayed through ShowErrorAction with this presenter
                    // as handler, while input messages go to showInputMessage instead.
                    it.show(ShowErrorAction(it.error, this))
                },
                ShowInputErrorHelper(onInputCommonMessage = ::showInputMessage)
            )
            .addTo(disposables)
    }

    override fun onBindPhoneCLick() {
        // The passport screen needs the current access token; when it is null, a long toast shows
        // the user data error string instead.
        val accessToken = superappAuth.getAuth().accessToken
        if (accessToken != null) {
            router.openPassportScreen(
                VkPassportRouterInfo(
                    accessToken,
                    null,
                    VkAuthMetaInfo.EMPTY
                )
            )
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.vk_login_confirmation_user_data_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onForgetPasswordClick() {
        router.openRestoreScreen(RestoreReason.ForgetPassword(null, null))
    }

    override fun dispose() {
        // After dispose, a CompositeDisposable immediately disposes anything added later, so new
        // requests from this presenter would be cancelled at once.
        disposables.dispose()
    }
}
