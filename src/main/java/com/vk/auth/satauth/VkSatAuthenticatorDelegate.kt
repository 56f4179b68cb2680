package com.vk.auth.satauth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.delegates.VkAuthDelegateCallback
import com.vk.auth.delegates.password.VkNeedPasswordDelegate
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.passport.VkPassportContract
import com.vk.auth.passport.VkPassportModel
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Signs the passport's user in by the superapp token: the token is validated (a stale one is
 * replaced once by the model's provider), then its sid is extended to a full sign-in, with the
 * user's password first when the service asks for it. The finished sign-in goes to AuthLib's
 * callbacks, the outcome to [VkSatAuthenticatorContract.Callback].
 */
internal class VkSatAuthenticatorDelegate(
    private val view: VkSatAuthenticatorContract.View,
    private val router: VkSatAuthenticatorContract.Router = VkSatAuthenticatorRouter(view.activity),
    private val model: VkPassportModel = VkPassportModel(),
    private val onDataUpdated: (VkPassportContract.PassportData) -> Unit = {}
) {

    /**
     * Loads the passport data ([reloadData]: from the network), then signs in with it.
     */
    fun authBySAT(reloadData: Boolean, callback: VkSatAuthenticatorContract.Callback, disposable: CompositeDisposable) {
        disposable.add(
            view.wrapProgress(model.loadData(reloadData).map { it as VkPassportContract.PassportData })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authBySAT(it, callback, disposable) }, { onError(it, callback) })
        )
    }

    fun authBySAT(
        oldPassport: VkPassportContract.PassportData,
        callback: VkSatAuthenticatorContract.Callback,
        disposable: CompositeDisposable
    ) {
        val profile = oldPassport.profileData
        if (profile == null) {
            callback.onFail()
            return
        }
        val data = VkPassportContract.ProfileProviderData(profile, oldPassport.superappToken)
        disposable.add(
            view.wrapProgress(model.validateSAT(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (response, newData) ->
                    if (newData !== data) onDataUpdated(model.wrapProfileData(newData))
                    onValidated(response, newData, callback, disposable)
                }, { onError(it, callback) })
        )
    }

    private fun onValidated(
        response: VkAuthValidateSuperappTokenResponse,
        data: VkPassportContract.ProfileProviderData,
        callback: VkSatAuthenticatorContract.Callback,
        disposable: CompositeDisposable
    ) {
        val delegateCallback = object : VkAuthDelegateCallback {
            override fun onSuccess(authResult: AuthResult) = callback.onSuccess()

            override fun onError(throwable: Throwable?) = callback.onFail()
        }
        val profile = data.profileData
        if (response.needPassword) {
            val user = VkAskPasswordData.User(profile.fullName, profile.phone, profile.photo200)
            VkNeedPasswordDelegate(router).onNeedPassword(
                VkAskPasswordSATLoginData(login = profile.phone ?: profile.email.orEmpty(), sid = response.sid, user = user),
                delegateCallback
            )
            return
        }
        disposable.add(
            view.wrapProgress(
                superappApi.auth.auth(VkAuthState.forExtendSid(response.sid), null, false, null, false)
                    .flatMap { authResult ->
                        AuthLibBridge.signUpModel.afterSuccessAuth(authResult).ignoreElements().andThen(Observable.just(authResult))
                    }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authResult ->
                    AuthLib.forEachCallback { it.onAuth(authResult) }
                    delegateCallback.onSuccess(authResult)
                }, { onError(it, callback) })
        )
    }

    private fun onError(error: Throwable, callback: VkSatAuthenticatorContract.Callback) {
        view.showError(VkAuthErrorsUtils.getDetailedError(view.activity, error))
        callback.onFail()
    }
}
