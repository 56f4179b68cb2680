/*
 * Supplies a factory lambda that builds a new EmailMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.EmailMapper

internal val EmailMapperProvider: () -> EmailMapper = { EmailMapper() }
