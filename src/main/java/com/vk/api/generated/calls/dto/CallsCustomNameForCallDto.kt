/*
 * Holds a call id and a display name, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. The private Parcel constructor reads fields
 * in the same order writeToParcel writes them: callId, then name.
 */
package com.vk.api.generated.calls.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CallsCustomNameForCallDto(
    @SerializedName("call_id")
    val callId: String,
    @SerializedName("name")
    val name: String,
) : Parcelable {
    /**
     * Both reads use !!, so a null string in the parcel throws instead of building an object with
     * a null field.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readString()!!,
                parcel.readString()!!,
            )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callId)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CallsCustomNameForCallDto> {
        override fun createFromParcel(parcel: Parcel): CallsCustomNameForCallDto {
            return CallsCustomNameForCallDto(parcel)
        }

        override fun newArray(size: Int): Array<CallsCustomNameForCallDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallsCustomNameForCallDto> = Creator()
    }
}
