/*
 * Creates a UsersService object that uses only the interface's default methods.
 */
package com.vk.superapp.api.generated.users

fun UsersService(): UsersService = object : UsersService {
}
