/*
 * Models one character with optional fields and implements Parcelable so it can be passed inside a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in the same order.
 * Nullable Boolean and Int fields are written as a presence flag followed by the value.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.debugConfigHandler

data class Character(
    val biography: String?,
    val main_character: Boolean?,
    val name: String?,
    internal val photo: String?,
    val weight: Int?
): Parcelable {
    // Full image address: the configured main URL followed by the relative photo path
    fun getPhoto(): String {
        return debugConfigHandler.URL_MAIN + photo
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(biography)
        // A null value writes only the flag 0; otherwise the flag 1 is written, then the value, so
        // true is written as 1, 1.
        if(main_character == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(if (main_character) 1 else 0)
        }
        dest.writeString(name)
        dest.writeString(photo)
        if(weight==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Character> {
        override fun createFromParcel(parcel: Parcel): Character {
            // Kotlin evaluates arguments left to right, so the reads run in the same order as the
            // writes; each flag decides whether a second Int is read, so weight 5 reads 1, then 5.
            return Character(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Character?> {
            return arrayOfNulls(size)
        }
    }
}
