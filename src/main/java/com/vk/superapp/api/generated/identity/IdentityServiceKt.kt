package com.vk.superapp.api.generated.identity

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun IdentityService(): IdentityService = object : IdentityService {}
