/*
 * Groups four strings into one immutable value with generated equality, hashing and copy.
 */
package com.vk.superapp.api.dto.auth

data class VkEsiaSignature(
    val timestamp: String,
    val scope: String,
    val state: String,
    val secret: String
)
