/*
 * Defines the presenter and view pair for the account verification screen. The view reports
 * navigation clicks, button clicks and ESIA OAuth results to the presenter, and the presenter
 * drives content, loading, messages, results and closing back through the view.
 */
package com.vk.superapp.verification.account

import android.net.Uri
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure

internal interface VkVerificationAccountContract {
    interface Presenter {
        fun attachView(view: View)
        fun detachView()

        fun onNavigationIconClick()
        fun onPrimaryButtonClick()
        fun onSecondaryButtonClick()

        /**
         * The success callback carries the ESIA session id, and the error callback carries no
         * detail.
         */
        fun oauthSuccess(esiaSid: String)
        fun oauthError()
    }

    interface View {
        fun updateContent(contentState: VkVerificationAccountContentState)

        fun openEsiaOAuth()
        fun openCua(structure: PasswordCheckInitStructure)

        fun showLoading()
        fun hideLoading()
        fun showMessage(message: String)
        fun showErrorMessage(message: String)
        fun showErrorToast(message: String)
        fun setResultSuccess()
        fun openUri(uri: Uri)
        fun close()
    }
}
