/*
 * Requests directions by serializing the whole DirectionsRequest to JSON and sending it as the
 * json query parameter of a GET to the version's endpoint. The response body is then parsed with
 * the shared gson into DirectionsResponse. The API key is placed both inside the serialized
 * request and as a separate api_key parameter.
 */
package com.vk.superapp.api.internal.requests.geo.directions

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesEndpointer
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.GeoServicesUtil
import com.vk.superapp.api.dto.geo.directions.DirectionsRequest
import com.vk.superapp.api.dto.geo.directions.DirectionsResponse
import com.vk.superapp.api.internal.requests.common.CustomApiRequest

internal class GetDirections(
    private val directionsRequest: DirectionsRequest,
    private val version: GeoServicesMethodVersion.DirectionsVersion
) : ApiCommand<DirectionsResponse>() {

    override fun onExecute(manager: VKApiManager): DirectionsResponse {
        // The key must be set before toJson runs. Otherwise the serialized json parameter would
        // carry whatever apiKey the caller's directionParams held.
        val requestWithApiKey = directionsRequest.copy(
            directionParams = directionsRequest.directionParams.copy(apiKey = GeoServicesConfig.apiKey)
        )
        return GeoServicesUtil.gson.toJson(requestWithApiKey)
            .let { rawBody ->
                Uri.parse(GeoServicesEndpointer.getUrlFor(version))
                    .buildUpon()
                    .appendQueryParameter("api_key", requestWithApiKey.directionParams.apiKey)
                    .appendQueryParameter("json", rawBody)
                    .toString()
            }
            .let { url ->
                CustomApiRequest.Builder
                    .fromUrl(url)
                    .withMethod(CustomApiRequest.RequestMethod.GET)
                    .build()
                    .toResponse()
                    .body()!!
                    .string()
            }
            .let { GeoServicesUtil.gson.fromJson(it, DirectionsResponse::class.java) }
    }
}
