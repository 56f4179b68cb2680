package com.vk.superapp.api.generated.email

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun EmailService(): EmailService = object : EmailService {}
