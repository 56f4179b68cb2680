/*
 * Drives the login confirmation screen for one notification code. On attach it loads the pending
 * login's details, then sends the user's allow or deny answer and maps each result or error to a
 * full-screen status. All requests are handled by subscribeWithApiErrorHandle and collected in one
 * CompositeDisposable, and their doOnSubscribe hooks put the view into progress. Failed allow or
 * deny screens let the user resend the same answer through onStatusButtonClicked.
 */
package com.vk.auth.loginconfirmation

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.common.R
import com.vk.auth.main.AuthStatSender
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.addTo
import com.vk.core.extensions.firstCharToUpper
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VkLoginConfirmationPresenter(
    private val context: Context,
    private val code: Int
) : BaseAuthPresenter<VkLoginConfirmationContract.View>(), VkLoginConfirmationContract.Presenter {

    /**
     * Holds the subscriptions made by loadData, onAllowClicked and onDenyClicked.
     */
    private val disposables = CompositeDisposable()

    private fun parseDetailInfo(details: VkRestoreInstantAuth) {
        // Builds rows in device, place, time order and drops null or blank values; for example, a
        // blank deviceName and a null location leave only the time row. The time is narrowed to
        // Int for TimeUtils and its first letter is capitalized. User info is shown even when the
        // list is empty.
        val list = listOfNotNull(
            details.deviceName?.takeIf { it.isNotBlank() }?.let { value ->
                VkLoginConfirmationContract.InfoItem(
                    context.getString(R.string.vk_login_confirmation_device),
                    value
                )
            },
            details.location?.takeIf { it.isNotBlank() }?.let { value ->
                VkLoginConfirmationContract.InfoItem(
                    context.getString(R.string.vk_login_confirmation_place),
                    value
                )
            },
            details.time?.toLong()?.let { time ->
                VkLoginConfirmationContract.InfoItem(
                    context.getString(R.string.vk_login_confirmation_time),
                    TimeUtils.langDateRelative(time.toInt(), context.resources).firstCharToUpper(),
                )
            }
        )
        view?.showUserInfo(details.photo, details.fullName, details.city)
        view?.showDetailInfo(list)
    }

    override fun attachView(view: VkLoginConfirmationContract.View) {
        super.attachView(view)

        // Without a logged-in user nothing is requested and the screen closes right away.
        if (superappAuth.isLoggedIn()) {
            loadData()
        } else {
            view.closeScreen()
        }
    }

    /**
     * Also called for retries from the error dialog and the reload button. Each call starts a new
     * request that shows screen progress again.
     */
    private fun loadData() {
        superappApi.restore.getInstantAuthByNotifyInfo(code)
            .doOnSubscribe { view?.showScreenProgress() }
            .subscribeWithApiErrorHandle(
                onNext = { details ->
                    when (details.status) {
                        // Only WAIT_CONFIRMATION fills the content. A status outside these three
                        // leaves the view as it is.
                        VkRestoreInstantAuth.Status.ALREADY_ALLOWED ->
                            view?.showFullScreenStatus(VkLoginConfirmationStatusType.ALREADY_ALLOWED)
                        VkRestoreInstantAuth.Status.ALREADY_DENIED ->
                            view?.showFullScreenStatus(VkLoginConfirmationStatusType.ALREADY_DENIED)
                        VkRestoreInstantAuth.Status.WAIT_CONFIRMATION ->
                            parseDetailInfo(details)
                        else -> Unit
                    }
                },
                onCommonError = {
                    val error = it.error
                    when {
                        // An execution error with code 104 shows a dialog whose positive button
                        // calls loadData again. No data-error state is set in this case.
                        error is VKApiExecutionException && error.code == 104 ->
                            it.show {
                                view?.showDialog(
                                    title = context.getString(R.string.vk_auth_error),
                                    message = VkAuthErrorsUtils.getDetailedError(context, error).text,
                                    positiveText = context.getString(R.string.vk_login_confirmation_retry),
                                    onPositiveClick = { loadData() }
                                )
                            }

                        else -> {
                            // Other errors switch the screen to its data-error state and then call
                            // show() on the error data.
                            view?.showDataError()
                            it.show()
                        }
                    }
                },
                onShowInputError = ShowInputErrorHelper(
                    onInputCommonMessage = { showUnknownConfirmationStatus(it) }
                )
            )
            .addTo(disposables)
    }

    /**
     * Any result other than SUCCESS is treated as an answer already given. Errors replace the
     * screen with ERROR_ALLOW and are logged.
     */
    override fun onAllowClicked() {
        confirmInstantSingle(true)
            .doOnSubscribe { view?.showAllowButtonProgress() }
            .subscribeWithApiErrorHandle(
                onNext = {
                    view?.showFullScreenStatus(
                        when (it) {
                            VkRestoreConfirmInstantResult.SUCCESS -> VkLoginConfirmationStatusType.SUCCESS_ALLOW
                            else -> VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                        }
                    )
                },
                onCommonError = {
                    val error = it.error
                    view?.showFullScreenStatus(VkLoginConfirmationStatusType.ERROR_ALLOW)
                    VKCLogger.e(error)
                    it.show()
                }
            ).addTo(disposables)
    }

    /**
     * Mirrors onAllowClicked with allow set to false and the deny-specific statuses.
     */
    override fun onDenyClicked() {
        confirmInstantSingle(false)
            .doOnSubscribe { view?.showDenyButtonProgress() }
            .subscribeWithApiErrorHandle(
                onNext = {
                    view?.showFullScreenStatus(
                        when (it) {
                            VkRestoreConfirmInstantResult.SUCCESS -> VkLoginConfirmationStatusType.SUCCESS_DENY
                            else -> VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                        }
                    )
                },
                onCommonError = {
                    val error = it.error
                    view?.showFullScreenStatus(VkLoginConfirmationStatusType.ERROR_DENY)
                    VKCLogger.e(error)
                    it.show()
                }
            ).addTo(disposables)
    }

    override fun onReloadDataClicked() {
        loadData()
    }

    /**
     * ERROR_ALLOW and ERROR_DENY return to the content and resend the same answer; every other
     * status button closes the screen.
     */
    override fun onStatusButtonClicked(statusType: VkLoginConfirmationStatusType) {
        when (statusType) {
            VkLoginConfirmationStatusType.ERROR_DENY -> {
                view?.showScreenContent()
                onDenyClicked()
            }
            VkLoginConfirmationStatusType.ERROR_ALLOW -> {
                view?.showScreenContent()
                onAllowClicked()
            }
            else -> view?.closeScreen()
        }
    }

    /**
     * doFinally comes after withLoadingDelay, so button progress hides only when the possibly
     * delayed result or error reaches the subscriber, or on disposal.
     */
    private fun confirmInstantSingle(allow: Boolean) =
        superappApi.restore.confirmInstantAuthByNotify(code, allow)
            .withLoadingDelay()
            .doFinally { view?.hideButtonProgress() }

    // IO errors are delivered no sooner than a second after subscription
    private fun <T> Single<T>.withLoadingDelay(): Single<T> {
        // Held by this one Single, so each confirmInstantSingle call measures time from its own
        // subscription.
        var startLoadingTime = 0L
        return doOnSubscribe { startLoadingTime = System.currentTimeMillis() }
            .onErrorResumeNext { e ->
                val single = Single.error<T>(e)
                (if (VkAuthErrorsUtils.isIOError(e)) {
                    // The delay tops the elapsed time up to one second: an IO error that arrives
                    // after 300 ms waits 700 ms more. Passing true as delayError makes the error
                    // itself wait.
                    single.delay(1000L - (System.currentTimeMillis() - startLoadingTime), TimeUnit.MILLISECONDS, true)
                } else {
                    // Non-IO errors pass through at once. Both branches are subscribed on the IO
                    // scheduler and observed on the main thread.
                    single
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * Input errors from loading end on the UNKNOWN_CONFIRMATION screen.
     */
    private fun showUnknownConfirmationStatus(error: UiErrorData.Input) {
        view?.showFullScreenStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
    }

    /**
     * Reports this screen to statistics as UNKNOWN.
     */
    override fun getAuthScreen(): AuthStatSender.Screen {
        return AuthStatSender.Screen.UNKNOWN
    }

    companion object
}
