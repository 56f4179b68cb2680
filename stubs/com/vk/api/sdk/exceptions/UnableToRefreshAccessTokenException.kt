// Stand-in for VK's API SDK core (com.vk.api.sdk.exceptions): the token could not be refreshed.
package com.vk.api.sdk.exceptions

import com.vk.dto.common.id.UserId

class UnableToRefreshAccessTokenException(
    val isCritical: Boolean,
    val uid: UserId,
    message: String? = null,
    cause: Throwable? = null,
) : VKApiException(message, cause)
