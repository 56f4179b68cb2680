package com.vk.superapp.api.generated.utils

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun UtilsService(): UtilsService = object : UtilsService {}
