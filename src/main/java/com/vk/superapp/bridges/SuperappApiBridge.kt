package com.vk.superapp.bridges

import com.vk.superapp.api.contract.SuperappApi

/**
 * The superapp's API as the kit's screens reach it: every method group, the endpoint it is sent
 * to and the tokens it goes without.
 */
interface SuperappApiBridge {
    val account: SuperappApi.Account
    val app: SuperappApi.App
    val superApp: SuperappApi.SuperApp
    val users: SuperappApi.Users
    val friends: SuperappApi.Friends
    val group: SuperappApi.Group
    val notification: SuperappApi.Notification
    val permission: SuperappApi.Permission
    val stat: SuperappApi.Stat
    val storage: SuperappApi.Storage
    val advertisement: SuperappApi.Advertisement
    val widgets: SuperappApi.Widgets
    val auth: SuperappApi.VkAuth
    val restore: SuperappApi.VkRestore
    val utils: SuperappApi.VkUtils
    val settings: SuperappApi.Settings
    val vkRun: SuperappApi.VkRun
    val identity: SuperappApi.Identity
    val database: SuperappApi.Database
    val email: SuperappApi.Email
    val birthday: SuperappApi.Birthday
    val messages: SuperappApi.Messages
    val survey: SuperappApi.Survey
    val esia: SuperappApi.Esia
    val vkWorkout: SuperappApi.VkWorkout
    val goodsOrders: SuperappApi.GoodsOrders

    fun getEndpoint(): String

    fun setEndpoint(endpoint: String)

    /**
     * Calls go out without [accessToken] until another one (or null) is given.
     */
    fun ignoreAccessToken(accessToken: String?)

    /**
     * The server's time in milliseconds.
     */
    fun getServerTime(): Long
}
