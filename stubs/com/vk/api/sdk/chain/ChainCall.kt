// Stand-in for VK's API SDK core (com.vk.api.sdk.chain): one link of the chain a call runs through.
package com.vk.api.sdk.chain

import com.vk.api.sdk.VKApiManager

abstract class ChainCall<T>(val manager: VKApiManager) {
    @Throws(Exception::class)
    abstract fun call(args: ChainArgs): T
}
