/*
 * Presenter for the QR login confirmation; on success it ignores the response and only closes the
 * modal.
 */
package com.vk.auth.modal.qr

import android.content.Context

import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.modal.base.ModalAuthPresenter
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.superapp.api.dto.qr.QrInfoResponse

class QrAuthPresenter<out V>(
    context: Context,
    view: V
) : ModalAuthPresenter<V>(context, view), QrAuthContract.Presenter<V>
        where V : QrAuthContract.View, V : RegistrationFunnelHost {

    /**
     * Built from the view on first use, like the browser variant.
     */
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate by lazy { view.createCommonApiErrorViewDelegate() }

    override fun onSuccessAuthAction(response: QrInfoResponse) {
        view.closeModal()
    }
}
