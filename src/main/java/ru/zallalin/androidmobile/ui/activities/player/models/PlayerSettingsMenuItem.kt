/*
 * Describes one entry of the player settings menu: its kind, an icon resource and an optional
 * label. Only the kind is Parcelable, and it is written to the parcel as its constant name.
 */
package ru.zallalin.androidmobile.ui.activities.player.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class PlayerSettingsMenuItem(
    val type: Type,
    @DrawableRes
    val iconResId: Int,
    val label: String?
) {
    enum class Type : Parcelable{
        QUALITY, AUDIO, SUBTITLES, REPORT_ERROR;
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class Creator : Parcelable.Creator<Type> {
            /**
             * Reads the name back: valueOf throws for a name that matches no constant, and !!
             * throws when the parcel holds a null string.
             */
            override fun createFromParcel(parcel: Parcel): Type = Type.valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = Creator()
        }
    }
}
