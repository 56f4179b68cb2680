/*
 * Handles a successful login confirmation by choosing how to send the user back to the browser.
 * The browser family name from the shared state is mapped to a package name. Only when that name
 * is non-empty and the remote feature flag is on does the view open that app; otherwise it shows
 * the alert and closes the modal.
 */
package com.vk.auth.modal.mvk

import android.content.Context

import com.vk.api.sdk.browser.BrowserUtils
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.modal.base.ModalAuthPresenter
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.toggle.FeatureManager

class MvkAuthPresenter<out V>(
    context: Context,
    view: V
) : ModalAuthPresenter<V>(context, view), MvkAuthContract.Presenter<V>
        where V : MvkAuthContract.View, V : RegistrationFunnelHost {

    /**
     * Created from the view on first use rather than at construction.
     */
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate by lazy { view.createCommonApiErrorViewDelegate() }

    override fun onSuccessAuthAction(response: QrInfoResponse) {
        val browserPackage = BrowserUtils.getBrowserPackageByFamilyName(state.browserName)
        if (!browserPackage.isNullOrEmpty() && FeatureManager.isFeatureEnabled(FeatureRedirect("sak_browser_redirect_mvk_auth"))) {
            view.redirectToBrowserApp(browserPackage)
        } else {
            view.showGoToBrowserDialog()
            view.closeModal()
        }
    }

    /**
     * Wraps a flag key so it can be checked through FeatureManager.
     */
    class FeatureRedirect(override val key: String) : FeatureManager.FeatureType
}
