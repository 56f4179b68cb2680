package com.vk.auth.commonerror

import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate

/** A view that shows API errors through the delegate it makes. */
interface CommonApiErrorView {

    fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate
}
