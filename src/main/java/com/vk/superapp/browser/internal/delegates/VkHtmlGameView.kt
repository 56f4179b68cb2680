/*
 * Extends the web-app view contract with game callbacks for install, leaderboard, invite and
 * request dialogs; its Presenter narrows view to this type and keeps whether the last URL was a
 * login one.
 */
package com.vk.superapp.browser.internal.delegates

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebApiApplication

internal interface VkHtmlGameView : VkUiView {

    fun onGameInstalled(app: WebApiApplication)

    fun showLeaderBoard(app: WebApiApplication, userResult: Int, global: Int)

    /**
     * Callers may omit requestKey, which then defaults to null.
     */
    fun showInviteBox(app: WebApiApplication, requestKey: String? = null)

    fun showRequestBox(uid: UserId, message: String, requestKey: String)

    fun checkAndShowInviteFriendDialog(userId: UserId, requestKey: String)

    interface Presenter : VkUiView.Presenter {
        var lastUrlIsLogin: Boolean

        override val view: VkHtmlGameView

        fun onGameLoaded()
    }
}
