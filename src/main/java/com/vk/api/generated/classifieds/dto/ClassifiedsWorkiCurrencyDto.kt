/*
 * Describes a currency with a numeric id, a required name and an optional symbol. Gson decodes it
 * from JSON, and it is carried as a Parcelable. Both parcel methods use the order id, name,
 * symbol.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassifiedsWorkiCurrencyDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("symbol")
    val symbol: String? = null,
) : Parcelable {
    /**
     * Only name is forced with !!. The symbol read may return null, which matches its nullable
     * default.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
            )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // writeString accepts null, so a missing symbol is written as null and restored as null by
        // the constructor.
        dest.writeString(symbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ClassifiedsWorkiCurrencyDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiCurrencyDto {
            return ClassifiedsWorkiCurrencyDto(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedsWorkiCurrencyDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiCurrencyDto> = Creator()
    }
}
