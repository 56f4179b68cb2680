package com.vk.auth.commonerror.delegate

import com.vk.auth.uierrors.UiErrorData

/** Shows an API error at the input it concerns; false when it cannot. */
interface InputApiErrorViewDelegate {

    fun showInputError(data: UiErrorData.Input): Boolean
}
