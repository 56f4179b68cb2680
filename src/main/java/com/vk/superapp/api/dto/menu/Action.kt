/*
 * Enumerates menu actions, each carrying its string value.
 */
package com.vk.superapp.api.dto.menu

enum class Action(val value: String) {
    SHAKE("shake"),
    OPEN("open")
}
