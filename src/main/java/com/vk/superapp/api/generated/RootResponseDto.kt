/*
 * Envelope whose response field carries the actual result of a method.
 */
package com.vk.superapp.api.generated

import com.google.gson.annotations.SerializedName

data class RootResponseDto<T>(
    @SerializedName("response") val response: T,
)
