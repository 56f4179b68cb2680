/*
 * Supplies a factory lambda that builds a new AccountMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.AccountMapper

internal val AccountMapperProvider: () -> AccountMapper = { AccountMapper() }
