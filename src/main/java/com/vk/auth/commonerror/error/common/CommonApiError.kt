/*
 * Base for displayable API errors: show logs the wrapped throwable, then sends CUSTOM view types
 * to the caller's lambda and all others to the subclass's show.
 */
package com.vk.auth.commonerror.error.common

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.superapp.core.utils.VKCLogger

abstract class CommonApiError(val error: Throwable) {

    abstract fun getViewType(): ApiErrorViewType

    fun show(showCustom: () -> Unit) {
        VKCLogger.e(error)
        if (getViewType() == ApiErrorViewType.CUSTOM) {
            showCustom()
        } else {
            show()
        }
    }

    abstract fun show()

}
