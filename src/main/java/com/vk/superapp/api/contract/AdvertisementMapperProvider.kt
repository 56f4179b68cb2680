/*
 * Supplies a factory lambda that builds a new AdvertisementMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.AdvertisementMapper

internal val AdvertisementMapperProvider: () -> AdvertisementMapper = { AdvertisementMapper() }
