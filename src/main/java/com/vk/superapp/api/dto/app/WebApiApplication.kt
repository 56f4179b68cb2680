package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A mini app or game as the browser opens it: what it is, where it lives and what the user has
 * done with it.
 */
data class WebApiApplication(
    val id: Long,
    val title: String,
    val icon: WebPhoto,
    var webViewUrl: String?,
    var type: String = TYPE_MINI_APP,
    var description: String? = null,
    val trackCode: String? = null,
    var installed: Boolean = false,
    val isFavorite: Boolean = false,
    val isRecommended: Boolean = false,
    val isNotificationsEnabled: Boolean = false,
    val isBadgesAllowed: Boolean = false,
    val isImActionsSupported: Boolean = false,
    val isDebug: Boolean = false,
    val isButtonAddedToProfile: Boolean = false,
    val profileButtonAvailable: Boolean = false,
    val hasInstallScreen: Boolean = false,
    val communityId: Long = 0L,
    val adConfig: WebAdConfig? = null,
    val placeholderInfo: WebAppPlaceholderInfo? = null,
    val isVkPayDisabled: Boolean = false
) : Parcelable {

    val isMiniApp: Boolean get() = type == TYPE_MINI_APP

    val isHtmlGame: Boolean get() = type == TYPE_HTML5_GAME

    fun getImageUrlByWidth(width: Int): String = icon.getImageByWidth(width).url

    /**
     * The app's id as the menu's analytics events take it (Int and Long).
     */
    fun vkId(): Int = id.toInt()

    fun vkIdLong(): Long = id

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString()!!,
        icon = parcel.readParcelable(WebPhoto::class.java.classLoader)!!,
        webViewUrl = parcel.readString(),
        type = parcel.readString()!!,
        description = parcel.readString(),
        trackCode = parcel.readString(),
        installed = parcel.readInt() != 0,
        isFavorite = parcel.readInt() != 0,
        isRecommended = parcel.readInt() != 0,
        isNotificationsEnabled = parcel.readInt() != 0,
        isBadgesAllowed = parcel.readInt() != 0,
        isImActionsSupported = parcel.readInt() != 0,
        isDebug = parcel.readInt() != 0,
        isButtonAddedToProfile = parcel.readInt() != 0,
        profileButtonAvailable = parcel.readInt() != 0,
        hasInstallScreen = parcel.readInt() != 0,
        communityId = parcel.readLong(),
        adConfig = parcel.readParcelable(WebAdConfig::class.java.classLoader),
        placeholderInfo = parcel.readParcelable(WebAppPlaceholderInfo::class.java.classLoader),
        isVkPayDisabled = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeParcelable(icon, flags)
        parcel.writeString(webViewUrl)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(trackCode)
        listOf(
            installed, isFavorite, isRecommended, isNotificationsEnabled, isBadgesAllowed, isImActionsSupported,
            isDebug, isButtonAddedToProfile, profileButtonAvailable, hasInstallScreen
        ).forEach { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeLong(communityId)
        parcel.writeParcelable(adConfig, flags)
        parcel.writeParcelable(placeholderInfo, flags)
        parcel.writeInt(if (isVkPayDisabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebApiApplication> {
        const val TYPE_MINI_APP = "mini_app"
        const val TYPE_HTML5_GAME = "html5_game"

        private val ICON_SIZES = intArrayOf(75, 139, 150, 278, 576)

        override fun createFromParcel(parcel: Parcel): WebApiApplication = WebApiApplication(parcel)

        override fun newArray(size: Int): Array<WebApiApplication?> = arrayOfNulls(size)

        /**
         * An app object as the API gives it; the icon comes from its icon_<size> fields.
         */
        fun parse(json: JSONObject): WebApiApplication = WebApiApplication(
            id = json.getLong("id"),
            title = json.optString("title"),
            icon = WebPhoto(WebImage(ICON_SIZES.toList().mapNotNull { size ->
                json.optString("icon_$size").takeIf { it.isNotEmpty() }?.let { WebImageSize(it, size, size) }
            })),
            webViewUrl = json.optString("webview_url").takeIf { it.isNotEmpty() },
            type = json.optString("type", TYPE_MINI_APP),
            description = json.optString("short_description").takeIf { it.isNotEmpty() },
            trackCode = json.optString("track_code").takeIf { it.isNotEmpty() },
            installed = json.optBoolean("is_installed"),
            isFavorite = json.optBoolean("is_favorite"),
            isNotificationsEnabled = json.optBoolean("are_notifications_enabled"),
            adConfig = json.optJSONObject("ad_config")?.let(WebAdConfig::parse),
            placeholderInfo = json.optJSONObject("placeholder_info")?.let(WebAppPlaceholderInfo::parse),
            isVkPayDisabled = json.optBoolean("is_vk_pay_disabled")
        )
    }
}
