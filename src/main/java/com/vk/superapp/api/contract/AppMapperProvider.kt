/*
 * Supplies a factory lambda building an AppMapper around a fresh CommonMapper.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.AppMapper
import com.vk.superapp.api.contract.mappers.CommonMapper

internal val AppMapperProvider: () -> AppMapper = { AppMapper(CommonMapper()) }
