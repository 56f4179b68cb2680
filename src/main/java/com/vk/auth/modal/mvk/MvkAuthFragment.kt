/*
 * Bottom-sheet screen that asks the user to confirm a login and, once the presenter reports
 * success, either opens a browser app or shows a success alert. It is built through getInstance,
 * which stores the ModalAuthInfo in arguments, and initData reads it back for the funnel events.
 * The presenter it creates calls redirectToBrowserApp or showGoToBrowserDialog, and both paths end
 * with the modal closed.
 */
package com.vk.auth.modal.mvk

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes

import com.vk.auth.common.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.modal.base.ModalAuthBottomSheet
import com.vk.auth.modal.base.ModalAuthContract
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.auth.utils.AlertDialogCreatorUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak

class MvkAuthFragment : ModalAuthBottomSheet<MvkAuthContract.Presenter<*>>(), MvkAuthContract.View {

    companion object {

        fun getInstance(authInfo: ModalAuthInfo) = MvkAuthFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable("info", authInfo)
            }
        }
    }

    /**
     * The !! throws if the fragment was not created through getInstance, because the "info"
     * argument must be present; the value is read from arguments on every access.
     */
    override val initData: ModalAuthInfo
        get() = arguments?.getParcelable<ModalAuthInfo>("info")!!

    override val eventScreen: SchemeStatSak.EventScreen
        get() = SchemeStatSak.EventScreen.ENTRY_ASK_CONFIRM

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(requireContext())
    }

    /**
     * The passed view is not used; the fragment passes itself so the presenter gets this MVK view
     * type.
     */
    override fun createPresenter(context: Context, view: ModalAuthContract.View): MvkAuthContract.Presenter<*> {
        return MvkAuthPresenter(context, this)
    }

    @StringRes
    override fun titleRes() = R.string.vk_mvk_auth_title

    override fun redirectToBrowserApp(browserPackage: String) {
        val browserIntent =
            requireContext().packageManager.getLaunchIntentForPackage(browserPackage)
        // Any exception from starting the activity falls back to the success alert instead of the
        // browser.
        try {
            requireContext().startActivity(browserIntent)
        } catch (e: Exception) {
            showGoToBrowserDialog()
        } finally {
            closeModal()
        }
    }

    override fun showGoToBrowserDialog() {
        // The success event is logged here, so it is recorded both on the direct alert path and on
        // the fallback after a failed redirect.
        RegistrationFunnel.onMvkAuthSuccess(
            initData.authId,
            eventScreen,
            initData.scopeScreenInfo?.clientId
        )
        AlertDialogCreatorUtils.showAlertDialog(
            requireContext(),
            R.string.vk_mvk_auth_success_title,
            R.string.vk_mvk_auth_success_message,
            R.string.vk_ok
        )
    }

    override fun trackScreenStart() {
        // A local copy reads the argument bundle once for both fields.
        val initData = initData

        RegistrationFunnel.onMvkAuthOpened(
            initData.authId,
            initData.scopeScreenInfo?.clientId
        )
    }
}
