package com.vk.superapp.api.generated.settings

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun SettingsService(): SettingsService = object : SettingsService {}
