package com.vk.superapp.api.generated.appWidgets

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun AppWidgetsService(): AppWidgetsService = object : AppWidgetsService {}
