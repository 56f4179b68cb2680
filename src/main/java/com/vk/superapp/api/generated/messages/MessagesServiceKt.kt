@file:JvmName("MessagesServiceKt")

package com.vk.superapp.api.generated.messages

/**
 * Service methods of messages
 */
public fun MessagesService(): MessagesService = object : MessagesService {}
