/*
 * Describes a widget by app and group names, icon, both ids, code and type.
 */
package com.vk.superapp.bridges.dto

data class CommunityWidget(

    val name: String,

    val appName: String,

    val appIcon: String,

    val groupName: String,

    val appId: Long,

    val groupId: Long,

    val code: String,

    val type: String,

    )
