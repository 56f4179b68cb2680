/*
 * Supplies a factory lambda that builds a new IdentityMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.IdentityMapper

internal val IdentityMapperProvider: () -> IdentityMapper = { IdentityMapper() }
