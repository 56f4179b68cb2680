package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A city or a country, by id and name.
 */
@Parcelize
data class WebCity(val id: Int, val title: String) : Parcelable
