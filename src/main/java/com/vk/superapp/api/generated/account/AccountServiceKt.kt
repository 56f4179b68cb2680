/*
 * Returns a plain AccountService whose methods all use the interface defaults.
 */
package com.vk.superapp.api.generated.account

fun AccountService(): AccountService = object : AccountService {}
