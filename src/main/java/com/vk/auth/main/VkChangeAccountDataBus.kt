/*
 * Holds one shared RxBus that carries VkAccountDataChanged events.
 */
package com.vk.auth.main

import com.vk.rx.RxBus

val vkChangeAccountDataBus: RxBus<VkAccountDataChanged> = RxBus()
