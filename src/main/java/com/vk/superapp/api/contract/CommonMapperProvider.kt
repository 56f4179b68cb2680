/*
 * Supplies a factory lambda that builds a new CommonMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.CommonMapper

internal val CommonMapperProvider: () -> CommonMapper = { CommonMapper() }
