package com.vk.superapp.api.internal.requests.utils

import com.vk.superapp.api.dto.utils.ResolveScreenNameResult
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * utils.resolveScreenName: what a short name stands for.
 */
class UtilsResolveScreenName(screenName: String) : WebApiRequest<ResolveScreenNameResult>("utils.resolveScreenName") {
    init {
        param("screen_name", screenName)
    }

    override fun parse(responseJson: JSONObject): ResolveScreenNameResult =
        ResolveScreenNameResult.parse(responseJson.getJSONObject("response"))
}
