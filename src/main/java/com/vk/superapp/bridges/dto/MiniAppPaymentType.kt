package com.vk.superapp.bridges.dto

/**
 * How a mini app's purchase is paid for in the store: once or by subscription.
 */
enum class MiniAppPaymentType(val value: String) {
    ITEM("item"),
    SUBSCRIPTION("subscription");

    companion object {
        fun parsePaymentType(value: String): MiniAppPaymentType =
            values().firstOrNull { it.value == value } ?: ITEM
    }
}
