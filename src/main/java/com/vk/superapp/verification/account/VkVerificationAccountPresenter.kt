package com.vk.superapp.verification.account

import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.superapp.api.dto.esia.EsiaCheckEsiaLinkFlow
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.verification.account.VkVerificationAccountContentState.ConnectRequest
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EduLinkEsiaAccount
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EsiaNotAvailable
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EsiaNotVerified
import com.vk.superapp.verification.account.VkVerificationAccountContentState.SuccessfulConnectEsia
import com.vk.superapp.verification.account.VkVerificationAccountContentState.VKLinkEsiaAccount
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The verification of the account through the state services (ESIA): the offer, ESIA's sign-in,
 * its user's data, the user's password check (CUA), then the link.
 */
internal class VkVerificationAccountPresenter(isVkIdFlow: Boolean) : VkVerificationAccountContract.Presenter {

    private var view: VkVerificationAccountContract.View? = null
    private var state: VkVerificationAccountContentState = if (isVkIdFlow) VKLinkEsiaAccount else EduLinkEsiaAccount
    private var esiaSid: String? = null
    private val disposables = CompositeDisposable()

    /**
     * The password check's token, once the user has entered the password.
     */
    private val checkAccessCallback = object : AuthCallback {
        override fun onCheckAccessSuccess(token: String) = link(token)
    }

    override fun attachView(view: VkVerificationAccountContract.View) {
        this.view = view
        AuthLib.addAuthCallback(checkAccessCallback)
        view.updateContent(state)
    }

    override fun detachView() {
        AuthLib.removeAuthCallback(checkAccessCallback)
        disposables.clear()
        view = null
    }

    override fun onNavigationIconClick() {
        view?.close()
    }

    override fun onPrimaryButtonClick() {
        when (state) {
            VKLinkEsiaAccount, EduLinkEsiaAccount, EsiaNotAvailable -> view?.openEsiaOAuth()
            is ConnectRequest -> view?.openCua(
                PasswordCheckInitStructure(
                    userName = superappAuth.getFullName().orEmpty(),
                    maskedPhone = superappAuth.getPhone().orEmpty(),
                    userAvatarLink = superappAuth.getAvatarUrl(),
                    satToken = null
                )
            )
            SuccessfulConnectEsia -> {
                view?.setResultSuccess()
                view?.close()
            }
            else -> view?.close()
        }
    }

    override fun onSecondaryButtonClick() {
        view?.close()
    }

    override fun oauthSuccess(esiaSid: String) {
        this.esiaSid = esiaSid
        view?.showLoading()
        disposables.add(
            superappApi.esia.getEsiaUserInfo(esiaSid, EsiaCheckEsiaLinkFlow.VERIFY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    view?.hideLoading()
                    show(
                        if (user.isVerified == true) {
                            ConnectRequest(superappAuth.getFullName().orEmpty(), listOfNotNull(user.firstName, user.lastName).joinToString(" "))
                        } else {
                            EsiaNotVerified
                        }
                    )
                }, { error ->
                    view?.hideLoading()
                    view?.showErrorToast(error.message.orEmpty())
                    show(EsiaNotAvailable)
                })
        )
    }

    override fun oauthError() = show(EsiaNotAvailable)

    private fun link(cuaToken: String) {
        val esiaSid = esiaSid ?: return
        view?.showLoading()
        disposables.add(
            superappApi.esia.linkAndVerify(esiaSid, cuaToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    show(SuccessfulConnectEsia)
                }, { error ->
                    view?.hideLoading()
                    view?.showErrorMessage(error.message.orEmpty())
                })
        )
    }

    private fun show(state: VkVerificationAccountContentState) {
        this.state = state
        view?.updateContent(state)
    }
}
