package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import kotlinx.parcelize.Parcelize

/**
 * What a section's footer shows, of the kind its "type" names.
 */
sealed class ExploreWidgetsBaseFooterPayloadDto : Parcelable {

    @Parcelize
    data class ExploreWidgetsUserStackDto(
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("items")
        val items: List<ExploreWidgetsUserStackItemDto>
    ) : ExploreWidgetsBaseFooterPayloadDto()

    /**
     * A user stack is the one payload there is; any other type gives null.
     */
    class Deserializer : JsonDeserializer<ExploreWidgetsBaseFooterPayloadDto?> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): ExploreWidgetsBaseFooterPayloadDto? =
            when (json.asJsonObject["type"]?.asString) {
                "user_stack" -> context.deserialize(json, ExploreWidgetsUserStackDto::class.java)
                else -> null
            }
    }
}
