package com.vk.auth.ui.fastlogin

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.error.common.FallbackApiError
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException

/**
 * Signs a silent-auth user in (the service exchanges the silent token) and reports the outcome to
 * [callback]; a finished sign-in goes to the AuthLib callbacks.
 */
class VkSilentAuthHandler(
    private val activity: FragmentActivity?,
    private val callback: VkSilentAuthHandlerCallback
) {

    /**
     * A migration's password step; no refusal of the silent exchange in the build carries one yet,
     * so it is kept for the migration sheet and not called.
     */
    private var migrationCallback: VkcMigrationCallback? = null

    fun setMigrationCallback(migrationCallback: VkcMigrationCallback) {
        this.migrationCallback = migrationCallback
    }

    fun authUser(silentAuthInfo: SilentAuthInfo, metaInfo: VkAuthMetaInfo): Disposable {
        val activity = activity ?: return Disposable.disposed()
        return callback.wrapProgress(
            activity,
            AuthHelper.authBySilentTokenWithoutCheck(activity, silentAuthInfo, metaInfo).observeOn(AndroidSchedulers.mainThread())
        ).doOnSubscribe { callback.onShowProgress() }.doFinally { callback.onHideProgress() }.subscribe({ authResult ->
            AuthLib.forEachCallback { it.onAuth(authResult) }
            callback.onSuccess(authResult)
        }, { error ->
            val errorMessage = VkAuthErrorsUtils.getDetailedError(activity, error).text
            val commonError = FallbackApiError(error)
            if (VkAuthErrorsUtils.isIOError(error)) {
                callback.onNetworkError(error as? IOException ?: error.cause as IOException, errorMessage, commonError)
            } else {
                // The silent token is spent or refused: the user is loaded again.
                callback.onExchangeSilentTokenError(errorMessage, commonError, R.string.vk_auth_error)
                callback.reloadUser()
            }
            callback.onAuthProcessError()
        })
    }

    interface VkcMigrationCallback {
        fun onPasswordRequired(sid: String)
    }

    abstract class VkSilentAuthHandlerCallback {

        open fun onNetworkError(error: IOException, errorMessage: String, commonError: CommonApiError) = Unit

        open fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError) = Unit

        open fun onExchangeSilentTokenError(errorMessage: String, commonError: CommonApiError, authErrorTitleResId: Int) = Unit

        open fun reloadUser() = Unit

        /** The sign-in started (shown on the screen's continue button) and ended. */
        open fun onShowProgress() = Unit

        open fun onHideProgress() = Unit

        open fun onSuccess(authResult: AuthResult) = Unit

        /** The sign-in failed (after the error callbacks above). */
        open fun onAuthProcessError() = Unit

        open fun wrapProgress(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> = observable
    }
}
