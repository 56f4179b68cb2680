package com.vk.superapp.api.internal.requests.app

/**
 * Whether a subscription was confirmed.
 */
enum class SubscriptionConfirmResult { SUCCESS, FAILURE }
