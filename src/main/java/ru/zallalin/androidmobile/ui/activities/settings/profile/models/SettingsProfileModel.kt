/*
 * Holds one editable profile for the profile settings screens and converts it from the auth
 * ProfileInfo and to the API ProfileModel. Parcelling is written by hand, so writeToParcel and
 * createFromParcel must keep the same field order. The two language properties are declared in the
 * body, so they are not parcelled and are not part of equals or copy; after unparcelling they
 * return to their defaults.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.models.api_models.ProfileModel

/**
 * Модель профиля для настроек профиля.
 */
data class SettingsProfileModel(
    val id: String?,
    var name: String?,
    var isChild: Boolean,
    var avatar: String?,
    val main: Boolean,
    val selected: Boolean?,
) : Parcelable {

    /** The profile's interface language as the language settings edit it (the build's is the default). */
    var interfaceLanguage: LocalizationHelper.LocalizationLanguage = LocalizationHelper.defaultLanguage

    /** The profile's content languages as the language settings edit them. */
    var contentLanguages: List<LocalizationHelper.LocalizationLanguage> = listOf(interfaceLanguage)

    /**
     * Null id and name become empty strings, and selected and the language settings are dropped.
     */
    fun toProfileModel(): ProfileModel {
        return ProfileModel(
            id ?: "", avatar, isChild, name ?: "", main
        )
    }

    companion object {
        fun fromProfileInfo(profile: ProfileInfo): SettingsProfileModel {
            return SettingsProfileModel(
                profile.id, profile.name, profile.isChild(), profile.avatar, profile.isMain(), profile.isSelected()
            )
        }

        /**
         * Gives a blank profile whose strings are all null and whose flags are all false, with
         * selected set to false rather than null.
         */
        fun createEmpty(): SettingsProfileModel {
            return SettingsProfileModel(
                id = null, name = null, isChild = false, avatar = null, main = false, selected = false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SettingsProfileModel> = object : Parcelable.Creator<SettingsProfileModel> {
            override fun createFromParcel(parcel: Parcel): SettingsProfileModel {
                // The reads follow the write order in writeToParcel, and any nonzero int is read
                // as true.
                return SettingsProfileModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    // presence flag first, then the value itself
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<SettingsProfileModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (isChild) 1 else 0)
        parcel.writeString(avatar)
        parcel.writeInt(if (main) 1 else 0)
        // A nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
    }
}
