package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import kotlinx.parcelize.Parcelize

/**
 * The content of a catalog section, of the kind its "type" names.
 */
sealed class AppsMiniappsCatalogItemPayloadDto : Parcelable {

    @Parcelize
    data class AppsMiniappsCatalogItemPayloadAppPaginatedDto(
        @SerializedName("rows_count")
        val rowsCount: Int,
        @SerializedName("items")
        val items: List<AppsMiniappsCatalogCustomItemDto>,
        @SerializedName("section_id")
        val sectionId: String? = null
    ) : AppsMiniappsCatalogItemPayloadDto()

    @Parcelize
    data class AppsMiniappsCatalogItemPayloadCardDto(
        @SerializedName("app")
        val app: AppsMiniappsCatalogAppDto,
        @SerializedName("background_image")
        val backgroundImage: AppsMiniappsCatalogItemLogoDto,
        @SerializedName("background_color")
        val backgroundColor: List<String>,
        @SerializedName("title")
        val title: AppsMiniappsCatalogItemTextDto? = null,
        @SerializedName("subtitle")
        val subtitle: AppsMiniappsCatalogItemTextDto? = null,
        @SerializedName("panel")
        val panel: AppsMiniappsCatalogItemPayloadCardPanelDto? = null
    ) : AppsMiniappsCatalogItemPayloadDto()

    @Parcelize
    data class AppsMiniappsCatalogItemPayloadCardsDto(
        @SerializedName("items")
        val items: List<com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadCardDto>
    ) : AppsMiniappsCatalogItemPayloadDto()

    @Parcelize
    data class AppsMiniappsCatalogItemPayloadListDto(
        @SerializedName("items")
        val items: List<AppsMiniappsCatalogItemPayloadListItemDto>
    ) : AppsMiniappsCatalogItemPayloadDto()

    @Parcelize
    data class AppsMiniappsCatalogItemPayloadAppsDto(
        @SerializedName("apps")
        val apps: List<AppsMiniappsCatalogAppDto>,
        @SerializedName("section_id")
        val sectionId: String? = null
    ) : AppsMiniappsCatalogItemPayloadDto()

    /**
     * Picks the payload's class by its "type"; an unknown type gives null, and the section is
     * left out.
     */
    class Deserializer : JsonDeserializer<AppsMiniappsCatalogItemPayloadDto?> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AppsMiniappsCatalogItemPayloadDto? {
            val type = when (json.asJsonObject["type"]?.asString) {
                "apps_paginated" -> AppsMiniappsCatalogItemPayloadAppPaginatedDto::class.java
                "app_card" -> AppsMiniappsCatalogItemPayloadCardDto::class.java
                "app_cards" -> AppsMiniappsCatalogItemPayloadCardsDto::class.java
                "categories_list" -> AppsMiniappsCatalogItemPayloadListDto::class.java
                "apps_horizontal_list" -> AppsMiniappsCatalogItemPayloadAppsDto::class.java
                else -> return null
            }
            return context.deserialize(json, type)
        }
    }
}
