package com.vk.superapp.browser.internal.commands.controller

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.VkUiBaseCommand
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler

/**
 * The commands of one mini app's page, each given the page's bridge and permissions handler.
 */
internal class VkUiCommandsController(
    bridge: JsVkBrowserCoreBridge,
    permissionsHandler: VkUiPermissionsHandler,
    private val commands: Map<VkUiCommand, VkUiBaseCommand>
) {

    init {
        commands.values.forEach { it.initialize(bridge, permissionsHandler) }
    }

    fun getCmd(command: VkUiCommand): VkUiBaseCommand? = commands[command]
}
