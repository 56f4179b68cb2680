/*
 * Pushes the fullscreen error's title and message to the view on attach, and passes try-again
 * clicks on to the view's retry.
 */
package com.vk.auth.commonerror.fullscreen

import com.vk.auth.uierrors.UiErrorData

class FullscreenErrorPresenter(
    private val view: FullscreenErrorContract.View,
    private val data: UiErrorData.Fullscreen
) : FullscreenErrorContract.Presenter {

    override fun onAttach() {
        view.updateErrorTitle(data.title)
        view.updateErrorMessage(data.message)
    }

    override fun onTryAgainClick() {
        view.retry()
    }

}
