package com.vk.superapp.api.internal.requests.app

/**
 * Cancelling a user's subscription and how it ended.
 */
object OrdersCancelUserSubscription {
    enum class CancelResult { SUCCESS, ERROR }
}
