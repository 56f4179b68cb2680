package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadDto
import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterPayloadDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.uxpolls.dto.UxpollsQuestionDto
import com.vk.dto.common.id.UserId

/**
 * The one Gson the generated services parse responses with: ids as plain numbers, and the sealed
 * DTOs through their own deserializers.
 */
object GsonHolder {
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(UserId::class.java, UserId.GsonAdapter())
            .registerTypeAdapter(BaseLinkProductCategoryDto::class.java, BaseLinkProductCategoryDto.Deserializer())
            .registerTypeAdapter(UxpollsQuestionDto::class.java, UxpollsQuestionDto.Deserializer())
            .registerTypeAdapter(SuperAppUniversalWidgetActionDto::class.java, SuperAppUniversalWidgetActionDto.Deserializer())
            .registerTypeAdapter(AppsMiniappsCatalogItemPayloadDto::class.java, AppsMiniappsCatalogItemPayloadDto.Deserializer())
            .registerTypeAdapter(ExploreWidgetsBaseFooterPayloadDto::class.java, ExploreWidgetsBaseFooterPayloadDto.Deserializer())
            .create()
    }
}
