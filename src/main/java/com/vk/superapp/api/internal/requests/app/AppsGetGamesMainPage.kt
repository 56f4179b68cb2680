package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * apps.getGamesCatalog: the sections of the games catalog's main page.
 */
class AppsGetGamesMainPage : WebApiRequest<GamesPage>("apps.getGamesCatalog") {

    override fun parse(responseJson: JSONObject): GamesPage {
        val sections = responseJson.getJSONObject("response").optJSONArray("sections")
        return GamesPage((0 until (sections?.length() ?: 0)).map { index ->
            val section = sections!!.getJSONObject(index)
            val items = section.optJSONArray("items")
            AppsSection(
                id = section.optString("id"),
                apps = (0 until (items?.length() ?: 0)).map { WebApiApplication.parse(items!!.getJSONObject(it)) },
                title = section.optString("title"),
                count = section.optInt("count"),
                viewType = AppsSection.ViewType.LIST_SIMPLE
            )
        })
    }
}
