/*
 * Supplies the channel player's on-screen controls by inflating one layout into this view and
 * handing its child views to the base class through overridden properties. The binding is created
 * once, when the view is constructed, and every property reads from it, so the base class works
 * against whatever the layout defines.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.databinding.PlayerChannelControlsViewBinding
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized

/**
 * The JvmOverloads constructor lets the view be built both from code with only a context and from
 * XML inflation with attributes and a style.
 */
class ValvoroPlayerControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChannelPlayerBaseControlsView(context, attrs, defStyleAttr) {
    /**
     * Passing this view with attach set to true puts the inflated layout inside this view, so
     * callers add nothing themselves.
     */
    private val viewBinding = PlayerChannelControlsViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Each override is a getter, so every access goes to the stored binding instead of keeping a
     * second copy of the view.
     */
    override val channelsMenuView get() = viewBinding.channelsMenuRecycler
    override val channelsRecyclerView get() = viewBinding.channelsRecycler
    override val favoritesErrorView get() = viewBinding.favoritesError
    override val shimmerView get() = viewBinding.shimmerView
    override val backgroundContainer get() = viewBinding.backgroundContainer
    override val backgroundGradient get() = viewBinding.backgroundGradient
    override val settingsButton: ButtonCustomLocalized get() = viewBinding.settingsButton
    override val timeBar get() = viewBinding.timeBar
    override val titleChannelDetail get() = viewBinding.titleChannelDetail
    override val timerText get() = viewBinding.timerText
    override val remainingTimerText get() = viewBinding.remainingTimerText
    override val ratingAgeLayout get() = viewBinding.ratingAgeLayout
    override val ratingAgeText get() = viewBinding.ratingAgeTextview
    override val liveButton get() = viewBinding.liveButton
    override val toLiveButton get() = viewBinding.toLiveButton
    override val layoutBottomControls get() = viewBinding.layoutBottomControls
    override val layoutTimer get() = viewBinding.layoutTimer
    override val epgControlsLayout get() = viewBinding.epgControlsLayout
    /**
     * This and the next two buttons are typed as ImageButtonLoggerable, which ties the base
     * class's contract to those three layout views.
     */
    override val imageCatchupPrevious: ImageButtonLoggerable
        get() = viewBinding.imageCatchupPrevious
    override val imageCatchupNext: ImageButtonLoggerable
        get() = viewBinding.imageCatchupNext
    override val imagePlayerPlay: ImageButtonLoggerable get() = viewBinding.ivPlayerPlay
    override val menuEpgRecycler get() = viewBinding.menuEpgRecycler
    override val addToFavoritesButton get() = viewBinding.addToFavoritesButton
    override val removeFromFavoritesButton get() = viewBinding.removeFromFavoritesButton
    override val timetableTitle get() = viewBinding.timetableTitle
    override val epgRecycler get() = viewBinding.epgRecycler
}
