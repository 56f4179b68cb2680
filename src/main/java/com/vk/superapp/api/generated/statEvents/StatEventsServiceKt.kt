package com.vk.superapp.api.generated.statEvents

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun StatEventsService(): StatEventsService = object : StatEventsService {}
