/*
 * Supplies a factory lambda that builds a new DatabaseMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.DatabaseMapper

internal val DatabaseMapperProvider: () -> DatabaseMapper = { DatabaseMapper() }
