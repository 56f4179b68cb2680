package com.vk.superapp.api.generated.database

/**
 * Service database
 */
public fun DatabaseService(): DatabaseService = object : DatabaseService {}
