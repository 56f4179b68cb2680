/*
 * Models the actions a universal widget can carry as a sealed family of data classes, one per
 * action kind, each with a nested enum that holds its wire "type" string. Gson turns JSON into
 * these objects through Deserializer, which reads the "type" member and hands the same JSON to the
 * matching subclass, so "open_mini_app" and "open_game" both land in the open-app class. Each
 * subclass is also Parcelable: writeToParcel writes fields in a fixed order and its CREATOR reads
 * them back in exactly that order, so the two must change together. Nested actions are written
 * with a class header, so any subclass can be restored as a fallback.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Action model
 */
sealed class SuperAppUniversalWidgetActionDto() : Parcelable {
    /**
     * Action model with type "open_mini_app" or "open_game"
     */
    data class SuperAppUniversalWidgetActionOpenAppDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("app_launch_params")
        val appLaunchParams: SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("item_id")
        val itemId: Int? = null,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: OPEN_MINI_APP, OPEN_GAME
         */
        enum class TypeDto(val value: String) : Parcelable {
            /**
             * Gson maps the JSON string "open_mini_app" to this constant through the annotation,
             * while value keeps the same string for code that needs the wire form; once both kinds
             * are parsed into this class, this enum is the only thing that tells a mini app action
             * from a game action.
             */
            @SerializedName("open_mini_app")
            OPEN_MINI_APP("open_mini_app"),

            /**
             * Adding a wire string here is not enough for parsing, because Deserializer picks the
             * class from its own fixed list of type strings before this enum is consulted.
             */
            @SerializedName("open_game")
            OPEN_GAME("open_game");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // Reads back the constant name, not value, so the parcel holds "OPEN_GAME"
                    // rather than "open_game"; renaming a constant breaks restoring parcels
                    // written under the old name. A null string fails on the !! and an unknown
                    // name makes valueOf throw IllegalArgumentException.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            /**
             * Zero means the parcel holds no file descriptors; the same holds for every
             * describeContents in these classes.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Must stay paired with valueOf in CREATOR above, which expects the constant name
                // rather than the wire string.
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppDto> {
                // Reads in the order writeToParcel writes: type name, launch params inline, url,
                // the itemId flag with its value, then the label. The launch params carry no class
                // header, so their own CREATOR reads them directly. For itemId 42 the parcel holds
                // 1 then 42: the first readInt gives 1, so the second returns 42. For null it
                // holds only 0, and the second read never runs, which keeps the label read
                // aligned.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionOpenAppDto =
                    SuperAppUniversalWidgetActionOpenAppDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto.CREATOR.createFromParcel(source),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString()
                    )

                // Used when Parcel reads typed arrays; every slot starts as null.
                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenAppDto?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            // Written inline with no class name, which works only because the reading side calls
            // the launch-params CREATOR directly.
            appLaunchParams.writeToParcel(dest, flags)
            // writeString accepts null and readString returns it as null, so nullable strings need
            // no flag, unlike itemId below.
            dest.writeString(url)
            // presence flag followed by the value
            if (itemId == null) {
                // writeInt has no null form, so without this flag a reader could not tell a
                // missing itemId from a real value.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemId)
            }
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "open_url"
     */
    data class SuperAppUniversalWidgetActionOpenUrlDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("url")
        val url: String,
        @SerializedName("item_id")
        val itemId: Int? = null,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: OPEN_URL
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("open_url")
            OPEN_URL("open_url");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // Same name-based format as the other action enums; "OPEN_URL" is the only
                    // name valueOf accepts here.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenUrlDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionOpenUrlDto> {
                // Same layout as the open-app reader minus the launch params. The url property is
                // non-null, so writeToParcel never writes null for it, and the !! fails only on a
                // parcel that writeToParcel did not produce. itemId 7 travels as 1, 7, while null
                // travels as a single 0.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionOpenUrlDto =
                    SuperAppUniversalWidgetActionOpenUrlDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenUrlDto?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            // The url goes right after the type name, matching the second read in CREATOR.
            dest.writeString(url)
            // presence flag followed by the value
            if (itemId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemId)
            }
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "open_native_app"
     */
    data class SuperAppUniversalWidgetActionOpenNativeAppDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("package_name")
        val packageName: String,
        @SerializedName("deep_link")
        val deepLink: String,
        @SerializedName("fallback_action")
        val fallbackAction: SuperAppUniversalWidgetActionDto,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: OPEN_NATIVE_APP
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("open_native_app")
            OPEN_NATIVE_APP("open_native_app");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // Accepts only "OPEN_NATIVE_APP"; the lowercase wire string would make valueOf
                    // throw.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenNativeAppDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionOpenNativeAppDto> {
                // The fallback was written with writeParcelable, which stores the concrete class
                // name before its fields. readParcelable with this class loader can therefore pick
                // the right subclass CREATOR and recurse, for example into another native-app
                // action with its own fallback. The !! matches the non-null property, and both
                // strings before it are non-null on write.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionOpenNativeAppDto =
                    SuperAppUniversalWidgetActionOpenNativeAppDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        source.readString()!!,
                        source.readParcelable(SuperAppUniversalWidgetActionOpenNativeAppDto::class.java.classLoader)!!,
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenNativeAppDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeString(packageName)
            dest.writeString(deepLink)
            // Unlike the inline fields, this writes a class header first; writing through
            // fallbackAction.writeToParcel instead would leave the reader unable to choose a
            // subclass.
            dest.writeParcelable(fallbackAction, flags)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "share_me"
     */
    data class SuperAppUniversalWidgetActionShareMeDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: SHARE_ME
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("share_me")
            SHARE_ME("share_me");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // The parcel carries "SHARE_ME", the constant name, not the wire string.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionShareMeDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionShareMeDto> {
                // Only the type name and the label are in the parcel, read in that order.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionShareMeDto =
                    SuperAppUniversalWidgetActionShareMeDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionShareMeDto?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "vk_internal"
     */
    data class SuperAppUniversalWidgetActionVkInternalDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("fallback_action")
        val fallbackAction: SuperAppUniversalWidgetActionDto? = null,
        @SerializedName("payload")
        val payload: SuperAppUniversalWidgetInternalActionDto? = null,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: VK_INTERNAL
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("vk_internal")
            VK_INTERNAL("vk_internal");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // A parcel naming any constant other than "VK_INTERNAL" fails here with
                    // IllegalArgumentException.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionVkInternalDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionVkInternalDto> {
                // Both nested values may be null: writeParcelable records null as a marker and
                // readParcelable returns null for it, so no separate flag is needed. The fallback
                // is read before the payload because that is the write order, and swapping either
                // side would make each read consume the other's data.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionVkInternalDto =
                    SuperAppUniversalWidgetActionVkInternalDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readParcelable(SuperAppUniversalWidgetActionVkInternalDto::class.java.classLoader),
                        source.readParcelable(SuperAppUniversalWidgetActionVkInternalDto::class.java.classLoader),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionVkInternalDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            // Here a fallback action is optional, unlike in the native-app action, where it is
            // required and read with !!.
            dest.writeParcelable(fallbackAction, flags)
            dest.writeParcelable(payload, flags)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "send_message"
     */
    data class SuperAppUniversalWidgetActionSendMessageDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("peer_id")
        val peerId: Int,
        @SerializedName("message")
        val message: SuperAppUniversalWidgetActionSendMessageMessageDto,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: SEND_MESSAGE
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("send_message")
            SEND_MESSAGE("send_message");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageDto> {
                // peerId is a plain int with no presence flag because it is non-null. The message
                // is read inline by its own CREATOR, so it must sit between peerId and the label
                // exactly as written.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionSendMessageDto =
                    SuperAppUniversalWidgetActionSendMessageDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readInt(),
                        SuperAppUniversalWidgetActionSendMessageMessageDto.CREATOR.createFromParcel(source),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionSendMessageDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeInt(peerId)
            // Inline write with no class header, matching the direct CREATOR call on the read
            // side.
            message.writeToParcel(dest, flags)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "open_settings"
     */
    data class SuperAppUniversalWidgetActionOpenSettingsDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: OPEN_SETTINGS
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("open_settings")
            OPEN_SETTINGS("open_settings");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenSettingsDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionOpenSettingsDto> {
                // Same two-field layout as the share-me reader: type name, then a possibly null
                // label.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionOpenSettingsDto =
                    SuperAppUniversalWidgetActionOpenSettingsDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenSettingsDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "callback"
     */
    data class SuperAppUniversalWidgetActionCallbackDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("payload")
        val payload: JsonObject,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: CALLBACK
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("callback")
            CALLBACK("callback");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            /**
             * writeToParcel stores payload.toString(), compact JSON text such as {"id":5}, and
             * parsing it gives back an equal JsonObject. readString()!! fails if the string is
             * absent. asJsonObject throws IllegalStateException if the text parses to something
             * other than an object, which writeToParcel does not produce because payload is a
             * JsonObject.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionCallbackDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionCallbackDto> {
                // The payload is restored by parsing the JSON text written by writeToParcel.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionCallbackDto =
                    SuperAppUniversalWidgetActionCallbackDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        JsonParser().parse(source.readString()!!).asJsonObject,
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionCallbackDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            // JsonObject is neither Parcelable nor Serializable, so the payload is written as its
            // JSON text.
            dest.writeString(payload.toString())
            // The label follows the payload text; reading the two in the other order would hand
            // JSON text to the label and try to parse the label as JSON.
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "call"
     */
    data class SuperAppUniversalWidgetActionCallDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("peer_id")
        val peerId: Int,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: CALL
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("call")
            CALL("call");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // Accepts only the name "CALL" written by writeToParcel below.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionCallDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionCallDto> {
                // Three fields in write order: the type name, peerId as a plain int, then the
                // label.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionCallDto =
                    SuperAppUniversalWidgetActionCallDto(
                        TypeDto.CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionCallDto?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeInt(peerId)
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Action model with type "grant_access"
     */
    data class SuperAppUniversalWidgetActionGrantAccessDto(
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("needed_permissions")
        val neededPermissions: List<SuperAppUniversalWidgetPermissionsDto>,
        @SerializedName("accessibility_label")
        val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {

        /**
         * Action type
         *
         * Values: GRANT_ACCESS
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("grant_access")
            GRANT_ACCESS("grant_access");

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                    // valueOf accepts only "GRANT_ACCESS" here; the wire string "grant_access"
                    // would throw.
                    override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionGrantAccessDto> = object :
                Parcelable.Creator<SuperAppUniversalWidgetActionGrantAccessDto> {
                // Reads the type first, then the permission list, then the label. For two
                // permissions the parcel holds 2 followed by two inline permission records. For an
                // empty list it holds 0, the loop does not run, and an empty ArrayList results. A
                // negative count from a foreign parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetActionGrantAccessDto {
                    val type = TypeDto.CREATOR.createFromParcel(source)
                    // element count followed by the elements
                    val size = source.readInt()
                    val neededPermissions = ArrayList<SuperAppUniversalWidgetPermissionsDto>(size)
                    for (i in 0 until size) {
                        neededPermissions.add(SuperAppUniversalWidgetPermissionsDto.CREATOR.createFromParcel(source))
                    }
                    return SuperAppUniversalWidgetActionGrantAccessDto(
                        type,
                        neededPermissions,
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionGrantAccessDto?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            // The count goes first so the reader can size its list and know when to stop; each
            // permission is then written inline with no class header.
            dest.writeInt(neededPermissions.size)
            for (permission in neededPermissions) {
                permission.writeToParcel(dest, flags)
            }
            dest.writeString(accessibilityLabel)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Deserializer for SuperAppUniversalWidgetActionDto
     */
    class Deserializer : JsonDeserializer<SuperAppUniversalWidgetActionDto> {
        /**
         * Only the "type" member decides the subclass; the rest of the JSON is passed unchanged to
         * Gson for that class, which fills properties by their SerializedName names. Nested
         * fallback_action fields are typed as the sealed base, so when this deserializer is
         * registered for that base they come back through here as well.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): SuperAppUniversalWidgetActionDto {
            // asJsonObject throws IllegalStateException when the element is not a JSON object, for
            // example an array or a bare string.
            val type = json.asJsonObject["type"].asString ?: throw IllegalStateException("no mapping for the type:null")
            // Dispatch is by exact string match: "open_mini_app" and "open_game" share one class,
            // and its enum keeps the difference. Any other value, such as "open_map", reaches the
            // else branch and throws IllegalStateException naming it, so a new action kind needs a
            // branch here as well as its class.
            return when (type) {
                "open_mini_app" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionOpenAppDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "open_game" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionOpenAppDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "open_url" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionOpenUrlDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "open_native_app" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionOpenNativeAppDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "share_me" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionShareMeDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "vk_internal" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionVkInternalDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "send_message" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionSendMessageDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "open_settings" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionOpenSettingsDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "callback" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionCallbackDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "call" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionCallDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                "grant_access" -> context.deserialize(
                    json,
                    SuperAppUniversalWidgetActionGrantAccessDto::class.java
                ) as SuperAppUniversalWidgetActionDto
                else -> throw java.lang.IllegalStateException("no mapping for the type:$type")
            }
        }
    }
}
