// Stand-in for VK's API SDK core (com.vk.api.sdk.exceptions): any failure of an API call.
package com.vk.api.sdk.exceptions

open class VKApiException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
