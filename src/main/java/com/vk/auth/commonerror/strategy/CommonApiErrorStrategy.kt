/*
 * Base for strategies that display one ApiRawError. run shows it through the given delegates and
 * returns the view type actually used.
 */
package com.vk.auth.commonerror.strategy

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.ApiRawError

internal abstract class CommonApiErrorStrategy(private val apiError: ApiRawError) {

    abstract fun run(
        commonViewDelegate: CommonApiErrorViewDelegate,
        inputViewDelegate: InputApiErrorViewDelegate?
    ): ApiErrorViewType

    /**
     * Read-only view of the private constructor property, so subclasses can read the error but not
     * replace it.
     */
    val error: ApiRawError get() = apiError

}
