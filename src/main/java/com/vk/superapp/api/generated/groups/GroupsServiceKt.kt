/*
 * Supplies a default GroupsService instance that relies on the interface's built-in method bodies.
 */
package com.vk.superapp.api.generated.groups

public fun GroupsService(): GroupsService = object : GroupsService {
}
