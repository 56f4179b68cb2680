/*
 * Holds a sign string and a data string, both non-null.
 */
package com.vk.superapp.api.dto.account

data class AccountSignedResponse(
    val sign: String,
    val data: String,
)
