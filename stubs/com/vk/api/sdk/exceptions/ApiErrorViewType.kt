// Stand-in for VK's API SDK core (com.vk.api.sdk.exceptions): how an API error asks to be shown.
package com.vk.api.sdk.exceptions

enum class ApiErrorViewType(val value: String) {
    INPUT("input"),
    FULLSCREEN("fullscreen"),
    ALERT("alert"),
    CUSTOM("custom"),
    SKIP("skip");

    companion object {
        fun from(value: String?): ApiErrorViewType? = values().firstOrNull { it.value == value }
    }
}
