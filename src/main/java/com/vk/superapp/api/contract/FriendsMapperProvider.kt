/*
 * Supplies a factory lambda building a FriendsMapper around a fresh ImageMapper.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.FriendsMapper
import com.vk.superapp.api.contract.mappers.ImageMapper

internal val FriendsMapperProvider: () -> FriendsMapper = { FriendsMapper(ImageMapper()) }
