/*
 * Factory giving a StorageService whose methods all use the interface defaults.
 */
package com.vk.superapp.api.generated.storage

public fun StorageService(): StorageService = object : StorageService {}
