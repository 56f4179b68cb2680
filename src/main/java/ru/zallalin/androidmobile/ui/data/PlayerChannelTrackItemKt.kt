/*
 * Extension helpers that link track items to selection state and to the external Quality and
 * Subtitle entities. Selection is kept as a flag on items of a list; setSelectedId changes it and
 * getSelected reads the first flagged item. Quality values convert both to video items and back.
 */
package ru.zallalin.androidmobile.ui.data

import com.google.android.exoplayer2.Format
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

/**
 * Mutates the items in place and handles only the first match on each step. An id that matches
 * nothing leaves no item selected, and a null id selects an item whose id is null.
 */
fun List<PlayerChannelTrackItem>.setSelectedId(id: String?) {
    this.find { it.selected }?.selected = false
    this.find { it.id == id }?.selected = true
}

fun List<PlayerChannelTrackItem>.getSelected() = find { it.selected }

/**
 * Formats with a positive height get their quality subtitle; others get their language, which may
 * be null.
 */
fun Format.getSubTitle() = if (this.height > 0) {
    VideoTrackItem.getItemByHeight(this.height).subtitle
} else {
    this.language
}

fun Quality.toPlayerChannelTrackItem(): PlayerChannelTrackItem {
    val item = VideoTrackItem.getItemByValvoroQuality(this)
    return PlayerChannelTrackItem(
        id = item.subtitle,
        type = PlayerChannelTrackItem.Type.VIDEO,
        title = localizationHelper.getString(item.titleResId),
        iconResId = item.iconResId
    )
}

/**
 * An unknown language code gives an empty title rather than a fallback.
 */
fun Subtitle.toPlayerChannelTrackItem(): PlayerChannelTrackItem {
    val subtitleLang = label
    return PlayerChannelTrackItem(
        id = subtitleLang,
        type = PlayerChannelTrackItem.Type.SUBTITLE,
        title = LocalizationHelper.LocalizationLanguage.findByCode(subtitleLang)?.title ?: "",
        iconResId = null
    )
}

fun VideoTrackItem.getValvoroQualityItem(): Quality = when (this) {
    VideoTrackItem.AUTO -> Quality.Auto
    VideoTrackItem.SD -> Quality.Low
    VideoTrackItem.HD -> Quality.Middle
    VideoTrackItem.FULL_HD -> Quality.High
    else -> Quality.Auto
}
