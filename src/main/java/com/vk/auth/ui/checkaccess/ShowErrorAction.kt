package com.vk.auth.ui.checkaccess

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.common.R
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * Shows an error whose view the API leaves to the screen as an alert, through the handler's view
 * delegate.
 */
internal class ShowErrorAction(
    private val error: Throwable,
    private val handler: CommonApiErrorHandler
) : () -> Unit {
    override fun invoke() {
        val context = AuthLibBridge.appContext
        handler.commonApiErrorViewDelegate?.showAlertError(
            UiErrorData.Alert(
                message = VkAuthErrorsUtils.getDetailedError(context, error).text,
                title = context.getString(R.string.vk_common_error),
                rawError = ApiRawError((error as? VKApiExecutionException)?.apiMethod.orEmpty(), ApiErrorViewType.CUSTOM)
            )
        )
    }
}
