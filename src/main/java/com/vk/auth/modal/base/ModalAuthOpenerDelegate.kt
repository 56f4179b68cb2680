/*
 * Opens the modal sign-in confirmation sheet for an auth code. openModalAuth rejects an empty
 * code, sizes the location map to the screen, and records the funnel start. It then asks the
 * superapp auth API for the code's info. On success, showSingleInstance picks a QR or MVK fragment
 * by flow type, closes any sheets still open from an earlier flow, and shows the new one under a
 * fixed tag. On a common API error, earlier sheets are closed and the error is reported.
 * buildModalAuthInfo flattens the response into the ModalAuthInfo that both fragments receive.
 */
package com.vk.auth.modal.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.common.R
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.main.TermsLink
import com.vk.auth.modal.mvk.MvkAuthFragment
import com.vk.auth.modal.qr.QrAuthFragment
import com.vk.auth.ui.consent.ConsentScreenInfo
import com.vk.core.extensions.applyDefaultSchedulers
import com.vk.core.extensions.toActivitySafe
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.qr.AuthInfo
import com.vk.superapp.api.dto.qr.ModalAuthFlowType
import com.vk.superapp.api.dto.qr.Profile
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.extensions.wrapProgress

internal class ModalAuthOpenerDelegate(context: Context) : ModalAuthOpenerInterface,
    CommonApiErrorHandler {
    /**
     * Error view built from the constructor context, used by subscribeWithApiErrorHandle in
     * openModalAuth when it handles API errors.
     */
    override val commonApiErrorViewDelegate = DefaultCommonApiErrorViewDelegate(context)

    override fun openModalAuth(context: Context, authCode: String?, authId: String?, isExternalAuth: Boolean, appId: String?) {
        // A null or empty code is reported through ModalAuthErrorHandler and no request is made.
        // authCode is smart-cast to non-null after this check.
        if (authCode.isNullOrEmpty()) {
            ModalAuthErrorHandler.handleModalAuthError(context, IllegalStateException("authCode must not be null"), authId)
            return
        }

        val qrMapViewHeight = context.resources.getDimension(R.dimen.vk_qr_map_view_height).toInt()
        // The map width is the screen width minus the start and end padding. For example, 1080 px
        // with two 48 px paddings gives 984 px.
        val qrMapViewMargin = context.resources.getDimension(R.dimen.vk_qr_map_view_start_padding) +
                context.resources.getDimension(R.dimen.vk_qr_map_view_end_padding)
        val mapViewWidth = (context.resources.displayMetrics.widthPixels - qrMapViewMargin).toInt()
        val activity = context.toActivitySafe() as AppCompatActivity
        // The funnel start is logged before the request, so it is recorded even when the request
        // fails.
        RegistrationFunnel.onModalAuthFlowStart(authId = authId, appId = appId)
        superappApi.auth
            .getInfoByQrCode(
                mapHeightPx = qrMapViewHeight,
                mapWidthPx = mapViewWidth,
                authCode = authCode
            )
            .applyDefaultSchedulers()
            .wrapProgress(context)
            .subscribeWithApiErrorHandle(
                onNext = { response -> showSingleInstance(activity, response, authCode, authId, isExternalAuth) },
                onCommonError = { err -> closePreviousFlow(activity)
                    ModalAuthErrorHandler.handleModalAuthError(context, err.error, authId = authId, screen = null, appId = appId, fullException = err) }
            )
    }

    /**
     * Needs both authClientInfo and profile from the response. If either is missing, the error is
     * reported and nothing is shown.
     */
    private fun showSingleInstance(activity: AppCompatActivity, response: QrInfoResponse, authCode: String, authId: String?, isExternalAuth: Boolean) {
        val authInfo = response.authClientInfo
        val profile = response.profile
        // The caller's authId wins. Otherwise the one from the response is used, and an empty
        // string if that is absent too.
        val authIdSafe = authId ?: response.authClientInfo?.authId.orEmpty()
        if (authInfo == null || profile == null) {
            ModalAuthErrorHandler.handleModalAuthError(activity, IllegalStateException("auth_info or profile must not be null"), authIdSafe)
            return
        }

        // The when has no else branch, so a new ModalAuthFlowType value needs its own branch here.
        // The MVK flow always passes isExternalAuth as false.
        val fragment = when (authInfo.flowType) {
            ModalAuthFlowType.QrAuthFlow -> QrAuthFragment.getInstance(buildModalAuthInfo(authCode, authIdSafe, authInfo, profile, isExternalAuth))
            ModalAuthFlowType.MvkAuthFlow -> MvkAuthFragment.getInstance(buildModalAuthInfo(authCode, authIdSafe, authInfo, profile, false))
        }

        // Sheets from an earlier flow are closed just before the new fragment is shown, so the
        // modal auth tag maps to the new sheet.
        closePreviousFlow(activity)
        fragment.show(activity.supportFragmentManager, MODAL_AUTH_TAG)
    }

    /**
     * Looks up each of the three tags and skips tags with no fragment. A ModalBottomSheet is
     * hidden and a BottomSheetDialogFragment is dismissed. A fragment of neither type stays open.
     */
    private fun closePreviousFlow(activity: AppCompatActivity) {
        val fragmentManager = activity.supportFragmentManager
        listOf(MODAL_AUTH_TAG, "qr_map_bottom_sheet", "consentFragment")
            .forEach { tag ->
                val fragment = fragmentManager.findFragmentByTag(tag) ?: return@forEach
                (fragment as? ModalBottomSheet)?.hide()
                (fragment as? BottomSheetDialogFragment)?.dismiss()
            }
    }

    /**
     * Missing clientInfo gives an empty service name, isOfficialApp false, and null client id,
     * scopes and icon. A missing terms list becomes an empty links list.
     */
    private fun buildModalAuthInfo(authCode: String, authId: String, info: AuthInfo, profile: Profile, isExternalAuth: Boolean): ModalAuthInfo {
        val clientInfo = info.clientInfo
        val serviceName = clientInfo?.clientName ?: ""
        val serviceDomain = info.domain
        val deviceName = info.device.deviceName
        val deviceLocation = info.device.deviceLocation
        val deviceIp = info.device.deviceIp
        val userName = profile.userFirstName
        val userAvatar = profile.userAvatarUrl
        val browserName = info.device.browserName
        val deviceLocationMapUrl = info.device.deviceLocationMapUrl
        val isOfficialApp = clientInfo?.isOfficialClient ?: false
        val userPhone = profile.phone.orEmpty()
        val scopeScreenInfo = ConsentScreenInfo(
            clientId = info.clientInfo?.clientId,
            appTitle = serviceName,
            iconUrl = info.clientInfo?.clientIconUrl.orEmpty(),
            scopeList = info.clientInfo?.scopeList,
            links = info.clientInfo?.termsLink?.map {
                // The term's name fills both of the first two TermsLink arguments.
                TermsLink(it.name, it.name, it.url)
            }.orEmpty()
        )

        // The arguments are positional, so their order must match the ModalAuthInfo constructor.
        return ModalAuthInfo(authCode, authId, serviceName, serviceDomain, deviceName,
            deviceLocation, deviceLocationMapUrl, deviceIp, userName, userAvatar, userPhone, browserName,
            isOfficialApp, scopeScreenInfo, isExternalAuth)
    }

    companion object {
        private const val MODAL_AUTH_TAG = "modal_auth_fragment_tag"
    }
}
