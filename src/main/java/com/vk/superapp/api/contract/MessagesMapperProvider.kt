/*
 * Supplies a factory lambda that builds a new MessagesMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.MessagesMapper

internal val MessagesMapperProvider: () -> MessagesMapper = { MessagesMapper() }
