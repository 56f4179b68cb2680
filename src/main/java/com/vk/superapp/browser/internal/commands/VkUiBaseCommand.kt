package com.vk.superapp.browser.internal.commands

import android.content.Intent
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.js.bridge.events.BaseEvent

internal abstract class VkUiBaseCommand {

    protected var bridge: JsVkBrowserCoreBridge? = null
    protected var permissionsHandler: VkUiPermissionsHandler? = null
    internal var analytics: VkAppsAnalytics? = null

    /**
     * Resolved on every access through the bridge, presenter and view, so it is null whenever any
     * of them is missing.
     */
    val disposables
        get() = bridge?.presenter?.view?.disposables

    protected fun checkPermissionAsync(
        permission: VkUiPermissionsHandler.Permissions,
        onResult: (granted: Boolean) -> Unit,
        onCancel: () -> Unit
    ) {
        // Copied to a local so the null check holds for the rest of the method.
        val permissionsHandler = permissionsHandler
        if (permissionsHandler == null) {
            // Without a handler the permission counts as not granted, reported synchronously.
            onResult(false)
            return
        }
        // Only the first emitted value is used, defaulting to false; errors are logged and also
        // mapped to false, so onResult is the normal outcome.
        permissionsHandler.hasPermissionAsync(permission)
            .first(false)
            .doOnError {
                WebLogger.e(it)
            }
            .onErrorReturnItem(false)
            .doOnSubscribe { disposables?.add(it) }
            .doOnDispose {
                // Runs when the subscription is disposed, for example when the view's disposables
                // are cleared before a result arrives.
                onCancel()
            }
            .subscribe(
            { onResult(it) },
                { WebLogger.e(it) }
            )
    }


    /**
     * Must run before execute, since commands reach the page and permissions only through these
     * fields.
     */
    fun initialize(bridge: JsVkBrowserCoreBridge, permissionsHandler: VkUiPermissionsHandler) {
        this.bridge = bridge
        this.permissionsHandler = permissionsHandler
    }

    /**
     * Need to implement in subclasses, execute command logic
     * @param data additional parameters (optional)
     */
    abstract fun execute(data: String? = null)

    /**
     * Executes the command with already parsed event parameters; does nothing unless overridden
     * @param data parsed event parameters
     */
    open fun execute(data: BaseEvent.Parameters) {
    }

    /**
     * Receives an activity result; does nothing unless overridden
     * @param requestCode request code of the started activity
     * @param resultCode result code returned by the activity
     * @param data Any data
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //override if needed
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

    }
}
