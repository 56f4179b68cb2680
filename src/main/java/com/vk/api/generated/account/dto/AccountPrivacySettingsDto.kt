/*
 * Holds one privacy setting as decoded from JSON by Gson and lets it travel between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel share one field layout,
 * so the order of writes and reads must stay the same in both. Settings may contain nested
 * settings of the same type, which are written and read by calling the same code again for each
 * child. The type field is a small Parcelable enum that stores itself by constant name.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountPrivacySettingsDto(
    @SerializedName("key")
    val key: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("value")
    val value: AccountPrivacySettingValueDto,

    @SerializedName("supported_categories")
    val supportedCategories: List<AccountPrivacyValueDto>,

    @SerializedName("section")
    val section: String,

    @SerializedName("type")
    val type: TypeDto,

    @SerializedName("all_categories")
    val allCategories: List<AccountPrivacyValueDto>? = null,

    @SerializedName("nested_items")
    val nestedItems: List<AccountPrivacySettingsDto>? = null,

    @SerializedName("parent_categories")
    val parentCategories: List<AccountPrivacyValueDto>? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("nested_description")
    val nestedDescription: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes each field in a fixed order that createFromParcel reads back field by field; adding
     * or reordering a field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(key)
        writeString(title)
        // writeParcelable records the object's class, so the read side needs a class loader to
        // rebuild it.
        writeParcelable(value, flags)
        // The count comes before the items so the reader knows how many times to repeat.
        writeInt(supportedCategories.size)
        supportedCategories.forEach { it.writeToParcel(this, flags) }
        writeString(section)
        type.writeToParcel(this, flags)
        // Nullable lists: presence flag, then size, then the items
        if (allCategories == null) {
            writeInt(0)
        } else {
            // An empty list writes 1 then 0 and reads back as an empty list, while null writes a
            // single 0 and reads back as null.
            writeInt(1)
            writeInt(allCategories.size)
            allCategories.forEach { it.writeToParcel(this, flags) }
        }
        if (nestedItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nestedItems.size)
            // Each child writes its full layout, including its own nested items.
            nestedItems.forEach { it.writeToParcel(this, flags) }
        }
        if (parentCategories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(parentCategories.size)
            parentCategories.forEach { it.writeToParcel(this, flags) }
        }
        // Both descriptions are nullable, so writeString may write null here and the reader keeps
        // that null.
        writeString(description)
        writeString(nestedDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountPrivacySettingsDto> = object : Parcelable.Creator<AccountPrivacySettingsDto> {
            // Required strings use !!, so a null in their slot throws instead of building a
            // half-empty object.
            override fun createFromParcel(parcel: Parcel): AccountPrivacySettingsDto = AccountPrivacySettingsDto(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                value = parcel.readParcelable(AccountPrivacySettingsDto::class.java.classLoader)!!,
                supportedCategories = mutableListOf<AccountPrivacyValueDto>().apply {
                    repeat(parcel.readInt()) {
                        add(AccountPrivacyValueDto.CREATOR.createFromParcel(parcel))
                    }
                },
                section = parcel.readString()!!,
                type = TypeDto.CREATOR.createFromParcel(parcel),
                allCategories = if (parcel.readInt() == 0) null else mutableListOf<AccountPrivacyValueDto>().apply {
                    repeat(parcel.readInt()) {
                        add(AccountPrivacyValueDto.CREATOR.createFromParcel(parcel))
                    }
                },
                nestedItems = if (parcel.readInt() == 0) null else mutableListOf<AccountPrivacySettingsDto>().apply {
                    repeat(parcel.readInt()) {
                        // Goes back into this same CREATOR for each child.
                        add(AccountPrivacySettingsDto.CREATOR.createFromParcel(parcel))
                    }
                },
                parentCategories = if (parcel.readInt() == 0) null else mutableListOf<AccountPrivacyValueDto>().apply {
                    repeat(parcel.readInt()) {
                        add(AccountPrivacyValueDto.CREATOR.createFromParcel(parcel))
                    }
                },
                description = parcel.readString(),
                nestedDescription = parcel.readString()
            )

            override fun newArray(size: Int): Array<AccountPrivacySettingsDto?> = arrayOfNulls(size)
        }
    }

    enum class TypeDto(val value: String) : Parcelable {
        /**
         * Maps the JSON text "list" to this constant for Gson.
         */
        @SerializedName("list")
        LIST("list"),

        @SerializedName("binary")
        BINARY("binary");

        override fun describeContents(): Int = 0

        /**
         * Writes the constant name, such as "BINARY", not the value field "binary".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // valueOf throws IllegalArgumentException if the name matches no constant.
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }
}
