package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * apps.get: one app by its id.
 */
class AppsGet(appId: Long, ref: String?) : WebApiRequest<WebApiApplication>("apps.get") {
    init {
        param("app_id", appId)
        param("ref", ref)
    }

    override fun parse(responseJson: JSONObject): WebApiApplication =
        WebApiApplication.parse(responseJson.getJSONObject("response").getJSONArray("items").getJSONObject(0))
}
