package com.vk.superapp.api.dto.app.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A text of a catalog section and the colours it is drawn in.
 */
@Parcelize
data class SectionTitle(val text: String, val colors: List<Int>?) : Parcelable
