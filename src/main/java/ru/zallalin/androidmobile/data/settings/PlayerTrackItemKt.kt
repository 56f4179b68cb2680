/*
 * Kotlin extension helpers over PlayerTrackItem lists and player entities. They move the single
 * selected flag, pick the selected item, and convert ExoPlayer formats, player qualities and
 * subtitles into track items or their ids.
 */
@file:JvmName("PlayerTrackItemKt")

package ru.zallalin.androidmobile.data.settings

import com.google.android.exoplayer2.Format
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

/**
 * Only the first selected item is cleared, so at most one earlier selection is removed. If no id
 * matches, the list is left with nothing selected. A null id matches items whose id is null.
 */
fun List<PlayerTrackItem>.setSelectedId(id: String?) {
    this.firstOrNull { it.selected }?.selected = false
    this.firstOrNull { it.id == id }?.selected = true
}

/**
 * Items built without a Format have a null format, so a null language selects the first such item.
 */
fun List<PlayerTrackItem>.setSelectedFormatLanguage(language: String?) {
    this.firstOrNull { it.selected }?.selected = false
    this.firstOrNull { it.format?.language == language }?.selected = true
}

fun List<PlayerTrackItem>.getSelected(): PlayerTrackItem? {
    // A list with exactly one item returns it even when it is not marked as selected.
    return if (size == 1) get(0) else firstOrNull { it.selected }
}

/**
 * Formats with a positive height are treated as video and reported by their VideoTrackItem
 * subtitle. All others report their language.
 */
fun Format.getSubTitle(): String? {
    return if (height > 0) {
        VideoTrackItem.getItemByHeight(height).subtitle
    } else {
        language
    }
}

/**
 * The id is the VideoTrackItem subtitle, the same field getSubTitle reports for a video Format.
 */
fun Quality.toPlayerTrackItem(): PlayerTrackItem {
    val quality = VideoTrackItem.getItemByValvoroQuality(this)
    val subtitle = quality.subtitle
    val title = localizationHelper.getStringByResId(quality.titleResId).orEmpty()
    val icon = quality.iconResId
    return PlayerTrackItem(
        id = subtitle,
        type = PlayerTrackItem.Type.VIDEO,
        title = title,
        iconResId = icon
    )
}

/**
 * The raw subtitle label is used as the id. The title is empty when the label is not a known
 * localization code.
 */
fun Subtitle.toPlayerTrackItem(): PlayerTrackItem {
    val id = label
    val name = LocalizationHelper.LocalizationLanguage.findByCode(label)
    val title = name?.title.orEmpty()
    return PlayerTrackItem(
        id = id,
        type = PlayerTrackItem.Type.SUBTITLE,
        title = title,
        iconResId = null
    )
}
