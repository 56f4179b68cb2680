/*
 * Factory giving a SuperAppService that inherits every default method unchanged.
 */
package com.vk.superapp.api.generated.superApp

public fun SuperAppService(): SuperAppService = object : SuperAppService {}
