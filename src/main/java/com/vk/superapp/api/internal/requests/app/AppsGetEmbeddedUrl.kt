package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * apps.getEmbeddedUrl: the signed address an app opens at for [url].
 */
class AppsGetEmbeddedUrl(app: Long, url: String, ref: String?) : WebApiRequest<WebAppEmbeddedUrl>("apps.getEmbeddedUrl") {
    init {
        param("app_id", app)
        param("url", url)
        param("ref", ref)
    }

    override fun parse(responseJson: JSONObject): WebAppEmbeddedUrl =
        WebAppEmbeddedUrl.parse(responseJson.getJSONObject("response"))
}
