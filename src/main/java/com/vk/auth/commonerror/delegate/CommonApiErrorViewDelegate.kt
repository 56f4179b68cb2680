package com.vk.auth.commonerror.delegate

import com.vk.auth.uierrors.UiErrorData

/** Shows an API error as an alert or a fullscreen error. */
interface CommonApiErrorViewDelegate {

    fun showAlertError(data: UiErrorData.Alert)

    fun showFullscreenError(data: UiErrorData.Fullscreen)
}
