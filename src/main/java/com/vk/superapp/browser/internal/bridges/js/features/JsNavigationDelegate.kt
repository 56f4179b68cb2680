/*
 * Routes three web-app requests (code reader, contacts and vmoji photo capture) to UI commands
 * taken from the presenter's command controller. Each handler logs a connect event to analytics,
 * lets the bridge accept or reject the call, and then runs the command on the UI thread. If the
 * presenter, controller or command is null, nothing runs and no event is sent here.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.utils.ThreadUtils

open class JsNavigationDelegate(private val bridge: JsVkBrowserCoreBridge) {

    /**
     * Every handler reads the bridge through this method rather than the field, so a subclass
     * override applies to all of them.
     */
    protected open fun getBridge() = bridge

    fun delegateVKWebAppOpenCodeReader(data: String?) {
        // The analytics event is recorded before the acceptance check, so rejected calls are still
        // logged.
        getBridge().presenter?.analytics?.addConnectEvent(JsApiMethodType.OPEN_CODE_READER.fullName)
        if (!getBridge().onJsApiCalled(JsApiMethodType.OPEN_CODE_READER, data)) {
            return
        }

        ThreadUtils.runUiThread {
            getBridge().presenter?.commandsController?.getCmd(
                VkUiCommand.OPEN_CODE_READER
            )?.execute()
        }
    }

    fun delegateVKWebAppOpenContacts(data: String?) {
        getBridge().presenter?.analytics?.addConnectEvent(JsApiMethodType.OPEN_CONTACTS.fullName)
        // Only the contacts request guards against reentry, and a repeat call while one is running
        // is dropped before onJsApiCalled.
        if (getBridge().isAlreadyRunning(JsApiMethodType.OPEN_CONTACTS)) return
        if (!getBridge().onJsApiCalled(JsApiMethodType.OPEN_CONTACTS, data)) {
            return
        }

        ThreadUtils.runUiThread {
            getBridge().presenter?.commandsController?.getCmd(
                VkUiCommand.OPEN_CONTACTS
            )?.execute()
        }
    }

    fun delegateVKWebAppVmojiUploadPhoto(data: String?) {
        getBridge().presenter?.analytics?.addConnectEvent(JsApiMethodType.VMOJI_UPLOAD_PHOTO.fullName)
        if (!getBridge().onJsApiCalled(JsApiMethodType.VMOJI_UPLOAD_PHOTO, data)) return
        ThreadUtils.runUiThread {
            // The raw request data is handed on to the capture command
            getBridge().presenter?.commandsController?.getCmd(
                VkUiCommand.OPEN_VMOJI_CAPTURE
            )?.execute(data)
        }
    }
}
