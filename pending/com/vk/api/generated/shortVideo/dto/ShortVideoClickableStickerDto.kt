/*
 * Holds one clickable sticker placed on a short video. Gson fills it from JSON using the
 * SerializedName keys, and Parcelable lets it pass between Android components. writeToParcel
 * writes every field in one fixed order and createFromParcel reads them back in exactly that
 * order, so any field added, removed or moved must change both methods in step. Nullable numbers,
 * booleans, enums and nested objects are preceded by a 0/1 presence int, strings go through the
 * nullable string calls, and the two UserId fields use writeParcelable. The three nested enums
 * flatten themselves as their constant name.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.apps.dto.AppsAppMinDto
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.api.generated.polls.dto.PollsPollDto
import com.vk.api.generated.stickers.dto.StickersStickerVmojiDto
import com.vk.api.generated.stories.dto.StoriesClickableAreaDto
import com.vk.dto.common.id.UserId

/**
 * Only clickableArea, id and type have no default, so code building a sticker by hand must pass
 * just those three and gets null for every other field.
 */
data class ShortVideoClickableStickerDto(
    @SerializedName("clickable_area")
    val clickableArea: List<StoriesClickableAreaDto>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("start_time")
    val startTime: Int? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("hashtag")
    val hashtag: String? = null,
    @SerializedName("link_object")
    val linkObject: BaseLinkDto? = null,
    @SerializedName("mention")
    val mention: String? = null,
    @SerializedName("tooltip_text")
    val tooltipText: String? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("story_id")
    val storyId: Int? = null,
    @SerializedName("clip_id")
    val clipId: Int? = null,
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("question_button")
    val questionButton: String? = null,
    @SerializedName("place_id")
    val placeId: Int? = null,
    @SerializedName("market_item")
    val marketItem: MarketMarketItemDto? = null,
    @SerializedName("audio")
    val audio: AudioAudioDto? = null,
    @SerializedName("audio_restrictions")
    val audioRestrictions: MediaPopupDto? = null,
    @SerializedName("audio_start_time")
    val audioStartTime: Int? = null,
    @SerializedName("playlist")
    val playlist: AudioPlaylistDto? = null,
    @SerializedName("style")
    val style: StyleDto? = null,
    @SerializedName("subtype")
    val subtype: SubtypeDto? = null,
    @SerializedName("post_owner_id")
    val postOwnerId: UserId? = null,
    @SerializedName("question_default_private")
    val questionDefaultPrivate: Boolean? = null,
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("poll")
    val poll: PollsPollDto? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("sticker_id")
    val stickerId: Int? = null,
    @SerializedName("sticker_pack_id")
    val stickerPackId: Int? = null,
    @SerializedName("vmoji")
    val vmoji: StickersStickerVmojiDto? = null,
    @SerializedName("app")
    val app: AppsAppMinDto? = null,
    @SerializedName("app_context")
    val appContext: String? = null,
    @SerializedName("has_new_interactions")
    val hasNewInteractions: Boolean? = null,
    @SerializedName("is_broadcast_notify_allowed")
    val isBroadcastNotifyAllowed: Boolean? = null,
    @SerializedName("situational_theme_id")
    val situationalThemeId: Int? = null,
    @SerializedName("situational_app_url")
    val situationalAppUrl: String? = null
) : Parcelable {
    // Each constant's SerializedName equals its value string, which is how Gson maps a JSON string
    // such as "story_reply" to STORY_REPLY; value keeps that same wire string for code that needs
    // it back.
    enum class TypeDto(
        val value: String
    ) : Parcelable {
        @SerializedName("hashtag")
        HASHTAG("hashtag"),
        @SerializedName("mention")
        MENTION("mention"),
        @SerializedName("link")
        LINK("link"),
        @SerializedName("question")
        QUESTION("question"),
        @SerializedName("place")
        PLACE("place"),
        @SerializedName("market_item")
        MARKET_ITEM("market_item"),
        @SerializedName("music")
        MUSIC("music"),
        @SerializedName("story_reply")
        STORY_REPLY("story_reply"),
        @SerializedName("owner")
        OWNER("owner"),
        @SerializedName("post")
        POST("post"),
        @SerializedName("poll")
        POLL("poll"),
        @SerializedName("sticker")
        STICKER("sticker"),
        @SerializedName("app")
        APP("app"),
        @SerializedName("situational_theme")
        SITUATIONAL_THEME("situational_theme"),
        @SerializedName("playlist")
        PLAYLIST("playlist"),
        @SerializedName("clip")
        CLIP("clip");

        /**
         * Returns 0 because the flattened form carries no special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the Kotlin constant name, not value, so MARKET_ITEM goes into the parcel as
         * "MARKET_ITEM" rather than "market_item"; createFromParcel relies on this because valueOf
         * matches names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<TypeDto> {
            /**
             * The !! throws if the parcel holds a null string, and valueOf throws
             * IllegalArgumentException for a name that is not one of the constants, so a
             * misaligned parcel fails here instead of yielding a wrong type.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            /**
             * Supplies an empty typed array of the requested size, as the Creator contract
             * requires.
             */
            override fun newArray(size: Int) = arrayOfNulls<TypeDto?>(size)
        }
    }

    // Follows the same scheme as TypeDto: JSON uses the lower-case SerializedName strings, while
    // the parcel uses the upper-case constant names.
    enum class StyleDto(
        val value: String
    ) : Parcelable {
        @SerializedName("transparent")
        TRANSPARENT("transparent"),
        @SerializedName("blue_gradient")
        BLUE_GRADIENT("blue_gradient"),
        @SerializedName("red_gradient")
        RED_GRADIENT("red_gradient"),
        @SerializedName("underline")
        UNDERLINE("underline"),
        @SerializedName("blue")
        BLUE("blue"),
        @SerializedName("green")
        GREEN("green"),
        @SerializedName("white")
        WHITE("white"),
        @SerializedName("question_reply")
        QUESTION_REPLY("question_reply"),
        @SerializedName("light")
        LIGHT("light"),
        @SerializedName("impressive")
        IMPRESSIVE("impressive");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<StyleDto> {
            /**
             * Reached only after the outer reader has seen a nonzero presence marker, so a null
             * style never gets here.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StyleDto?>(size)
        }
    }

    // Again serialized by name in parcels and by the SerializedName string in JSON; it has two
    // constants.
    enum class SubtypeDto(
        val value: String
    ) : Parcelable {
        @SerializedName("market_item")
        MARKET_ITEM("market_item"),
        @SerializedName("aliexpress_product")
        ALIEXPRESS_PRODUCT("aliexpress_product");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<SubtypeDto> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SubtypeDto?>(size)
        }
    }

    // Returns 0, so no special contents are declared for the whole sticker either.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each element without a per-item null marker
        parcel.writeInt(clickableArea.size)
        // Each area writes its own fields inline; the reader reads the count and then calls
        // StoriesClickableAreaDto.CREATOR that many times, so an empty list leaves only the single
        // 0.
        for (area in clickableArea) {
            area.writeToParcel(parcel, flags)
        }
        parcel.writeInt(id)
        // type is non-null, so it gets no presence marker and writes only its name string; the
        // reader likewise reads it directly.
        type.writeToParcel(parcel, flags)
        // Presence marker scheme used by every nullable non-string field below: null writes one
        // int 0, a value writes 1 and then the value. For example, startTime = 5 writes 1, 5,
        // while null writes just 0.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(startTime)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        // writeString accepts null itself and readString returns it as null, so strings need no
        // separate marker.
        parcel.writeString(hashtag)
        // Nested objects use the same marker, then write their own fields inline; the reader calls
        // the matching CREATOR only when the marker is nonzero.
        if (linkObject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkObject.writeToParcel(parcel, flags)
        }
        parcel.writeString(mention)
        parcel.writeString(tooltipText)
        // writeParcelable records the object's class along with its contents and handles null on
        // its own, which is why ownerId has no manual marker.
        parcel.writeParcelable(ownerId, flags)
        if (storyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storyId)
        }
        if (clipId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clipId)
        }
        parcel.writeString(question)
        parcel.writeString(questionButton)
        if (placeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(placeId)
        }
        if (marketItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketItem.writeToParcel(parcel, flags)
        }
        if (audio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audio.writeToParcel(parcel, flags)
        }
        if (audioRestrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audioRestrictions.writeToParcel(parcel, flags)
        }
        if (audioStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioStartTime)
        }
        if (playlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            playlist.writeToParcel(parcel, flags)
        }
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum adds its name string after the marker, so a present style costs an int plus
            // a string.
            style.writeToParcel(parcel, flags)
        }
        if (subtype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subtype.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(postOwnerId, flags)
        // Booleans are written as marker plus 1 or 0: true becomes 1, 1; false becomes 1, 0; null
        // becomes just 0. This keeps false distinct from absent.
        if (questionDefaultPrivate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (questionDefaultPrivate) 1 else 0)
        }
        if (postId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(postId)
        }
        if (poll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poll.writeToParcel(parcel, flags)
        }
        parcel.writeString(color)
        if (stickerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickerId)
        }
        if (stickerPackId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickerPackId)
        }
        if (vmoji == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vmoji.writeToParcel(parcel, flags)
        }
        if (app == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            app.writeToParcel(parcel, flags)
        }
        parcel.writeString(appContext)
        if (hasNewInteractions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasNewInteractions) 1 else 0)
        }
        if (isBroadcastNotifyAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBroadcastNotifyAllowed) 1 else 0)
        }
        if (situationalThemeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(situationalThemeId)
        }
        // Last value in the stream; the reader stops at this same field, so anything appended here
        // must also be read at the end of createFromParcel.
        parcel.writeString(situationalAppUrl)
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoClickableStickerDto> {
        /**
         * Reads fields strictly in the order writeToParcel wrote them; reading one field out of
         * place shifts every later read and gives wrong values or a failure.
         */
        override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickerDto {
            val clickableAreaSize = parcel.readInt()
            // Presized to the written count; a negative count from a corrupted parcel makes the
            // ArrayList constructor throw, and a count of 0 makes repeat do nothing.
            val clickableArea = ArrayList<StoriesClickableAreaDto>(clickableAreaSize)
            repeat(clickableAreaSize) {
                clickableArea.add(StoriesClickableAreaDto.CREATOR.createFromParcel(parcel))
            }
            val id = parcel.readInt()
            // Read with no presence marker, matching the unconditional write of type.
            val type = TypeDto.CREATOR.createFromParcel(parcel)
            // Any nonzero marker counts as present, and then the value int follows; a 0 marker
            // yields null without consuming another int.
            val startTime = if (parcel.readInt() != 0) parcel.readInt() else null
            val duration = if (parcel.readInt() != 0) parcel.readInt() else null
            val hashtag = parcel.readString()
            val linkObject = if (parcel.readInt() != 0) BaseLinkDto.CREATOR.createFromParcel(parcel) else null
            val mention = parcel.readString()
            val tooltipText = parcel.readString()
            // Uses this class's class loader so readParcelable can resolve the UserId class
            // recorded by writeParcelable.
            val ownerId = parcel.readParcelable<UserId>(ShortVideoClickableStickerDto::class.java.classLoader)
            val storyId = if (parcel.readInt() != 0) parcel.readInt() else null
            val clipId = if (parcel.readInt() != 0) parcel.readInt() else null
            val question = parcel.readString()
            val questionButton = parcel.readString()
            val placeId = if (parcel.readInt() != 0) parcel.readInt() else null
            val marketItem = if (parcel.readInt() != 0) MarketMarketItemDto.CREATOR.createFromParcel(parcel) else null
            val audio = if (parcel.readInt() != 0) AudioAudioDto.CREATOR.createFromParcel(parcel) else null
            val audioRestrictions = if (parcel.readInt() != 0) MediaPopupDto.CREATOR.createFromParcel(parcel) else null
            val audioStartTime = if (parcel.readInt() != 0) parcel.readInt() else null
            val playlist = if (parcel.readInt() != 0) AudioPlaylistDto.CREATOR.createFromParcel(parcel) else null
            val style = if (parcel.readInt() != 0) StyleDto.CREATOR.createFromParcel(parcel) else null
            val subtype = if (parcel.readInt() != 0) SubtypeDto.CREATOR.createFromParcel(parcel) else null
            val postOwnerId = parcel.readParcelable<UserId>(ShortVideoClickableStickerDto::class.java.classLoader)
            // The first int is the presence marker and the second is the value, so 1, 0 decodes to
            // false and a lone 0 decodes to null.
            val questionDefaultPrivate = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val postId = if (parcel.readInt() != 0) parcel.readInt() else null
            val poll = if (parcel.readInt() != 0) PollsPollDto.CREATOR.createFromParcel(parcel) else null
            val color = parcel.readString()
            val stickerId = if (parcel.readInt() != 0) parcel.readInt() else null
            val stickerPackId = if (parcel.readInt() != 0) parcel.readInt() else null
            val vmoji = if (parcel.readInt() != 0) StickersStickerVmojiDto.CREATOR.createFromParcel(parcel) else null
            val app = if (parcel.readInt() != 0) AppsAppMinDto.CREATOR.createFromParcel(parcel) else null
            val appContext = parcel.readString()
            val hasNewInteractions = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isBroadcastNotifyAllowed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val situationalThemeId = if (parcel.readInt() != 0) parcel.readInt() else null
            val situationalAppUrl = parcel.readString()
            // Arguments are positional and follow the constructor's declaration order, so changing
            // the order of the properties means changing this call as well.
            return ShortVideoClickableStickerDto(clickableArea, id, type, startTime, duration, hashtag, linkObject, mention, tooltipText, ownerId, storyId, clipId, question, questionButton, placeId, marketItem, audio, audioRestrictions, audioStartTime, playlist, style, subtype, postOwnerId, questionDefaultPrivate, postId, poll, color, stickerId, stickerPackId, vmoji, app, appContext, hasNewInteractions, isBroadcastNotifyAllowed, situationalThemeId, situationalAppUrl)
        }

        /**
         * Creates an array of nulls of the given size for Parcel's array reads.
         */
        override fun newArray(size: Int) = arrayOfNulls<ShortVideoClickableStickerDto?>(size)
    }
}
