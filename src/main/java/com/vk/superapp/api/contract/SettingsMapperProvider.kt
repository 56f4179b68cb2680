/*
 * Supplies a factory lambda that builds a new SettingsMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.SettingsMapper

internal val SettingsMapperProvider: () -> SettingsMapper = { SettingsMapper() }
