package com.vk.auth.ui.consent

import android.os.Parcelable
import com.vk.auth.main.TermsLink
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import kotlinx.parcelize.Parcelize

/**
 * What the consent screen shows of an app: its id, title and icon, the scopes it asks for and its
 * legal links.
 */
@Parcelize
data class ConsentScreenInfo(
    val clientId: Int?,
    val appTitle: String,
    val iconUrl: String,
    val scopeList: List<VkAuthAppScope>?,
    val links: List<TermsLink>
) : Parcelable
