// Stand-in for VK's API SDK core (com.vk.api.sdk.internal): a request that runs through a
// VKApiManager.
package com.vk.api.sdk.internal

import com.vk.api.sdk.VKApiManager

abstract class ApiCommand<Result> {
    @Throws(Exception::class)
    fun execute(manager: VKApiManager): Result = onExecute(manager)

    @Throws(Exception::class)
    protected abstract fun onExecute(manager: VKApiManager): Result
}
