package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.catalog.SectionAppItem
import com.vk.superapp.api.dto.app.catalog.SectionTitle
import kotlinx.parcelize.Parcelize

/**
 * A large card showing one app over a picture, with an optional panel below it.
 */
@Parcelize
data class AppCard(
    val app: SectionAppItem,
    val backgroundImage: WebImage,
    val colors: List<Int>,
    val title: SectionTitle?,
    val subtitle: SectionTitle?,
    val panel: Panel?,
    val trackcode: String
) : Parcelable {

    @Parcelize
    data class Panel(
        val title: SectionTitle,
        val subtitle: SectionTitle,
        val colors: List<Int>,
        val arrowColors: List<Int>
    ) : Parcelable
}
