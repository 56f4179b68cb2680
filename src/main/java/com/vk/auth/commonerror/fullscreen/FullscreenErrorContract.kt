/*
 * Contract for the fullscreen error screen: the presenter feeds title and message to the view and
 * handles retry.
 */
package com.vk.auth.commonerror.fullscreen

interface FullscreenErrorContract {

    interface View {
        fun updateErrorTitle(errorTitle: String)
        fun updateErrorMessage(errorMessage: String)
        fun closeScreen()
        fun retry()
    }

    interface Presenter {
        fun onAttach()
        fun onTryAgainClick()
    }

}
