package com.vk.superapp.api.internal.requests.app

/**
 * Whether the server took a confirmation.
 */
enum class ConfirmResult { OK, FAILURE }
