// Stand-in for VK's API SDK core (com.vk.api.sdk.exceptions): a server answer that lacks what the
// call reads from it.
package com.vk.api.sdk.exceptions

class VKApiIllegalResponseException(cause: Throwable) : VKApiException(cause.message, cause)
