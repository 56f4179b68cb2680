/*
 * Geocodes a free-text query. The query is stripped of unsupported characters and turned into GET
 * parameters on the endpoint URL chosen by the version. The request is sent through
 * CustomApiRequest, and the JSON body is parsed with the shared GeoServicesUtil gson into
 * GeoCodingResponseV1. The API key, limit and language are always sent; q and fields are sent only
 * when non-empty.
 */
package com.vk.superapp.api.internal.requests.geo.coder

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesEndpointer
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.GeoServicesUtil
import com.vk.superapp.api.dto.geo.coder.GeoCoderExtra
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponse
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponseV1
import com.vk.superapp.api.internal.requests.common.CustomApiRequest

/**
 * Метод позволяет получить данные о географическом объекте по его текстовому описанию.
 */
internal class DirectGeoCoding(
    private val version: GeoServicesMethodVersion.DirectGeoCodingVersion,
    private val query: String,
    private val coderExtra: GeoCoderExtra
) : ApiCommand<GeoCodingResponse>() {

    // Всё, кроме букв, цифр, пунктуации и разделителей, удаляется из запроса
    private val unsupportedCharsRegex = "[^\\p{L}\\p{N}\\p{P}\\p{Z}]".toRegex()

    override fun onExecute(manager: VKApiManager): GeoCodingResponse {
        // The local value shadows the property, so every later use of query here sees the filtered
        // text. For example, "Cafe ☕ 5" becomes "Cafe  5", and a query made only of symbols
        // becomes empty.
        val query = query.replace(unsupportedCharsRegex, "")
        val uriBuilder = Uri.parse(GeoServicesEndpointer.getUrlFor(version)).buildUpon()
        uriBuilder.appendQueryParameter("api_key", GeoServicesConfig.apiKey)
        uriBuilder.appendQueryParameter("limit", coderExtra.limit.toString())
        uriBuilder.appendQueryParameter("lang", coderExtra.lang)
        // When filtering leaves the query empty, no q parameter is sent at all, rather than an
        // empty one.
        if (query.isNotEmpty()) {
            uriBuilder.appendQueryParameter("q", query)
        }
        if (coderExtra.fields.isNotEmpty()) {
            uriBuilder.appendQueryParameter("fields", coderExtra.fields.joinToString(",", transform = { FieldNameMapper.toFieldName(it) }))
        }
        // A null response body makes the !! throw NullPointerException instead of returning a
        // value.
        return CustomApiRequest.Builder
            .fromUrl(uriBuilder.toString())
            .withMethod(CustomApiRequest.RequestMethod.GET)
            .build()
            .toResponse()
            .body()!!
            .string()
            .let { GeoServicesUtil.gson.fromJson(it, GeoCodingResponseV1::class.java) }
    }
}
