/*
 * Reverse-geocodes a query by building GET parameters on the version's endpoint URL. A width is
 * added only for the V1 Overall endpoint. The request is sent through CustomApiRequest, and the
 * JSON body is parsed with the shared gson into GeoCodingResponseV1. The API key, limit, language
 * and format=json are always sent; q and fields are sent only when non-empty. Unlike
 * DirectGeoCoding, the query is sent without character filtering.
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
 * Метод для получения данных о географическом объекте по его координатам.
 */
internal class ReverseGeoCoding(
    private val version: GeoServicesMethodVersion.ReverseGeoCodingVersion,
    private val query: String,
    private val coderExtra: GeoCoderExtra
) : ApiCommand<GeoCodingResponse>() {

    override fun onExecute(manager: VKApiManager): GeoCodingResponse {
        val uriBuilder = Uri.parse(GeoServicesEndpointer.getUrlFor(version)).buildUpon()
        uriBuilder.appendQueryParameter("api_key", GeoServicesConfig.apiKey)
        uriBuilder.appendQueryParameter("limit", coderExtra.limit.toString())
        uriBuilder.appendQueryParameter("lang", coderExtra.lang)
        uriBuilder.appendQueryParameter("format", "json")
        // Only the V1 version is matched. Its Overall endpoint adds width, so width 100 gives
        // &width=100, while every other V1 endpoint leaves the URL unchanged.
        when (val requestType = version) {
            is GeoServicesMethodVersion.ReverseGeoCodingVersion.V1 -> {
                when (val requestEndpoint = requestType.requestType) {
                    is GeoServicesMethodVersion.ReverseGeoCodingVersion.V1.RequestEndpoint.Overall -> {
                        uriBuilder.appendQueryParameter("width", requestEndpoint.width.toString())
                    }
                    else -> Unit
                }
            }
        }
        // An empty query sends no q parameter.
        if (query.isNotEmpty()) {
            uriBuilder.appendQueryParameter("q", query)
        }
        if (coderExtra.fields.isNotEmpty()) {
            // Each field is mapped through FieldNameMapper, and the resulting names are joined
            // with commas into one value.
            uriBuilder.appendQueryParameter("fields", coderExtra.fields.joinToString(",", transform = { FieldNameMapper.toFieldName(it) }))
        }
        // The !! throws NullPointerException when the response has no body.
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
