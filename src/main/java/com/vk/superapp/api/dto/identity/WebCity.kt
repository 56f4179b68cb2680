package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A city or a country, by id and name; a city may name its area and region and be marked important
 * (the search shows those in bold).
 */
@Parcelize
data class WebCity(
    @JvmField var id: Int = 0,
    @JvmField var title: String = "",
    @JvmField var area: String? = null,
    @JvmField var region: String? = null,
    @JvmField var important: Boolean = false,
) : Parcelable
