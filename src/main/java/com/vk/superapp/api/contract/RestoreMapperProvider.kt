/*
 * Supplies a factory lambda that builds a new RestoreMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.RestoreMapper

internal val RestoreMapperProvider: () -> RestoreMapper = { RestoreMapper() }
