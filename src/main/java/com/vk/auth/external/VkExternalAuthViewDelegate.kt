package com.vk.auth.external

import androidx.fragment.app.FragmentActivity
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.ui.VkDelayedProgressDialog
import io.reactivex.rxjava3.core.Single

/** What a view that starts the external sign-in shows over its activity: toasts, the fast-login sheet, progress. */
class VkExternalAuthViewDelegate(private val activity: FragmentActivity) {

    fun showErrorToast(error: String) {
        superappUiRouter.showToast(activity, error)
    }

    fun showFastLoginDialog(user: SilentAuthInfo?) {
        VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, null)
    }

    /** The kit's loading dialog over the activity while [single] runs. */
    fun <T> wrapProgress(single: Single<T>): Single<T> {
        val dialog = VkDelayedProgressDialog(superappUiRouter.createLoadingDialog(activity, true))
        return single.doOnSubscribe { dialog.show() }.doFinally { dialog.dismiss() }
    }
}
