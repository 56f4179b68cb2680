/*
 * Handles the moment an HTML game finishes loading. If the game is not yet installed, it asks the
 * server to mark it as installed. Only when the server confirms does it update the local app and
 * tell the view. In the same pass, it may show the notifications popup straight away.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.delegates.VkHtmlGameView
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.utils.WebLogger

internal class VkHtmlGamePresenter(
    view: VkUiView,
    dataProvider: VkUiDataProvider
) : VkUiPresenter(view, dataProvider), VkHtmlGameView.Presenter {

    override var lastUrlIsLogin: Boolean = false

    override val view: VkHtmlGameView
        get() = super.view as VkHtmlGameView

    override fun onGameLoaded() {
        // If optionalApp() yields null, nothing is reported or shown.
        val app = optionalApp() ?: return

        // Report the first load of a game as its installation
        if (app.installed.not()) {
            superappApi
                .app
                .sendSetGameIsInstalled(
                    app.id, app.trackCode
                )
                .subscribe({ installSuccess ->
                    if (installSuccess) {
                        // The local flag changes only on a true result. A false result or an
                        // error, which is only logged, leaves it false, so the next load sends the
                        // request again.
                        app.installed = true
                        view.onGameInstalled(app)
                    }
                }, WebLogger::e)
                .disposeOnDestroyOf(view)

            // The popup decision does not wait for the install request. It shows only for apps
            // that have no install screen and have notifications turned off.
            if (app.hasInstallScreen.not()) {
                val isNeedShown = !app.isNotificationsEnabled

                if (isNeedShown) {
                    view.showNotificationsPopup(true)
                }
            }
        }
    }
}
