/*
 * Builds lists of selectable player tracks from an ExoPlayer DefaultTrackSelector and applies a
 * chosen track back to it. It also reads and writes the video scale mode in shared preferences.
 * getTrackItemsByType reads the current mapped track info for one track type, keeps supported
 * formats, adds generated auto, disabled or empty items and picks a selected id. changeTrack takes
 * one of those items and rewrites the selector parameters by matching the item id against format
 * ids. Both return without effect when no mapped track info exists yet.
 */
package ru.zallalin.androidmobile.helpers

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.setSelectedId

object PlayerHelper {
    fun setVideoScaleMode(value: Int) {
        sharedPrefs.videoScaleMode = value
    }
    fun getVideoScaleMode() = sharedPrefs.videoScaleMode

    /**
     * Returns an empty list when mapped info is missing or no renderer has the requested type;
     * only the first renderer of that type is read.
     */
    fun DefaultTrackSelector.getTrackItemsByType(type: Int): List<PlayerTrackItem> {
        // Only the first preferred language counts, and only audio and text have one; video always
        // gets null here.
        val defaultLanguage = when (type) {
            C.TRACK_TYPE_AUDIO -> parameters.preferredAudioLanguages.firstOrNull()
            C.TRACK_TYPE_TEXT -> parameters.preferredTextLanguages.firstOrNull()
            else -> null
        }

        val trackInfo = currentMappedTrackInfo ?: return emptyList()
        (0 until trackInfo.rendererCount).find { trackInfo.getRendererType(it) == type }?.let { renderIndex ->
            val trackGroups = trackInfo.getTrackGroups(renderIndex)
            var defaultFormat: Format? = null
            val formats = mutableListOf<Format>()
            var languageTrackId: String? = null

            (0 until trackGroups.length).forEach { groupIndex ->
                val trackGroup = trackGroups[groupIndex]
                (0 until trackGroup.length).forEach { trackIndex ->
                    if (trackInfo.getTrackSupport(renderIndex, groupIndex, trackIndex) == C.FORMAT_HANDLED) {
                        val format = trackGroup.getFormat(trackIndex)
                        // Any nonzero selection flag marks a default format, and if several are
                        // flagged the last one scanned wins.
                        if (format.selectionFlags > 0) {
                            defaultFormat = format
                        }
                        if (type == C.TRACK_TYPE_VIDEO) {
                            // добавляем дорожки только с высотой от 480 и известной частотой кадров
                            if (format.frameRate > 0 && format.height >= PlayerTrackItem.MIN_SUPPORTED_HEIGHT) {
                                formats.add(format)
                            }
                        } else {
                            // return@forEach skips just this track index, so a text track whose
                            // mime type does not start with "text" is left out while the scan goes
                            // on.
                            if (type == C.TRACK_TYPE_TEXT && trackGroup.getFormat(trackIndex).sampleMimeType?.startsWith("text") != true) return@forEach
                            // When several tracks share the preferred language, the last one
                            // scanned wins.
                            if (defaultLanguage == format.language) languageTrackId = format.id
                            formats.add(format)
                        }
                    }
                }
            }
            // Sorting puts the tallest first, e.g. heights 480, 1080, 720 become 1080, 720, 480.
            if (type == C.TRACK_TYPE_VIDEO && formats.size > 1) formats.sortByDescending { format -> format.height }

            val isDisabled = getParameters().disabledTrackTypes.contains(type)
            val hasOverride = getParameters().hasSelectionOverride(renderIndex, trackGroups)
            // изначально выбрана дорожка из текущего override (если он есть)
            var selectedId = getParameters().getSelectionOverride(renderIndex, trackGroups)?.let { override -> trackGroups.get(override.groupIndex).takeIf { it.length > 0 }?.getFormat(override.tracks[0])?.id }

            // Items are built in the same order as formats, so the generated items added below
            // always come last.
            val trackData = formats.map { PlayerTrackItem(format = it, trackType = trackInfo.getRendererType(renderIndex)) }.toMutableList()
            when (type) {
                // для видео в трек-лист добавляем Трек (сгенерированный) "авто" - если доступно больше одного трека
                C.TRACK_TYPE_VIDEO -> {
                    val autoTrack = PlayerTrackItem.buildVideoAutoItem()
                    if (trackData.size > 1) {
                        trackData.add(autoTrack)
                    }
                    if (!hasOverride) {
                        // With no override the selection points at the auto item, whether or not
                        // it was added to the list.
                        selectedId = autoTrack.id
                    }
                }
                // при отсутствии/галке-игоре - добавляем пустую дорожку
                C.TRACK_TYPE_TEXT -> {
                    if (trackData.size > 0) {
                        val disabledItem = PlayerTrackItem.buildDisabledItem(PlayerTrackItem.Type.SUBTITLE)
                        trackData.add(disabledItem)
                        // Selection order for subtitles is the existing override, then the
                        // preferred-language track, then the disabled item.
                        if (!hasOverride && selectedId == null) {
                            selectedId = languageTrackId ?: disabledItem.id
                        }
                        // A disabled text track type replaces any earlier choice with the disabled
                        // item.
                        if (isDisabled) {
                            selectedId = disabledItem.id
                        }
                    } else {
                        // With no text tracks the list holds only the empty item, which is also
                        // selected.
                        val emptyItem = PlayerTrackItem.buildEmptyItem(PlayerTrackItem.Type.SUBTITLE)
                        trackData.add(emptyItem)
                        selectedId = emptyItem.id
                    }
                }
                else -> {
                    if (!hasOverride && selectedId == null) {
                        // Fallback order is preferred language, flagged default, then first item;
                        // it stays null when the list is empty.
                        selectedId = languageTrackId ?: defaultFormat?.id ?: trackData.firstOrNull()?.id
                    }
                }
            }

            trackData.setSelectedId(selectedId)

            return trackData
        }

        return emptyList()
    }

    // при выборе дорожки - меняем параметры трек-селектора (переданный в фун-ю)
    fun DefaultTrackSelector.changeTrack(item: PlayerTrackItem?) {
        if (item == null) return
        val trackParam = buildUponParameters()
        val trackInfo = currentMappedTrackInfo ?: return

        // находим - для нужного типа (аудио/видео/субтитры) дорожку в параметрах и заменяем выбор (через ParametersBuilder)
        for (index in 0 until trackInfo.rendererCount) {
            // Every renderer of the item's type is updated, not only the first, and all share one
            // parameters builder.
            if (trackInfo.getRendererType(index) == item.type.renderType) {
                // Overrides are cleared first so "AUTO" leaves adaptive selection; the type is
                // disabled only for "DISABLED" and re-enabled for any other id.
                trackParam.clearSelectionOverrides(index).setTrackTypeDisabled(item.type.renderType, item.id == "DISABLED")
                if (item.id != "AUTO" && item.id != "DISABLED") {
                    val groups = trackInfo.getTrackGroups(index)
                    var groupIndex = -1
                    var trackIndex = -1
                    for (gIndex in 0 until groups.length) {
                        val group = groups[gIndex]
                        for (tIndex in 0 until group.length) {
                            if (group.getFormat(tIndex).id == item.id) {
                                groupIndex = gIndex
                                trackIndex = tIndex
                                break
                            }
                        }
                        if (groupIndex != -1) break
                    }
                    // If no format id matches, a null override is passed.
                    val override = if (groupIndex != -1 && trackIndex != -1) DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex) else null
                    trackParam.setSelectionOverride(index, groups, override)
                }
                // Parameters are applied once for each matching renderer, each time with all
                // changes made so far.
                setParameters(trackParam.build())
            }
        }
    }
}
