/*
 * Builds a UsersService instance from an empty anonymous object that overrides no members.
 */
package com.vk.common.api.generated.users

import com.vk.superapp.api.generated.users.UsersService

fun UsersService(): UsersService = object : UsersService {}
