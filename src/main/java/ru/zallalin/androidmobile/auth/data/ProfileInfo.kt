/*
 * Holds a user profile's identity, avatar, flags and language preferences. It is built from a
 * database entity or restored from a Parcel. The nullable flags are exposed through getters that
 * default to false. writeToParcel and Creator must use the same field order: two strings, the
 * child flag, avatar, the main flag, the selected flag, then two language strings. Changing one
 * side without the other misreads every later field.
 */
package ru.zallalin.androidmobile.auth.data

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

data class ProfileInfo(
    val id: String?,
    val name: String?,
    private val isChild: Boolean?,
    val avatar: String?,
    private val main: Boolean?,
    private val selected: Boolean?,
    val audioLanguage: String?,
    val subtitlesLanguage: String?
): Parcelable {

    fun isChild() = isChild ?: false

    /**
     * Null and false both give "0".
     */
    fun getForKidsAnalytics() = if (isChild == true) "1" else "0"
    fun isMain() = main ?: false
    fun isSelected() = selected ?: false

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Boolean is written as a presence int, plus a value int only when present. So
     * true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        if (isChild == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isChild) 1 else 0)
        }
        writeString(avatar)
        if (main == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (main) 1 else 0)
        }
        if (selected == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (selected) 1 else 0)
        }
        writeString(audioLanguage)
        writeString(subtitlesLanguage)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfo> = Creator()

        /**
         * A null entity yields a profile whose fields are all null, so isChild, isMain and
         * isSelected report false.
         */
        fun fromProfileEntity(entity: ProfileDataEntity?): ProfileInfo {
            return ProfileInfo(
                entity?.id,
                entity?.fullname,
                entity?.child,
                entity?.avatar,
                entity?.main,
                entity?.selected,
                entity?.audioLanguage,
                entity?.subtitlesLanguage
            )
        }
    }

    class Creator : Parcelable.Creator<ProfileInfo> {
        // Each nullable Boolean is stored as a presence flag followed by its value
        override fun createFromParcel(parcel: Parcel) = ProfileInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ProfileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
