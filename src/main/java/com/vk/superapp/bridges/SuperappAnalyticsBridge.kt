/*
 * Declares the analytics contract the superapp calls for app-wide and mini-app events.
 * isInitialized and initialize guard setup, and the other methods report logins, registrations,
 * exceptions and mini-app open, event and close actions. Menu, VK Run, notification-popup and
 * dialog tracking have empty default bodies, so implementers override only the ones they need. The
 * nested enums and data classes are the fixed vocabularies passed to those methods, and Params
 * supplies bundle keys plus a helper that builds a bundle holding a user id.
 */
package com.vk.superapp.bridges

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

interface SuperappAnalyticsBridge {
    fun isInitialized(): Boolean
    fun initialize(app: Application)
    fun getTrackerId(context: Context): Single<String>
    fun trackEvent(name: String)
    fun trackEvent(name: String, params: Map<String, String>)
    fun updateParams(newParams: Bundle)
    fun trackLogin(userId: UserId)
    fun trackRegistration(userId: UserId)
    fun logException(th: Throwable)
    fun trackExceptionOrFail(th: Throwable)
    fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String)
    /**
     * customUserId and eventParams default to null, so callers can log a bare named event for an
     * app and user.
     */
    fun trackMiniAppEvent(
        appId: Long,
        userId: UserId,
        customUserId: String? = null,
        eventName: String,
        eventParams: Map<String, String>? = null
    )
    fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?)
    fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String? = null)
    fun trackMiniAppClose(appId: Long, userId: UserId)
    /**
     * These menu hooks default to no-ops and need overriding only by implementations that record
     * menu use.
     */
    fun trackMenuOpen() {}
    fun trackMenuClick(isGame: Boolean, appId: Long, click: ActionMenuClick) {}
    fun trackMenuClose(cause: ActionMenuCloseCause?) {}

    /**
     * The new-menu open and close variants take appId as Int, while the click variant and the
     * older methods take Long.
     */
    fun trackNewMenuOpen(isGame: Boolean, appId: Int, url: String?, trackCode: String?) {}
    fun trackNewMenuClick(isGame: Boolean, appId: Long, actionMenuClick: ActionMenuClick) {}
    fun trackNewMenuClose(isGame: Boolean, appId: Int, cause: ActionMenuCloseCause?, url: String?, trackCode: String?) {}

    fun trackVkRunSyncEvent(event: VkRunSyncEvent) {}
    fun trackVkRunPermissions(vkRunPermissionItems: List<VkRunPermissionItem>) {}

    /**
     * Reports one action from the games notification popup, using a value of
     * ActionGamesNotificationsPopup.
     */
    fun trackNotificationsPopup(isGame: Boolean, appId: Long,
                                notificationAction: ActionGamesNotificationsPopup) {}

    fun trackDialogActionClick(appId: Long, click: DialogActionClick) {}

    enum class ActionGamesNotificationsPopup {
        SHOWED,
        CLOSED_BY_SWIPE,
        CLOSED_BY_TIMEOUT,
        SETTINGS_OPENED,
    }

    enum class ActionMenuClick {
        ADD_TO_FAVORITES,
        ENABLE_NOTIFICATIONS,
        DISABLE_NOTIFICATIONS,
        ENABLE_BADGES,
        DISABLE_BADGES,
        SHOW_DEBUG_MENU,
        HIDE_DEBUG_MENU,
        ADD_TO_RECOMMENDATIONS,
        REMOVE_FROM_RECOMMENDATIONS
    }

    enum class ActionMenuCloseCause {
        SHARE,
        REMOVE_FROM_FAVORITES,
        COPY,
        ADD_TO_HOME_SCREEN,
        ALL_APPS,
        ABOUT_SCREEN,
        REPORT,
        CLEAR_CACHE,
        DELETE,
        ADD_TO_RECOMMENDATIONS,
        REMOVE_FROM_RECOMMENDATIONS
    }

    enum class DialogActionClick {
        RECOMMENDATION_MODAL_RECOMMEND,
        RECOMMENDATION_MODAL_CANCEL
    }

    data class VkRunSyncEvent(
        val time: Int,
        val amountOfDays: Int
    )

    /**
     * Pairs one VK Run permission with whether it was granted; trackVkRunPermissions receives a
     * list of these.
     */
    data class VkRunPermissionItem(
        val permission: VkRunPermission,
        val isGranted: Boolean
    ) {
        enum class VkRunPermission {
            LOCATION,
            GOOGLE_FIT,
            ACTIVITY_RECOGNITION
        }
    }

    /**
     * Constant keys for analytics parameter bundles.
     */
    object Params {
        const val USER_ID = "USER_ID"
        const val USER_NAME = "USER_NAME"
        const val STORE_NAME = "STORE_NAME"

        /**
         * Builds a new bundle holding only the user id as a Parcelable under USER_ID.
         */
        fun withId(id: UserId): Bundle = Bundle().apply { putParcelable(USER_ID, id) }
    }
}
