package com.vk.superapp.api.dto.app

/**
 * An order placed for an item, and its status as the server gives it.
 */
data class WebOrder(val orderId: Int, val status: String)
