package com.vk.auth.main

import com.vk.api.sdk.VKApiValidationHandler
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.utils.ThreadUtils

/**
 * Hands API validation errors to [handler] on the main thread, as its screens need.
 */
internal class VkAuthValidationHandlerDecorator(
    private val handler: VKApiValidationHandler
) : VKApiValidationHandler {

    override fun handle(error: VKApiExecutionException) {
        ThreadUtils.runUiThread { handler.handle(error) }
    }
}
