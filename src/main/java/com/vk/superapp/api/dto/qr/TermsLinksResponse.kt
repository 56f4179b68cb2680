package com.vk.superapp.api.dto.qr

import org.json.JSONObject

/**
 * Dto object which contains an url and a name of terms description
 */
data class TermsLinksResponse(val name: String, val url: String) {

    companion object {
        /**
         * Missing keys become empty strings, not null. The url is read from the "uri" key.
         */
        fun parse(json: JSONObject): TermsLinksResponse = TermsLinksResponse(
            name = json.optString("name"),
            url = json.optString("uri")
        )
    }

}
