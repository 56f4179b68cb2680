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
