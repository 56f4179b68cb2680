// Stand-in for VK's API SDK core (com.vk.api.sdk.utils.tmr): how API calls wait when too many go
// out at once.
package com.vk.api.sdk.utils.tmr

interface TooManyRequestLimitBackoff {

    /**
     * Blocks the calling thread until the call may go out: at most [maxRetryCount] waits of
     * [maxRetryTime] ms each.
     */
    fun waitBeforeCall(maxRetryCount: Int, maxRetryTime: Long)
}
