/*
 * Lists the setting names a server may send, and each constant carries its wire string both as the
 * Gson @SerializedName and as value. Gson picks a constant by matching the JSON string against the
 * annotations. Parceling ignores value and uses the constant's Kotlin name instead: writeToParcel
 * writes that name and Creator.createFromParcel looks it up with valueOf, so the writing side and
 * the reading side must have the same set of constants. AccountInfoSettingsDto embeds this enum by
 * calling writeToParcel and CREATOR directly, not through writeParcelable.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Setting name
 *
 * @param value must be one of "animated_stickers", "audio_ads", "audio_background_limit", "audio_recommendations", "audio_restrictions", "boom", "bugs", "calls", "camera_pingpong", "community_stories", "discover_design_version", "discover_preload", "discover_preload_delay", "discover_preload_not_seen", "feed_type", "im_user_name_type", "force_store_review", "games", "geo_tester", "gif_autoplay", "groups_action_button", "groups_addresses", "groups_manage", "inline_comments", "live_masks", "live_section", "live_streaming", "market_orders", "masks", "money_clubs_p2p", "money_p2p", "money_requests_p2p", "need_external_open", "payment_type", "playlists_download", "podcasts_section", "profiler_enabled", "shopping", "stories", "stories_photo_duration", "stories_reposts", "story_replies", "video_autoplay", "video_discover", "vk_apps", "vk_identity", "vklive_app", "vkui_community_create", "vkui_community_edit", "vkui_community_manage", "vkui_profile_edit", "wallet", "webview_authorization", "is_recognize_block_me_photo_enabled", "is_recognize_block_friends_photo_enabled", "is_recognize_photo_me_enabled", "is_recognize_show_me_to_friends", "is_recognize_find_friends", "messages_import_contacts", "messages_show_banner_teacher_verification"
 */
enum class AccountInfoSettingsNameDto(val value: String) : Parcelable {
    /**
     * Gson matches the JSON against this annotation string, not against the constant name. The
     * string is kept equal to the constructor argument so that value returns the same text, for
     * example "animated_stickers" for ANIMATED_STICKERS.
     */
    @SerializedName("animated_stickers")
    ANIMATED_STICKERS("animated_stickers"),
    @SerializedName("audio_ads")
    AUDIO_ADS("audio_ads"),
    @SerializedName("audio_background_limit")
    AUDIO_BACKGROUND_LIMIT("audio_background_limit"),
    @SerializedName("audio_recommendations")
    AUDIO_RECOMMENDATIONS("audio_recommendations"),
    @SerializedName("audio_restrictions")
    AUDIO_RESTRICTIONS("audio_restrictions"),
    @SerializedName("boom")
    BOOM("boom"),
    @SerializedName("bugs")
    BUGS("bugs"),
    @SerializedName("calls")
    CALLS("calls"),
    @SerializedName("camera_pingpong")
    CAMERA_PINGPONG("camera_pingpong"),
    @SerializedName("community_stories")
    COMMUNITY_STORIES("community_stories"),
    @SerializedName("discover_design_version")
    DISCOVER_DESIGN_VERSION("discover_design_version"),
    @SerializedName("discover_preload")
    DISCOVER_PRELOAD("discover_preload"),
    @SerializedName("discover_preload_delay")
    DISCOVER_PRELOAD_DELAY("discover_preload_delay"),
    @SerializedName("discover_preload_not_seen")
    DISCOVER_PRELOAD_NOT_SEEN("discover_preload_not_seen"),
    @SerializedName("feed_type")
    FEED_TYPE("feed_type"),
    @SerializedName("im_user_name_type")
    IM_USER_NAME_TYPE("im_user_name_type"),
    @SerializedName("force_store_review")
    FORCE_STORE_REVIEW("force_store_review"),
    @SerializedName("games")
    GAMES("games"),
    @SerializedName("geo_tester")
    GEO_TESTER("geo_tester"),
    @SerializedName("gif_autoplay")
    GIF_AUTOPLAY("gif_autoplay"),
    @SerializedName("groups_action_button")
    GROUPS_ACTION_BUTTON("groups_action_button"),
    @SerializedName("groups_addresses")
    GROUPS_ADDRESSES("groups_addresses"),
    @SerializedName("groups_manage")
    GROUPS_MANAGE("groups_manage"),
    @SerializedName("inline_comments")
    INLINE_COMMENTS("inline_comments"),
    @SerializedName("live_masks")
    LIVE_MASKS("live_masks"),
    @SerializedName("live_section")
    LIVE_SECTION("live_section"),
    @SerializedName("live_streaming")
    LIVE_STREAMING("live_streaming"),
    @SerializedName("market_orders")
    MARKET_ORDERS("market_orders"),
    @SerializedName("masks")
    MASKS("masks"),
    @SerializedName("money_clubs_p2p")
    MONEY_CLUBS_P2P("money_clubs_p2p"),
    @SerializedName("money_p2p")
    MONEY_P2P("money_p2p"),
    @SerializedName("money_requests_p2p")
    MONEY_REQUESTS_P2P("money_requests_p2p"),
    @SerializedName("need_external_open")
    NEED_EXTERNAL_OPEN("need_external_open"),
    @SerializedName("payment_type")
    PAYMENT_TYPE("payment_type"),
    @SerializedName("playlists_download")
    PLAYLISTS_DOWNLOAD("playlists_download"),
    @SerializedName("podcasts_section")
    PODCASTS_SECTION("podcasts_section"),
    @SerializedName("profiler_enabled")
    PROFILER_ENABLED("profiler_enabled"),
    @SerializedName("shopping")
    SHOPPING("shopping"),
    @SerializedName("stories")
    STORIES("stories"),
    @SerializedName("stories_photo_duration")
    STORIES_PHOTO_DURATION("stories_photo_duration"),
    @SerializedName("stories_reposts")
    STORIES_REPOSTS("stories_reposts"),
    @SerializedName("story_replies")
    STORY_REPLIES("story_replies"),
    @SerializedName("video_autoplay")
    VIDEO_AUTOPLAY("video_autoplay"),
    @SerializedName("video_discover")
    VIDEO_DISCOVER("video_discover"),
    @SerializedName("vk_apps")
    VK_APPS("vk_apps"),
    @SerializedName("vk_identity")
    VK_IDENTITY("vk_identity"),
    @SerializedName("vklive_app")
    VKLIVE_APP("vklive_app"),
    @SerializedName("vkui_community_create")
    VKUI_COMMUNITY_CREATE("vkui_community_create"),
    @SerializedName("vkui_community_edit")
    VKUI_COMMUNITY_EDIT("vkui_community_edit"),
    @SerializedName("vkui_community_manage")
    VKUI_COMMUNITY_MANAGE("vkui_community_manage"),
    @SerializedName("vkui_profile_edit")
    VKUI_PROFILE_EDIT("vkui_profile_edit"),
    @SerializedName("wallet")
    WALLET("wallet"),
    @SerializedName("webview_authorization")
    WEBVIEW_AUTHORIZATION("webview_authorization"),
    /**
     * The entries need not be in alphabetical order. Order only changes ordinal(), and neither the
     * parcel code nor the Gson mapping shown here uses it.
     */
    @SerializedName("is_recognize_block_me_photo_enabled")
    IS_RECOGNIZE_BLOCK_ME_PHOTO_ENABLED("is_recognize_block_me_photo_enabled"),
    @SerializedName("is_recognize_block_friends_photo_enabled")
    IS_RECOGNIZE_BLOCK_FRIENDS_PHOTO_ENABLED("is_recognize_block_friends_photo_enabled"),
    @SerializedName("is_recognize_photo_me_enabled")
    IS_RECOGNIZE_PHOTO_ME_ENABLED("is_recognize_photo_me_enabled"),
    @SerializedName("is_recognize_show_me_to_friends")
    IS_RECOGNIZE_SHOW_ME_TO_FRIENDS("is_recognize_show_me_to_friends"),
    @SerializedName("is_recognize_find_friends")
    IS_RECOGNIZE_FIND_FRIENDS("is_recognize_find_friends"),
    @SerializedName("messages_import_contacts")
    MESSAGES_IMPORT_CONTACTS("messages_import_contacts"),
    @SerializedName("messages_show_banner_teacher_verification")
    MESSAGES_SHOW_BANNER_TEACHER_VERIFICATION("messages_show_banner_teacher_verification")
    /**
     * This semicolon ends the constant list and is required before the enum can declare its own
     * members below.
     */
    ;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // Writes the constant name, such as "ANIMATED_STICKERS", not value. Renaming a constant
        // therefore changes the parcel format, while the JSON mapping stays the same.
        out.writeString(name)
    }

    /**
     * Rebuilds constants from the names that writeToParcel stored. It is exposed as CREATOR so
     * that the Android framework and other DTOs can read this enum from a Parcel.
     */
    class Creator : Parcelable.Creator<AccountInfoSettingsNameDto> {
        /**
         * The !! throws NullPointerException if the parcel holds a null string. valueOf throws
         * IllegalArgumentException for a name with no matching constant. The reader must therefore
         * be at exactly the position where writeToParcel wrote the name.
         */
        override fun createFromParcel(parcel: Parcel) = AccountInfoSettingsNameDto.valueOf(parcel.readString()!!)

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * when it reads typed arrays.
         */
        override fun newArray(size: Int): Array<AccountInfoSettingsNameDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfoSettingsNameDto> = Creator()
    }
}
