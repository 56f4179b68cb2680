/*
 * Bottom-sheet screen that asks the user to confirm a login started from a QR code. It is created
 * through getInstance, which puts the ModalAuthInfo into arguments, and initData reads it back for
 * analytics. The presenter it creates only closes the sheet on success. The screen-open event also
 * reports whether the flow came from an external camera.
 */
package com.vk.auth.modal.qr

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes

import com.vk.auth.common.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.modal.base.ModalAuthBottomSheet
import com.vk.auth.modal.base.ModalAuthContract
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak

class QrAuthFragment : ModalAuthBottomSheet<QrAuthContract.Presenter<*>>(), QrAuthContract.View {

    companion object {

        fun getInstance(authInfo: ModalAuthInfo) = QrAuthFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable("info", authInfo)
            }
        }
    }

    /**
     * The !! throws when the fragment was created without getInstance, because the "info" argument
     * is required.
     */
    override val initData: ModalAuthInfo
        get() = arguments?.getParcelable<ModalAuthInfo>("info")!!

    override val eventScreen: SchemeStatSak.EventScreen
        get() = SchemeStatSak.EventScreen.QR_CODE_ASK_CONFIRM

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(requireContext())
    }

    /**
     * Ignores the passed view and gives the presenter this fragment, which fits its QR view type.
     */
    override fun createPresenter(context: Context, view: ModalAuthContract.View): QrAuthContract.Presenter<*> {
        return QrAuthPresenter(context, this)
    }

    @StringRes
    override fun titleRes() = R.string.vk_qr_auth_title

    override fun trackScreenStart() {
        // A local copy reads the argument bundle once for all three fields.
        val initData = initData

        RegistrationFunnel.onQrScreenOpened(
            initData.authId,
            initData.scopeScreenInfo?.clientId,
            initData.isExternalCameraFlow
        )
    }
}
