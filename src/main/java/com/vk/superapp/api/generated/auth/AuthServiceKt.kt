/*
 * Factory function returning an AuthService object that adds no overrides.
 */
@file:JvmName("AuthServiceKt")

package com.vk.superapp.api.generated.auth

fun AuthService(): AuthService = object : AuthService {
}
