/*
 * Base presenter for modal auth screens. initData builds info cells from a ModalAuthInfo, stores
 * them with the user and auth fields in a Normal state, and renders that state. onAllowAuth reads
 * the stored state, so initData must run first. It shows Loading, logs the funnel event and sends
 * the allow request. Success is passed to the subclass through onSuccessAuthAction. A common error
 * closes the modal and is reported. onDestroy disposes the request.
 */
package com.vk.auth.modal.base

import android.content.Context
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.core.extensions.addTo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.auth.common.R

abstract class ModalAuthPresenter<out V>(
    private val context: Context,
    internal val view: V
) : ModalAuthContract.Presenter<V>, CommonApiErrorHandler where V : ModalAuthContract.View, V : RegistrationFunnelHost {

    /**
     * Set only by initData. Calling onAllowAuth before initData throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var state: ModalAuthContract.State.Normal
    /**
     * Holds the allow request so onDestroy can cancel it. Once it has been disposed, anything
     * added to it is disposed at once.
     */
    private val disposables = CompositeDisposable()

    override fun initData(info: ModalAuthInfo) {
        val userName = info.userName
        val userAvatar = info.userAvatar
        val userPhone = info.userPhone
        // Cells come in a fixed order: service domain, device, location, then an optional scopes
        // cell. A non-official app with two scopes gives four cells, and an official app gives
        // three.
        val infoCells = buildList {
            val qrServiceDomainCell =  ModalAuthContract.InfoCell.InfoDomainCell(
                title = context.getString(R.string.vk_qr_auth_service),
                subtitle = info.serviceName,
                link = info.serviceDomain,
                titleIconId = if (info.isOfficialApp) R.drawable.vk_icon_logo_vk_outline_28
                else R.drawable.vk_icon_services_outline_28
            )
            val qrDeviceNameCell = ModalAuthContract.InfoCell.InfoAuthCell(
                title = context.getString(R.string.vk_login_confirmation_device),
                subtitle = info.deviceName,
                titleIconId = R.drawable.vk_icon_computer_outline_24,
            )
            val qrLocationCell = ModalAuthContract.InfoCell.InfoAuthCell(
                title = context.getString(R.string.vk_qr_auth_location),
                subtitle = info.locationAuthName,
                titleIconId = R.drawable.vk_icon_place_outline_28,
                onActionClick = LocationClickAction(this@ModalAuthPresenter, info),
            )
            add(qrServiceDomainCell)
            add(qrDeviceNameCell)
            add(qrLocationCell)

            // The scopes cell is added only for non-official apps whose scope list is present and
            // not empty. Each scope adds its title to subtitleList.
            if (!info.isOfficialApp) {
                info.scopeScreenInfo?.scopeList?.let {
                    if (it.isNotEmpty()) {
                        val infoScopeCell = ModalAuthContract.InfoCell.InfoScopeCell(
                            title = context.getString(R.string.vk_connect_terms_more),
                            subtitleList = it.map { it.title },
                            titleIconId = R.drawable.vk_icon_article_outline_28,
                            onActionClick = ScopesClickAction(this@ModalAuthPresenter)
                        )
                        add(infoScopeCell)
                    }
                }
            }
        }
        val authCode = info.authCode
        val authId = info.authId
        val serviceDomain = info.serviceDomain
        val browserName = info.browserName
        // The client id is used as the app id for funnel events and may be null.
        val appId = info.scopeScreenInfo?.clientId
        state = ModalAuthContract.State.Normal(userName, userAvatar, userPhone,
            infoCells, authCode, authId, serviceDomain, browserName, appId)
        view.renderState(state)
    }

    override fun onAllowAuth() {
        // Loading replaces the Normal state on screen, but the stored state field is kept for the
        // callbacks below.
        view.renderState(ModalAuthContract.State.Loading)
        RegistrationFunnel.onAllowModalAuth(
            authId = state.authId,
            eventScreen = view.eventScreen,
            appId = state.appId,
        )
        superappApi.auth
            .allowAuthByQrCode(state.authCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithApiErrorHandle(
                onNext = { onSuccessAuthAction(it) },
                onCommonError = {
                    val error = it.error
                    view.closeModal()
                    ModalAuthErrorHandler.handleModalAuthError(context, error, authId = state.authId, screen = view.eventScreen, fullException = it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Called on the main thread with the allow response. Subclasses decide what the screen does
     * next.
     */
    abstract fun onSuccessAuthAction(response: QrInfoResponse)

    override fun onDestroy() {
        disposables.dispose()
    }
}
