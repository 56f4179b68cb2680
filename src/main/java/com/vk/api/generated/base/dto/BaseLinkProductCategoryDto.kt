/*
 * Models a product category that arrives in JSON either as an object or as a bare string, and lets
 * each form travel through an Android Parcel. The Deserializer picks the subclass from the shape
 * of the JSON. Each subclass writes its own fields, and its CREATOR reads them back in the same
 * order. A nullable field is preceded by an int marker, with 0 for null, so the reader knows
 * whether a value follows.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import parcelhelpers.BooleanParcelWriter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

sealed class BaseLinkProductCategoryDto : Parcelable {
    class Deserializer : JsonDeserializer<BaseLinkProductCategoryDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext,
        ): BaseLinkProductCategoryDto {
            // An object is handed back to Gson as MarketMarketCategoryNestedDto. Any other element
            // is read as a primitive, so "shoes" becomes StringWrapper("shoes"). A number or
            // boolean ends in error, and arrays and JSON null throw when read as a primitive.
            return when {
                json.isJsonObject -> context.deserialize<com.vk.api.generated.base.dto.BaseLinkProductCategoryDto>(json,
                        MarketMarketCategoryNestedDto::class.java)
                else -> {
                    json.asJsonPrimitive.let { jsonPrimitive ->
                        when {
                            jsonPrimitive.isString -> BaseLinkProductCategoryDto.StringWrapper(
                            jsonPrimitive.asString
                            )
                            else -> error("no primitive mapping")
                        }
                    }
                }
            }
        }
    }

    /**
     * @param id - ID-номер категории
     * @param name - Название категории
     */
    data class MarketMarketCategoryNestedDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("is_v2")
        val isV2: Boolean? = null,
        @SerializedName("parent")
        val parent: com.vk.api.generated.market.dto.MarketMarketCategoryNestedDto? = null,
    ) : com.vk.api.generated.base.dto.BaseLinkProductCategoryDto() {
        override
        fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            when {
                // A 0 marker means null; a present value goes through BooleanParcelWriter with
                // marker 1, and createFromParcel then reads a second int for the value.
                isV2 == null -> dest.writeInt(0)
                else -> {
                    BooleanParcelWriter.write(dest, 1, isV2)
                }
            }
            when {
                // Parent uses the same marker scheme: 1 is followed by the nested parent's own
                // fields, written by its writeToParcel.
                parent == null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    parent.writeToParcel(dest, flags)
                }
            }
        }

        override
        fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MarketMarketCategoryNestedDto> {
            override
            fun createFromParcel(parcel: Parcel): MarketMarketCategoryNestedDto {
                return MarketMarketCategoryNestedDto(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                isV2 = when(parcel.readInt()) {
                    0 -> null
                    else -> {
                        when(parcel.readInt()) {
                            0 -> false
                            else -> true
                        }
                    }
                },
                parent = when(parcel.readInt()) {
                    0 -> null
                    else -> com.vk.api.generated.market.dto.MarketMarketCategoryNestedDto.CREATOR.createFromParcel(parcel)
                }
                )
            }

            override
            fun newArray(size: Int): Array<MarketMarketCategoryNestedDto?> = arrayOfNulls(size)
        }
    }

    class StringWrapper(
        val value: String,
    ) : com.vk.api.generated.base.dto.BaseLinkProductCategoryDto() {
        override
        fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the string is written, with no marker. The !! in createFromParcel holds because
            // value cannot be null.
            dest.writeString(value)
        }

        override
        fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StringWrapper> {
            override
            fun createFromParcel(parcel: Parcel): StringWrapper {
                return StringWrapper(
                value = parcel.readString()!!
                )
            }

            override
            fun newArray(size: Int): Array<StringWrapper?> = arrayOfNulls(size)
        }
    }
}
