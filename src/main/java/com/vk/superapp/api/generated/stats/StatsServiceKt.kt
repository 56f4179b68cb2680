package com.vk.superapp.api.generated.stats

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun StatsService(): StatsService = object : StatsService {}
