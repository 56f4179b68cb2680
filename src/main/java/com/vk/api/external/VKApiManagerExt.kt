package com.vk.api.external

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainCall
import java.io.IOException

/**
 * Runs the chain that posts [call]; a failed connection is tried again up to the call's
 * expected retry count.
 */
@Throws(Exception::class)
fun <T> VKApiManager.execute(call: HttpUrlPostCall, chain: ChainCall<T>): T {
    var retries = 0
    while (true) {
        try {
            return execute(chain)
        } catch (e: IOException) {
            if (retries++ >= call.expectedRetryCount) throw e
        }
    }
}
