/*
 * Builds a reachability matrix request. The ReachabilityMatrixRequest gets the configured API key
 * in its params and is serialized to JSON with the shared gson. It is then sent as the json query
 * parameter of a GET to the version's endpoint, together with api_key. The response body is parsed
 * into ReachabilityMatrixResponse.
 */
package com.vk.superapp.api.internal.requests.geo.matrix

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesEndpointer
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.GeoServicesUtil
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixRequest
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixResponse
import com.vk.superapp.api.internal.requests.common.CustomApiRequest

/**
 * Запрос на построение матрицы достижимости между заданными точками.
 */
internal class CreateReachabilityMatrix(
    private val reachabilityMatrixRequest: ReachabilityMatrixRequest,
    private val version: GeoServicesMethodVersion.ReachabilityMatrixVersion
) : ApiCommand<ReachabilityMatrixResponse>() {

    override fun onExecute(manager: VKApiManager): ReachabilityMatrixResponse {
        // The key is copied into params before serialization, so the json parameter contains the
        // same key that is sent as api_key.
        val requestWithApiKey = reachabilityMatrixRequest.copy(
            params = reachabilityMatrixRequest.params.copy(apiKey = GeoServicesConfig.apiKey)
        )
        return GeoServicesUtil.gson.toJson(requestWithApiKey)
            .let { rawBody ->
                Uri.parse(GeoServicesEndpointer.getUrlFor(version))
                    .buildUpon()
                    .appendQueryParameter("api_key", requestWithApiKey.params.apiKey)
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
            .let { GeoServicesUtil.gson.fromJson(it, ReachabilityMatrixResponse::class.java) }
    }
}
