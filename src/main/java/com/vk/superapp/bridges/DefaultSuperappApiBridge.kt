package com.vk.superapp.bridges

import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.core.SuperappApiCore

/**
 * The API bridge the kit uses unless the app gives its own: each method group sends its methods
 * through the generated services.
 */
open class DefaultSuperappApiBridge : SuperappApiBridge {
    override val account: SuperappApi.Account = GeneratedSuperappApi.Account()
    override val app: SuperappApi.App = GeneratedSuperappApi.App()
    override val superApp: SuperappApi.SuperApp = GeneratedSuperappApi.SuperApp()
    override val users: SuperappApi.Users = GeneratedSuperappApi.Users()
    override val friends: SuperappApi.Friends = GeneratedSuperappApi.Friends()
    override val group: SuperappApi.Group = GeneratedSuperappApi.Group()
    override val notification: SuperappApi.Notification = GeneratedSuperappApi.Notification()
    override val permission: SuperappApi.Permission = GeneratedSuperappApi.Permission()
    override val stat: SuperappApi.Stat = GeneratedSuperappApi.Stat()
    override val storage: SuperappApi.Storage = GeneratedSuperappApi.Storage()
    override val advertisement: SuperappApi.Advertisement = GeneratedSuperappApi.Advertisement()
    override val widgets: SuperappApi.Widgets = GeneratedSuperappApi.Widgets()
    override val auth: SuperappApi.VkAuth = GeneratedSuperappApi.VkAuth()
    override val restore: SuperappApi.VkRestore = GeneratedSuperappApi.VkRestore()
    override val utils: SuperappApi.VkUtils = GeneratedSuperappApi.VkUtils()
    override val settings: SuperappApi.Settings = GeneratedSuperappApi.Settings()
    override val vkRun: SuperappApi.VkRun = GeneratedSuperappApi.VkRun()
    override val identity: SuperappApi.Identity = GeneratedSuperappApi.Identity()
    override val database: SuperappApi.Database = GeneratedSuperappApi.Database()
    override val email: SuperappApi.Email = GeneratedSuperappApi.Email()
    override val birthday: SuperappApi.Birthday = GeneratedSuperappApi.Birthday()
    override val messages: SuperappApi.Messages = GeneratedSuperappApi.Messages()
    override val survey: SuperappApi.Survey = GeneratedSuperappApi.Survey()
    override val esia: SuperappApi.Esia = GeneratedSuperappApi.Esia()
    override val vkWorkout: SuperappApi.VkWorkout = GeneratedSuperappApi.VkWorkout()
    override val goodsOrders: SuperappApi.GoodsOrders = GeneratedSuperappApi.GoodsOrders()

    @Volatile
    private var endpoint: String = ""

    override fun getEndpoint(): String = endpoint.ifEmpty { SuperappApiCore.getApiEndpoint() }

    override fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    override fun ignoreAccessToken(accessToken: String?) = SuperappApiCore.ignoreAccessToken(accessToken)

    override fun getServerTime(): Long = System.currentTimeMillis()
}
