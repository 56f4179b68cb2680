/*
 * Loads silent-auth credentials for the sub app `subAppId`, after first authenticating the user
 * again with the superapp token. `authAndLoadCredentialsForApp` runs the SAT authenticator. Only
 * when that succeeds does it ask `superappApi` for the app's credentials. The loading dialog is
 * shown when that request is subscribed and dismissed when it terminates. Each finished path,
 * including a null session and a failed auth, reaches the caller through one callback as a
 * `Result`. Both the auth and the request are added to the caller's `CompositeDisposable`, so
 * disposing it cancels the pending work.
 */
package com.vk.auth.ui.subapp

import androidx.fragment.app.FragmentActivity
import com.vk.auth.passport.VkPassportContract
import com.vk.auth.satauth.VkSatAuthenticatorContract
import com.vk.auth.satauth.VkSatAuthenticatorDelegate
import com.vk.auth.satauth.VkSatAuthenticatorView
import com.vk.core.extensions.addTo
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.api.dto.auth.VkAuthAppCredentials
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.ui.VkDelayedProgressDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A class that loads the [SilentAuthInfo] for sub app of the current app.
 */
class VkSubAppCredentialsLoader(
    private val activity: FragmentActivity,
    private val subAppId: Long,
    private val loadingDialog: VkDelayedProgressDialog
) {

    private fun loadCredentialsForApp(
        disposable: CompositeDisposable,
        function: (Result<SilentAuthInfo>) -> Unit
    ) {
        // The request emits a list of credentials. Tying show and dismiss to subscribe and
        // terminate keeps the dialog visible for exactly the time the request runs, whether it
        // succeeds or errors.
        superappApi
            .auth
            .getCredentialsForApp(subAppId)
            .doOnSubscribe { showProgress(it) }
            .doOnTerminate { hideProgress() }
            .subscribe({ deliverCredentials(function, it) }, { deliverError(function, it) })
            .addTo(disposable)
    }

    /**
     * Authorizes a user and loads the [SilentAuthInfo] for the sub app.
     *
     * @param [profileProviderData] information about current auth session.
     * @param [compositeDisposable] allows to remove the loading process.
     * @param [resultCallback] returns loading result.
     */
    fun authAndLoadCredentialsForApp(
        profileProviderData: VkPassportContract.ProfileProviderData?,
        compositeDisposable: CompositeDisposable,
        resultCallback: (Result<SilentAuthInfo>) -> Unit,
    ) {
        // A null session means no logged-in user and no superapp token, so the call fails at once
        // without starting auth or a network request.
        if (profileProviderData != null) {
            VkSatAuthenticatorDelegate(VkSatAuthenticatorView(activity)).authBySAT(
                oldPassport = VkPassportContract.PassportData.OldPassport(
                    profile = profileProviderData.profileData,
                    superappToken = profileProviderData.superappToken
                ),
                callback = object : VkSatAuthenticatorContract.Callback {
                    override fun onSuccess() {
                        // Credentials are requested only after SAT auth has succeeded, using the
                        // same disposable and the caller's callback.
                        loadCredentialsForApp(
                            disposable = compositeDisposable,
                            function = resultCallback
                        )
                    }

                    // Auth failure carries no cause, so the caller gets a generic
                    // `IllegalStateException`.
                    override fun onFail() {
                        resultCallback(
                            Result.failure(
                                IllegalStateException(
                                    "User is not logged in, and it was not possible to auth by the superappToken"
                                )
                            )
                        )
                    }
                },
                disposable = compositeDisposable,
            )
        } else {
            resultCallback(
                Result.failure(
                    NullPointerException(
                        "ProfileProviderData is null " +
                                "(user isn't logged in and superappToken is null)"
                    )
                )
            )
        }
    }

    private fun showProgress(disposable: Disposable) {
        loadingDialog.show()
    }

    private fun hideProgress() {
        loadingDialog.dismiss()
    }

    private fun deliverCredentials(
        resultCallback: (Result<SilentAuthInfo>) -> Unit,
        list: List<VkAuthAppCredentials>
    ) {
        // Only the first entry is used. For two credentials, the token, uuid and ttlSeconds come
        // from the first and the second is ignored. An empty list yields null, which is reported
        // below as a failure.
        val credentialsInfo = list.firstOrNull()?.let { creds ->
            SilentAuthInfoUtils.createSilentAuthInfo(
                token = creds.token,
                user = creds.uuid,
                ttl = creds.ttlSeconds
            )
        }
        resultCallback(
            if (credentialsInfo != null) {
                Result.success(credentialsInfo)
            } else {
                Result.failure(IllegalStateException("Can't get credentials for sub app"))
            }
        )
    }

    /**
     * The upstream throwable is passed to the caller unchanged, not wrapped.
     */
    private fun deliverError(
        resultCallback: (Result<SilentAuthInfo>) -> Unit,
        error: Throwable
    ) {
        resultCallback(
            Result.failure(error)
        )
    }

}
