/*
 * Holds one cast entry from the API and lets it pass through a Parcel. Character and Packshot are
 * each written as an int flag (1 present, 0 null) followed by their own parcel data.
 * createFromParcel reads the fields back in exactly the order writeToParcel writes them.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class Cast(
    val alias: String?,
    val character: Character?,
    val name: String?,
    private val photo: Packshot?
) : Parcelable {
    /**
     * Exposes only the image of the private photo; gives null when there is no photo or when the
     * photo has no image.
     */
    fun getPhoto(): String? = photo?.image

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cast> {
            override fun createFromParcel(parcel: Parcel): Cast {
                return Cast(
                    alias = parcel.readString(),
                    character = if (parcel.readInt() == 0) null else Character.CREATOR.createFromParcel(parcel),
                    name = parcel.readString(),
                    photo = if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Cast?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.alias)
        // The ?: branch runs only for a null character: run returns the Unit from writeToParcel,
        // which is never null, so a present value never also writes 0.
        this.character?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(this.name)
        this.photo?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
