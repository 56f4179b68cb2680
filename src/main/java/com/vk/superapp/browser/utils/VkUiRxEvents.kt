package com.vk.superapp.browser.utils

import com.vk.rx.RxBus

/**
 * What happens to mini-app screens, for the screens around them.
 */
interface VkUiRxEvent

/**
 * A mini app was closed.
 */
class VkUiClosedEvent : VkUiRxEvent

/**
 * The bus of [VkUiRxEvent]s.
 */
val vkUiRxBus = RxBus<VkUiRxEvent>()

/**
 * The clip a mini app ([appId]) asked to post for its call [requestId] was posted.
 */
class VkUiClipBoxResult(val appId: Long, val requestId: String) : VkUiRxEvent

/**
 * The clip a mini app ([appId]) asked to post for its call [requestId] was not posted.
 */
class VkUiClipBoxFailed(val appId: Long, val requestId: String, val failure: VkUiUploadFailure) : VkUiRxEvent

/**
 * Why an upload did not happen.
 */
class VkUiUploadFailure(val type: VkUiUploadFailureType)

enum class VkUiUploadFailureType {
    CANCELLED,
    ERROR
}
