/*
 * Its view type is always CUSTOM, so show(showCustom) always hands display to the caller's lambda.
 */
package com.vk.auth.commonerror.error.common

import com.vk.api.sdk.exceptions.ApiErrorViewType

open class FallbackApiError(error: Throwable): CommonApiError(error) {

    override fun getViewType(): ApiErrorViewType = ApiErrorViewType.CUSTOM

    override fun show() {
        // DO NOTHING
    }

}
