package com.vk.superapp.api.generated.restore

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun RestoreService(): RestoreService = object : RestoreService {}
