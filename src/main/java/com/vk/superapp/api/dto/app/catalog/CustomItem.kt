package com.vk.superapp.api.dto.app.catalog

import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.widgets.actions.WebAction
import kotlinx.parcelize.Parcelize

/**
 * A tile of a paginated section: its picture, colours and what it opens.
 */
@Parcelize
data class CustomItem(
    val uid: String,
    val name: String,
    val iconColors: List<Int>,
    val backgroundColors: List<Int>,
    val iconColor: List<Int>,
    val titleColor: List<Int>,
    val title: String,
    val icons: WebImage,
    val action: WebAction,
    val badgeInfo: BadgeInfo?,
    val trackCode: String
) : Parcelable
