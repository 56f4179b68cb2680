/*
 * API error displayed through a strategy. Its view type is read once from the strategy's error
 * when the object is built. show runs the strategy with the common delegate and the optional input
 * delegate, then reports a statistics event for the type that was shown.
 */
package com.vk.auth.commonerror.error.common

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.stat.CommonApiErrorEventSender
import com.vk.auth.commonerror.strategy.CommonApiErrorStrategy

internal class MainApiError(
    error: Throwable,
    private val commonViewDelegate: CommonApiErrorViewDelegate,
    private val inputViewDelegate: InputApiErrorViewDelegate?,
    private val strategy: CommonApiErrorStrategy
) : CommonApiError(error) {

    private val errorViewType: ApiErrorViewType = strategy.error.viewType

    override fun getViewType(): ApiErrorViewType = errorViewType

    override fun show() {
        val type = strategy.run(commonViewDelegate, inputViewDelegate)
        // A CUSTOM or SKIP result sends no event; any other returned type is reported.
        if (type !in listOf(ApiErrorViewType.CUSTOM, ApiErrorViewType.SKIP)) {
            CommonApiErrorEventSender.sendEvent(strategy.error, type)
        }
    }
}
