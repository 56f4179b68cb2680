package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.util.QualityUtils

/**
 * Lets the user pick one of the stream's qualities (or Auto); OK hands the pick on.
 */
class SelectQualityDialogBuilder(
    private val context: Context,
    availableVideoProperties: List<VideoProperties>,
) {
    private val qualities = QualityUtils.qualityMapper(availableVideoProperties).distinct()
    private var selectedQuality: Quality = Quality.Auto
    private var onClickOkButton: ((Quality) -> Unit)? = null
    private var onClickCancelButton: (() -> Unit)? = null

    fun setSelectedQuality(quality: Quality): SelectQualityDialogBuilder {
        selectedQuality = quality
        return this
    }

    fun setOnClickOkButton(onClick: (Quality) -> Unit): SelectQualityDialogBuilder {
        onClickOkButton = onClick
        return this
    }

    fun setOnClickCancelButton(onClick: () -> Unit): SelectQualityDialogBuilder {
        onClickCancelButton = onClick
        return this
    }

    fun build(): Dialog {
        var checked = qualities.indexOf(selectedQuality)
        return AlertDialog.Builder(context)
            .setTitle(R.string.quality_title)
            .setSingleChoiceItems(qualities.map { context.getString(it.titleRes()) }.toTypedArray(), checked) { _, which ->
                checked = which
            }
            .setPositiveButton(R.string.quality_ok) { dialog, _ ->
                qualities.getOrNull(checked)?.let { onClickOkButton?.invoke(it) }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.quality_cancel) { dialog, _ ->
                onClickCancelButton?.invoke()
                dialog.dismiss()
            }
            .create()
    }

    private fun Quality.titleRes() = when (this) {
        Quality.q1080p -> R.string.quality_1080p
        Quality.q720p -> R.string.quality_720p
        Quality.q480p -> R.string.quality_480p
        Quality.q360p -> R.string.quality_360p
        Quality.q240p -> R.string.quality_240p
        Quality.Auto -> R.string.quality_auto
    }
}
