/*
 * Defines how the login confirmation screen and its presenter talk to each other. The view exposes
 * the screen states (progress, content, data error, full-screen status and closing) and progress
 * on each button. The presenter receives reload, allow, deny and status-button clicks.
 */
package com.vk.auth.loginconfirmation

import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.AuthView

interface VkLoginConfirmationContract {

    /**
     * One title/subtitle row of the detail list shown under the user info.
     */
    data class InfoItem(
        val title: String,
        val subtitle: String
    )

    interface View : AuthView {

        fun showScreenProgress()
        fun showScreenContent()
        fun showDataError()
        fun closeScreen()

        fun showUserInfo(avatarUrl: String?, username: String?, city: String?)
        fun showDetailInfo(infoItems: List<InfoItem>)

        fun showFullScreenStatus(statusType: VkLoginConfirmationStatusType)

        fun showAllowButtonProgress()
        fun showDenyButtonProgress()
        fun hideButtonProgress()
    }

    interface Presenter : AuthPresenter<View> {
        fun onReloadDataClicked()

        fun onAllowClicked()
        fun onDenyClicked()

        fun onStatusButtonClicked(statusType: VkLoginConfirmationStatusType)
    }
}
