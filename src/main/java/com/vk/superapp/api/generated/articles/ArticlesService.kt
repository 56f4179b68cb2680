/*
 * Builds request objects for the "articles.getByLink" API method and turns their JSON replies into
 * DTOs. Each interface method creates an InternalApiMethodCall that holds the method name and a
 * reference to a private parser, then adds parameters to it. The parser runs later on the reply
 * and unwraps the response from a RootResponseDto. The two methods differ only in how "extended"
 * is set, and that choice decides which DTO comes back.
 */
package com.vk.superapp.api.generated.articles

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.articles.dto.ArticlesGetByLinkExtendedResponseDto
import com.vk.api.generated.articles.dto.ArticlesGetByLinkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

interface ArticlesService {
    fun articlesGetByLink(
        links: List<String>,
        fields: List<String>? = null,
        editMode: Boolean? = null,
        extended: Boolean? = null
    ): ApiMethodCall<ArticlesGetByLinkResponseDto> {
        return InternalApiMethodCall("articles.getByLink", ::parseArticlesGetByLinkResponse).apply {
            addParam("links", links)
            // A null optional argument adds no parameter, so only the arguments the caller gave
            // are sent.
            fields?.let { addParam("fields", it) }
            editMode?.let { addParam("edit_mode", it) }
            extended?.let { addParam("extended", it) }
        }
    }

    fun articlesGetByLinkExtended(
        links: List<String>,
        fields: List<String>? = null,
        editMode: Boolean? = null
    ): ApiMethodCall<ArticlesGetByLinkExtendedResponseDto> {
        return InternalApiMethodCall("articles.getByLink", ::parseArticlesGetByLinkExtendedResponse).apply {
            addParam("links", links)
            fields?.let { addParam("fields", it) }
            editMode?.let { addParam("edit_mode", it) }
            // Extended is always sent as true, so the reply has the shape the extended parser
            // expects.
            addParam("extended", true)
        }
    }
}

private fun parseArticlesGetByLinkResponse(reader: JsonReader): ArticlesGetByLinkResponseDto {
    // The generic root type is built at runtime so that Gson knows which DTO sits inside the
    // wrapper.
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java, ArticlesGetByLinkResponseDto::class.java).type
    return (GsonHolder.gson.fromJson<Any>(reader, rootType) as RootResponseDto<ArticlesGetByLinkResponseDto>).response
}

private fun parseArticlesGetByLinkExtendedResponse(reader: JsonReader): ArticlesGetByLinkExtendedResponseDto {
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java, ArticlesGetByLinkExtendedResponseDto::class.java).type
    return (GsonHolder.gson.fromJson<Any>(reader, rootType) as RootResponseDto<ArticlesGetByLinkExtendedResponseDto>).response
}
