package com.vk.superapp.api.generated.ads

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun AdsService(): AdsService = object : AdsService {}
