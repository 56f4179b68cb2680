package com.vk.superapp.api.generated.esia

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun EsiaService(): EsiaService = object : EsiaService {}
