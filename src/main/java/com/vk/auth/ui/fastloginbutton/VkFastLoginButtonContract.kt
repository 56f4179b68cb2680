/*
 * Declares the view and presenter sides of a fast-login button: the presenter reports progress,
 * dialogs, loaded users and error text through View, and receives its flags for terms display and
 * running silent auth through setters.
 */
package com.vk.auth.ui.fastloginbutton

import androidx.fragment.app.FragmentActivity
import com.vk.silentauth.SilentAuthInfo

interface VkFastLoginButtonContract {

    interface View {

        val activity: FragmentActivity?

        fun showProgress(show: Boolean)

        fun showFastLoginDialog(user: SilentAuthInfo?)

        fun showUser(user: SilentAuthInfo?)

        fun showErrorToast(error: String)

    }

    interface Presenter {

        fun attachView()

        fun detachView()

        fun getCurrentUser(): SilentAuthInfo?

        fun onContinueClick()

        fun reload(showSpinner: Boolean)

        fun setSilentAuthInProgress(value: Boolean)

        fun setTermsAreShown(value: Boolean)

    }

}
