/*
 * Supplies a factory lambda that builds a new GroupMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.GroupMapper

internal val GroupMapperProvider: () -> GroupMapper = { GroupMapper() }
