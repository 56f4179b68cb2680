/*
 * Drives a fast-login button: it loads the cached silent-auth user into a state, then on click
 * picks external auth, a login dialog or direct silent auth. Three disposables track the cache
 * update, the external flow and silent auth. Each new request disposes the running ones first, and
 * detachView disposes all of them. State survives detach, so a later attachView redraws a loaded
 * user instead of fetching again. Two flags gate the direct silent-auth path: termsAreShown, set
 * by the view, and silentAuthInProgress, toggled by the silent-auth callback around each request.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.auth.external.VkExternalAuthContract
import com.vk.auth.external.VkExternalAuthDelegate
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.CachedSilentAuthInfoProvider
import io.reactivex.rxjava3.disposables.Disposable

internal class VkFastLoginButtonPresenter<out V: VkFastLoginButtonContract.View>(
    internal val view: V
) : VkFastLoginButtonContract.Presenter where V : VkExternalAuthContract.View {

    internal val silentAuthInfoProvider = VkClientAuthLib.vkSilentAuthInfoProvider

    /**
     * The handler reports back through a callback that holds this presenter, which is how reloads
     * and the progress flag are driven from auth results.
     */
    private val silentAuthHandler = VkSilentAuthHandler(view.activity, VkFastLoginButtonSilentAuthCallback(view, this))

    private val externalAuthDelegate = VkExternalAuthDelegate(view)

    private var termsAreShown: Boolean = false

    private var externalAuthDisposable: Disposable? = null

    private var silentAuthDisposable: Disposable? = null

    private var updateCacheDisposable: Disposable? = null

    internal var userNotFound: Boolean = false

    private var silentAuthInProgress = false

    /**
     * Only Unknown triggers a fetch in attachView; once a loaded state is stored, reattaching
     * reuses it.
     */
    private var state: VkFastLoginButtonState = VkFastLoginButtonState.Unknown

    // Stores the new state and shows the user once one has been loaded
    internal fun updateState(newState: VkFastLoginButtonState) {
        state = newState
        if (newState != VkFastLoginButtonState.Unknown && newState is VkFastLoginButtonState.LoadedSilentUser) {
            view.showUser(newState.user)
        }
    }

    override fun attachView() {
        VkClientAuthLib.updateProvidersAmount()
        RegistrationFunnel.onFastLoginButtonShow()
        // On first attach, drop any pending work and start a cache update with the spinner on;
        // SilentAuthInfoUpdateCallback receives the result.
        if (state == VkFastLoginButtonState.Unknown) {
            externalAuthDisposable?.dispose()
            silentAuthDisposable?.dispose()
            updateCacheDisposable?.dispose()
            view.showProgress(true)
            updateCacheDisposable = silentAuthInfoProvider.updateCache(
                callback = SilentAuthInfoUpdateCallback(this, true)
            )
        } else {
            state.let { vkFastLoginButtonState ->
                if (vkFastLoginButtonState != VkFastLoginButtonState.Unknown && vkFastLoginButtonState is VkFastLoginButtonState.LoadedSilentUser) {
                    view.showUser(vkFastLoginButtonState.user)
                }
            }
        }
    }

    override fun detachView() {
        updateCacheDisposable?.dispose()
        externalAuthDisposable?.dispose()
        silentAuthDisposable?.dispose()
    }

    /**
     * Null both when nothing is loaded and when a loaded state holds no user.
     */
    override fun getCurrentUser(): SilentAuthInfo? = (state as? VkFastLoginButtonState.LoadedSilentUser)?.user

    override fun onContinueClick() {
        val user = getCurrentUser()
        when {
            user != null -> RegistrationFunnel.onFastLoginButtonUserFoundClicked()
            userNotFound -> RegistrationFunnel.onFastLoginButtonUserNotFoundClicked()
            else -> RegistrationFunnel.onFastLoginButtonClicked()
        }

        // Any configured external method takes precedence, even without a user. Otherwise silent
        // auth runs only for a user whose terms were already shown; a loaded user with
        // termsAreShown false still gets the dialog.
        if (VkClientAuthLib.externalServiceAuthMethod != VkExternalServiceAuthMethod.NONE) {
            externalAuthDisposable?.dispose()
            silentAuthDisposable?.dispose()
            externalAuthDisposable = externalAuthDelegate.startExternalAuthFlow(user)
        } else if (user == null || !termsAreShown) {
            view.showFastLoginDialog(user)
        } else {
            // Repeated clicks while a request runs are ignored rather than restarting it.
            if (!silentAuthInProgress) {
                externalAuthDisposable?.dispose()
                silentAuthDisposable?.dispose()
                silentAuthDisposable = silentAuthHandler.authUser(
                    silentAuthInfo = user,
                    metaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BUTTON)
                )
            }
        }
    }

    override fun reload(showSpinner: Boolean) {
        externalAuthDisposable?.dispose()
        silentAuthDisposable?.dispose()
        updateCacheDisposable?.dispose()
        // With showSpinner false the refresh runs without a spinner, as in the callback's
        // reloadUser.
        if (showSpinner) {
            view.showProgress(true)
        }
        updateCacheDisposable = silentAuthInfoProvider.updateCache(
            callback = SilentAuthInfoUpdateCallback(presenter = this, showSpinner = showSpinner)
        )
    }

    override fun setSilentAuthInProgress(value: Boolean) {
        silentAuthInProgress = value
        view.showProgress(value)
    }

    override fun setTermsAreShown(value: Boolean) {
        termsAreShown = value
    }

}
