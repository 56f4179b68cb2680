// Stand-in for VK's API SDK core (com.vk.api.sdk.chain): a link that may run the call again, at
// most retryLimit times.
package com.vk.api.sdk.chain

import com.vk.api.sdk.VKApiManager

abstract class RetryChainCall<T>(manager: VKApiManager, val retryLimit: Int) : ChainCall<T>(manager)
