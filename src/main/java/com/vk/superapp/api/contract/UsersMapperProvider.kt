/*
 * Supplies a factory lambda building a UsersMapper around a fresh ImageMapper.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.ImageMapper
import com.vk.superapp.api.contract.mappers.UsersMapper

internal val UsersMapperProvider: () -> UsersMapper = { UsersMapper(ImageMapper()) }
