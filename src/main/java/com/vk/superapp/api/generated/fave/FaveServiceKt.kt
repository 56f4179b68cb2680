package com.vk.superapp.api.generated.fave

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun FaveService(): FaveService = object : FaveService {}
