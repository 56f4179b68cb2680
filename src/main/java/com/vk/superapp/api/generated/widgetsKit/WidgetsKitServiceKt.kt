package com.vk.superapp.api.generated.widgetsKit

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun WidgetsKitService(): WidgetsKitService = object : WidgetsKitService {}
