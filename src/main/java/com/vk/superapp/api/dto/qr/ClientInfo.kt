package com.vk.superapp.api.dto.qr

import com.vk.superapp.api.dto.auth.VkAuthAppScope
import org.json.JSONObject

/**
 * The app and place a QR code sign-in comes from, and what the app asks: its id, icon, whether
 * it is VK's own, its scopes and its terms links.
 */
data class ClientInfo(
    val clientName: String?,
    val location: String?,
    val ip: String?,
    val clientId: Int? = null,
    val clientIconUrl: String? = null,
    val isOfficialClient: Boolean = false,
    val scopeList: List<VkAuthAppScope>? = null,
    val termsLink: List<TermsLinksResponse>? = null
) {
    companion object {
        fun parse(json: JSONObject): ClientInfo = ClientInfo(
            clientName = json.optString("app_name").takeIf { it.isNotEmpty() },
            location = json.optString("location").takeIf { it.isNotEmpty() },
            ip = json.optString("ip").takeIf { it.isNotEmpty() },
            clientId = json.optInt("client_id").takeIf { it != 0 },
            clientIconUrl = json.optString("client_icon").takeIf { it.isNotEmpty() },
            isOfficialClient = json.optBoolean("is_official_client"),
            scopeList = json.optJSONArray("scopes")?.let { a -> List(a.length()) { VkAuthAppScope.parse(a.getJSONObject(it)) } },
            termsLink = json.optJSONArray("terms_links")?.let { a -> List(a.length()) { TermsLinksResponse.parse(a.getJSONObject(it)) } }
        )
    }
}
