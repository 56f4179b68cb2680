package com.vk.auth.modal.base

import android.content.Context
import android.widget.Toast
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import java.io.IOException

/**
 * A failed modal sign-in: reported to the funnel (network problem or other error) and shown, by
 * the API error's own view when there is one, else as a toast.
 */
internal object ModalAuthErrorHandler {

    fun handleModalAuthError(
        context: Context,
        error: Throwable,
        authId: String?,
        screen: SchemeStatSak.EventScreen? = null,
        appId: String? = null,
        fullException: CommonApiError? = null
    ) {
        if (error is IOException) {
            RegistrationFunnel.onQrNetworkProblem(authId.orEmpty(), screen, appId)
        } else {
            RegistrationFunnel.onQrUnknownError(authId.orEmpty(), screen, appId)
        }
        if (fullException != null) {
            fullException.show()
        } else {
            Toast.makeText(context, VkAuthErrorsUtils.getDetailedError(context, error).text, Toast.LENGTH_LONG).show()
        }
    }
}
