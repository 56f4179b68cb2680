/*
 * Holds an experiment's ids and names and makes them Parcelable. Each nullable Int is written as a
 * 0 or 1 presence flag, followed by the value only when it is present, and then come the two
 * strings. The Parcel constructor reads that same sequence back, so the write and read orders must
 * stay identical.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ABExperimentData(
        val exp_id: Int?,
        val group_id: Int?,
        val exp_name: String?,
        val group_name: String?

) : Parcelable {
    constructor(source: Parcel) : this(
            if(source.readInt() == 0) null else source.readInt(),
            if(source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (exp_id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(exp_id)
        }
        if (group_id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(group_id)
        }
        writeString(exp_name)
        writeString(group_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ABExperimentData> = object : Parcelable.Creator<ABExperimentData> {
            override fun createFromParcel(source: Parcel): ABExperimentData = ABExperimentData(source)
            override fun newArray(size: Int): Array<ABExperimentData?> = arrayOfNulls(size)
        }
    }
}
