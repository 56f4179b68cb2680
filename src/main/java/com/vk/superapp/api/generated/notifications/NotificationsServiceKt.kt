package com.vk.superapp.api.generated.notifications

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun NotificationsService(): NotificationsService = object : NotificationsService {}
