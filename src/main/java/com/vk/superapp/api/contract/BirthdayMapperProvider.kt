/*
 * Supplies a factory lambda that builds a BirthdayMapper with fresh CommonMapper and ImageMapper
 * instances each call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.BirthdayMapper
import com.vk.superapp.api.contract.mappers.CommonMapper
import com.vk.superapp.api.contract.mappers.ImageMapper

internal val BirthdayMapperProvider: () -> BirthdayMapper = { BirthdayMapper(CommonMapper(), ImageMapper()) }
