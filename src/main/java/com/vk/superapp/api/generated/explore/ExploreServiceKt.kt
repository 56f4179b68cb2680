/*
 * Creates an ExploreService whose calls all use the interface defaults.
 */
@file:JvmName("ExploreServiceKt")

package com.vk.superapp.api.generated.explore

public fun ExploreService(): ExploreService = object : ExploreService {}
