/*
 * Holds a named group tag with an optional default flag and a list of screens, and writes and
 * reads them through a Parcel in the order flag, name, screens.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ExperimentGroupTagNew(
    val default: Boolean?,
    val name: String?,
    val screens: List<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The inner writeInt(1) runs before the outer call, so a present flag writes 1 then 0 or
        // 1, and a null flag writes just 0.
        parcel.writeInt(if (default == null) 0 else {
            parcel.writeInt(1)
            if (default) { 1 } else { 0 }
        })
        parcel.writeString(name)
        parcel.writeStringList(screens)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExperimentGroupTagNew> {
        override fun createFromParcel(parcel: Parcel): ExperimentGroupTagNew {
            return ExperimentGroupTagNew(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<ExperimentGroupTagNew?> = arrayOfNulls(size)
    }
}
