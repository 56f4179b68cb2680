package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class CDPPullData(
    val id: String?,
    val text: String?,
    val image: String?,
    val link: String?,
    val title: String?,
    var is_watched: Boolean?
): Parcelable {
    val poster
        get() = image?.replace("http://", "https://")

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag first, then the value itself
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(link)
        parcel.writeString(title)
        // Null writes a single 0, while a value writes 1 and then 1 or 0, which the constructor's
        // two reads undo.
        is_watched.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CDPPullData> {
        override fun createFromParcel(parcel: Parcel): CDPPullData {
            return CDPPullData(parcel)
        }

        override fun newArray(size: Int): Array<CDPPullData?> {
            return arrayOfNulls(size)
        }
    }
}
