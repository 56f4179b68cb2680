/*
 * Builds the on-screen player controls, wires them to an ExoPlayer `Player`, and manages the skip,
 * next and promo buttons that appear at set playback positions. On each position update,
 * `updateSkipTimeLineButtons` shows or hides the restart, skip-intro, skip-recap and next/promo
 * buttons. While the next or trailer button is visible, a `TimeAnimator` fills a `ClipDrawable`
 * layer on it, and a full fill calls the play-next callback by itself. The setters `setContent`,
 * `setPlayNext`, `setSimilar` and `setPromoItem` store state and refresh sections: series content
 * fills a season menu and an episode list, and similar items fill a recommendations list. Moving
 * focus into either list pauses playback, and leaving it resumes playback unless the user had
 * paused. Age-rating and restriction banners fade in on the same layout and are hidden after 8 s
 * each, with the restriction banner checked after the rating banner hides.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.animation.ObjectAnimator
import android.animation.TimeAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.PlayerViewBinding
import ru.zallalin.androidmobile.databinding.PlayerViewTrackSelectionBinding
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.NetworkHelper
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerRecommendationsListAdapter
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSeriesListAdapter
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.ContentItemDiffUtilCallback
import ru.zallalin.androidmobile.ui.data.getSelected
import ru.zallalin.androidmobile.ui.decorators.LeftRightSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.ui.views.StoryboardFrameView
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.PlayNextItem
import ru.zallalin.network.model.PlaybackData
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.promo.PromoItem

/**
 * Besides the base controls, this view implements four roles: the season menu listener, the item
 * click and focus listener for the episode and similar lists, the frame callback that fills the
 * next button, and the key listener shared by the timeline buttons.
 */
class PlayerControlsContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerControlsView(context, attrs, defStyleAttr), MenuView.IMenuViewListener,
    OnItemClickFocusListener<ContentItem>, TimeAnimator.TimeListener, View.OnKeyListener {

    /**
     * Inflated with attachToParent set to true, so the layout root becomes a child of this view at
     * construction. Every view getter below reads from `binding.playerControls`, so this
     * initializer must run before the `init` block.
     */
    private val binding: PlayerViewBinding =
        PlayerViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Only `onItemClick` must be implemented. The other three callbacks default to doing nothing.
     */
    open interface IPlayerControlsListener {
        fun onPlayerControlsPlayNextClick(playNextItem: PlayNextItem?) = Unit
        fun onPlayerControlsWatchCreditsClick() = Unit
        fun onPlayerControlsShowFeedbackClick() = Unit
        fun onItemClick(item: ContentItem)
    }

    /**
     * Holds a single listener that `setListener` replaces. Until one is set, every callback is
     * skipped through the safe call.
     */
    private var listener: IPlayerControlsListener? = null

    private val playButton: AppCompatImageButton
        get() = binding.playerControls.playButton
    private val feedbackButton: ButtonCustomLocalized
        get() = binding.playerControls.feedbackButton
    private val playNextButton: ImageButtonLoggerable
        get() = binding.playerControls.playNextButton
    private val subtitlesButton: ButtonCustomLocalized
        get() = binding.playerControls.subtitlesButton
    private val qualityButton: ButtonCustomLocalized
        get() = binding.playerControls.qualityButton
    private val timeBar: AppCompatSeekBar
        get() = binding.playerControls.timeBar
    private val skipNextButton: ButtonCustomLocalized
        get() = binding.playerControls.skipNextButton
    private val skipCreditsIntroButton: ButtonCustomLocalized
        get() = binding.playerControls.skipCreditsButtonIntro
    private val skipCreditsRecapButton: ButtonCustomLocalized
        get() = binding.playerControls.skipCreditsButtonRecap
    private val restartButton: ButtonCustomLocalized
        get() = binding.playerControls.restartButton
    private val watchCreditsButton: ButtonCustomLocalized
        get() = binding.playerControls.skipWatchCredits
    private val promoLayout: LinearLayout
        get() = binding.playerControls.promoLayout
    private val promoButtonsLayout: LinearLayout
        get() = binding.playerControls.promoButtonsLayout
    private val promoTrailerButton: ButtonCustomLocalized
        get() = binding.playerControls.promoTrailerButton
    private val promoWatchCreditsButton: ButtonCustomLocalized
        get() = binding.playerControls.promoWatchCreditsButton
    private val promoImageView: ImageView
        get() = binding.playerControls.ivPromo
    private val ratingAgeLayout: LinearLayoutCompat
        get() = binding.playerControls.ratingAgeLayout
    private val ratingDescriptionTextview: TextViewCustomLocalized
        get() = binding.playerControls.ratingDescriptionTextview
    private val ratingAgeTextview: TextViewCustomLocalized
        get() = binding.playerControls.ratingAgeTextview
    private val topControlsLayoutView: ConstraintLayout
        get() = binding.playerControls.topControlsLayout
    private val bottomControlsLayoutView: LinearLayoutCompat
        get() = binding.playerControls.bottomControlsLayout
    private val seriesControlsLayout: LinearLayoutCompat
        get() = binding.playerControls.seriesControlsLayout
    private val similarControlsLayout: ConstraintLayoutBlockable
        get() = binding.playerControls.similarsControlsLayout
    /**
     * This instance is attached to the time bar in `updateBottom`. `setPlayer` registers a
     * separate `ComponentListener` instance with the player.
     */
    private var _componentListener: ComponentListener = ComponentListener()

    /**
     * Set when the fill completes or is reset while running. While it is true, `animateButtonNext`
     * does not restart the fill. Leaving the credits window in `updateSkipTitlesButtons`, or
     * calling `hideSubtitleButtons`, clears it again.
     */
    private var isShouldStopAnimation = false

    /**
     * These Runnables are kept as fields so that `removeCallbacks` can cancel a pending hide by
     * identity before a new delayed hide is posted.
     */
    private val hideRatingAgeCallback = Runnable { hideRatingAgeView() }
    private val hideRestrictionsCallback = Runnable { hideRestrictionsView() }

    private var playNext: PlayNextItem? = null
    private var promoItem: PromoItem? = null

    /**
     * A non-zero value means a start position was supplied. `updateRestartButton` consumes it once
     * and resets it to 0.
     */
    private var startPosition = 0L

    /**
     * When set, this explicit title takes precedence over the title that `getTitleFromData`
     * derives in `updateTop`.
     */
    private var additionalTitle: String? = null
    private var similar: List<ContentItem>? = null
    /**
     * Reset to false by `showSeasonsTitle` and `onMenuItemFocused`.
     */
    private var fromMenu = false
    /**
     * Holds the `hashCode()` of the season containing the current item, which also serves as that
     * season's menu item id. The `seasonsList` getter fills it while it is null.
     */
    private var selectedSeason: Int? = null
    private var selectedSeasonPosition: Int? = null

    /**
     * These are assigned in `showSeasons` and `updateSimilar`. `setSeasonSelected` reads
     * `seriesAdapter`, so it must only run after `showSeasons` has created it.
     */
    private lateinit var seriesAdapter: PlayerSeriesListAdapter
    private lateinit var recommendationsAdapter: PlayerRecommendationsListAdapter
    /**
     * A single field shared by both lists, and overwritten each time either adapter is rebuilt.
     */
    private lateinit var snapHelper: SnapHelper

    /**
     * Set when the user presses one of the credits buttons. It stops `updateSkipTitlesButtons`
     * from showing them again until the position leaves the credits window.
     */
    private var isHideSubtitleButtons = false
    /**
     * True while focus is inside the series or similar lists. It makes the pause on entry and the
     * resume on exit each happen only once.
     */
    private var itemsFocused = false
    /**
     * Set to true when the restriction banner is shown, and to false when either banner is hidden.
     */
    private var isRatingViewShowing = false

    /**
     * Calls `onTimeUpdate` on this view once per animation frame while it is running.
     */
    private var mAnimator: TimeAnimator = TimeAnimator().apply {
        setTimeListener(this@PlayerControlsContentView)
    }
    /**
     * The layer with id `clip_drawable` taken from the visible next button's background. A
     * `ClipDrawable` level runs from 0, showing nothing, to 10000, showing the whole layer.
     */
    private var mClipDrawable: ClipDrawable? = null
    private var mCurrentLevel: Int = 0

    /**
     * This block must stay after the property initializers above, because `updatePlayerControls`
     * uses `binding`, `mAnimator` and `_componentListener`.
     */
    init {
        updatePlayerControls()
    }

    fun setListener(listener: IPlayerControlsListener) {
        this.listener = listener
    }

    /**
     * Stores the promo and loads its poster, center-cropped and with rounded corners set by a
     * dimension resource. The promo button texts are refreshed the next time `updateNextButton`
     * runs, since this setter does not call it.
     */
    override fun setPromoItem(promoItem: PromoItem?) {
        this.promoItem = promoItem
        promoImageView.let {
            Glide.with(it).load(promoItem?.poster)
                .transform(
                    CenterCrop(),
                    RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.onboarding_movie_card_radius))
                )
                .into(it)
        }
    }

    /**
     * Turns off the `StyledPlayerView` built-in controller so that only this view controls
     * playback, attaches a new `ComponentListener` to the player, then refreshes every section.
     */
    override fun setPlayer(
        newPlayer: Player?,
        newTrackSelector: DefaultTrackSelector?,
        newPlayerView: StyledPlayerView?
    ) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView
        playerView?.useController = false
        player?.addListener(ComponentListener())
        updateAll()
    }

    /**
     * A non-zero position makes the next `updateRestartButton` call show the restart button.
     */
    override fun setItemStartPosition(newStartPosition: Long) {
        startPosition = newStartPosition
        updateRestartButton()
    }

    /**
     * Calls `super` first so the data is stored before anything else runs. The storyboard sprite
     * sheet is loaded into the preview card only when both the storyboard and its URL are
     * non-null.
     */
    override fun setData(newData: PlaybackData?) {
        super.setData(newData)
        newData?.storyboard.let { storyboardData ->
            storyboardData?.url?.let { url ->
                binding.playerControls.cardInfo.loadImage(
                    url, storyboardData.image_width, storyboardData.image_height,
                    storyboardData.interval
                )
            }
        }
    }

    /**
     * Runs on every position update but returns at once unless a start position is pending. The
     * first call resets the pending position to 0, so the button appears only once per start
     * position. It takes focus and hides itself after 5 s. A click seeks to 0 and moves focus to
     * play only while the controls are visible.
     */
    private fun updateRestartButton() {
        if (startPosition == 0L) {
            return
        }
        startPosition = 0L
        restartButton.visibility = View.VISIBLE
        restartButton.requestFocus()
        restartButton.postDelayed({ hideRestartButton() }, 5000L)
        restartButton.setOnClickListener {
            player?.seekTo(0L)
            restartButton.visibility = View.GONE
            if (isVisible) playButton.requestFocus()
        }
    }

    private fun hideRestartButton() {
        restartButton.visibility = View.GONE
    }

    /**
     * Visible only strictly inside the range, with both ends excluded. For example, with start
     * 30000 and finish 90000, the button is hidden at 30000 and shown at 45000. A click seeks to
     * the finish time, so the next update hides the button.
     */
    private fun updateSkipIntroButton(currentPosition: Long) {
        val skipTitleStartTime: Long? = mData?.skipTitlesStartTime
        val skipTitleFinishTime: Long? = mData?.skipTitleFinishTime
        if (skipTitleStartTime != null && skipTitleFinishTime != null && currentPosition > skipTitleStartTime && currentPosition < skipTitleFinishTime) {
            skipCreditsIntroButton.visibility = View.VISIBLE
            skipCreditsIntroButton.setOnClickListener {
                player?.seekTo(skipTitleFinishTime)
                if (isVisible) playButton.requestFocus()
            }
        } else {
            skipCreditsIntroButton.visibility = View.GONE
        }
    }

    /**
     * Follows the same exclusive-range rule as the intro button, using the recap start and end
     * times.
     */
    private fun updateSkipRecapButton(currentPosition: Long) {
        val skipRecapStartTime: Long? = mData?.skipRecapStartTime
        val skipRecapEndTime: Long? = mData?.skipRecapEndTime
        if (skipRecapStartTime != null && skipRecapEndTime != null && currentPosition > skipRecapStartTime && currentPosition < skipRecapEndTime) {
            skipCreditsRecapButton.visibility = View.VISIBLE
            skipCreditsRecapButton.setOnClickListener {
                player?.seekTo(skipRecapEndTime)
                if (isVisible) playButton.requestFocus()
            }
        } else {
            skipCreditsRecapButton.visibility = View.GONE
        }
    }

    /**
     * The window opens after `skipNextTime` and closes before `maxPosition`, and it applies only
     * when there is a next item or a promo. A promo takes precedence, showing the promo layout
     * instead of the skip and watch-credits pair. Outside the window, the buttons are hidden and
     * both flags are cleared, so the next time the window is entered the buttons show and the fill
     * starts again.
     */
    private fun updateSkipTitlesButtons(currentPosition: Long, maxPosition: Long) {
        val skipTitles: Long? = mData?.skipNextTime
        if (skipTitles != null && currentPosition > skipTitles && currentPosition < maxPosition
            && (playNext != null || promoItem != null)
        ) {
            if (!isHideSubtitleButtons) {
                if (promoItem != null) {
                    promoLayout.isVisible = true
                    promoButtonsLayout.isVisible = true
                    skipNextButton.isVisible = false
                    watchCreditsButton.isVisible = false
                } else {
                    promoLayout.isVisible = false
                    promoButtonsLayout.isVisible = false
                    skipNextButton.isVisible = true
                    watchCreditsButton.isVisible = true
                }
                if (isShouldStopAnimation) resetToDefaultButtonNext()
                else animateButtonNext()
            }
        } else {
            hideSubtitleButtons()
            resetToDefaultButtonNext()
            isHideSubtitleButtons = false
            isShouldStopAnimation = false
        }
    }

    /**
     * The level advances by 30 per frame no matter what `deltaTime` is, so the duration depends on
     * the frame rate. After 334 frames the level is coerced from 10020 to 10000, and one more
     * frame applies it and fires. That is 335 frames, or about 5.6 s at 60 fps. The drawable level
     * is set before the increment, so what is drawn lags the counter by one step.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        mClipDrawable?.level = mCurrentLevel
        if (mCurrentLevel >= 10000) {
            mAnimator.cancel()
            isShouldStopAnimation = true
            // A completed fill sets the stop flag before notifying, so later position updates in
            // the same window do not start a second fill.
            listener?.onPlayerControlsPlayNextClick(playNext)
        } else {
            mCurrentLevel += 30
            mCurrentLevel = mCurrentLevel.coerceAtMost(10000)
        }
    }

    /**
     * Chooses the skip button when it is visible, and otherwise the promo trailer button.
     * `background.current` resolves a state-list background to its drawable for the current state.
     * If that drawable has no clip layer, the animator still runs and still fires the callback. It
     * is called on every update, so the guard keeps a running fill from restarting at 0.
     */
    private fun animateButtonNext() {
        val button: View = if (skipNextButton.isVisible) skipNextButton else promoTrailerButton
        mClipDrawable = (button.background.current as? LayerDrawable)
            ?.findDrawableByLayerId(R.id.clip_drawable) as? ClipDrawable
        if (!mAnimator.isRunning && !isShouldStopAnimation) {
            mCurrentLevel = 0
            mAnimator.start()
        }
    }

    /**
     * If a fill was in progress, the stop flag is set so the next position update does not restart
     * it within the same window. The level is then cleared and the animator cancelled.
     */
    private fun resetToDefaultButtonNext() {
        if (mAnimator.isRunning) isShouldStopAnimation = true
        mClipDrawable?.level = 0
        mAnimator.cancel()
    }

    /**
     * Refreshes every section for the new content, then shows its age rating.
     */
    override fun setContent(newContent: ContentItem?) {
        super.setContent(newContent)
        updateAll()
        showRatingAgeView()
    }

    /**
     * Resolves the title in this order: null when there is no data; the content title when the
     * data is the top-level item; "season title, episode title" for a matching episode, such as
     * "Season 1, Pilot"; and otherwise the data's own title. The return inside the nested
     * `forEach` leaves the whole function.
     */
    private fun getTitleFromData(): String? {
        mData ?: return null
        val uid = mData?.uid
        if (mContent?.uid == uid) {
            return mContent?.title
        }
        mContent?.items?.forEach { season ->
            season.items?.forEach { episode ->
                if (episode.uid == uid) {
                    return season.title + ", " + episode.title
                }
            }
        }
        return mData?.title
    }

    override fun setPlayNext(newPlayNext: PlayNextItem?) {
        playNext = newPlayNext
        updateAll()
    }

    override fun setSimilar(similar: List<ContentItem>?) {
        this.similar = similar
        updateSimilar()
    }

    override fun setTitle(newTitle: String?) {
        additionalTitle = newTitle
        updateTop()
    }

    /**
     * Runs once from `init` to do the wiring. The timeline buttons share `onKey`, and losing focus
     * on either fill button cancels its fill.
     */
    private fun updatePlayerControls() {
        restartButton.setOnKeyListener(this)
        skipCreditsIntroButton.setOnKeyListener(this)
        skipCreditsRecapButton.setOnKeyListener(this)
        watchCreditsButton.setOnKeyListener(this)
        promoWatchCreditsButton.setOnKeyListener(this)
        promoTrailerButton.setOnKeyListener(this)
        skipNextButton.setOnKeyListener(this)

        skipNextButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) resetToDefaultButtonNext()
        }
        promoTrailerButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) resetToDefaultButtonNext()
        }

        initKeyListener()

        binding.playerControls.seriesRecycler.addItemDecoration(
            LeftRightSpacingDecorator(
                resources.getDimensionPixelSize(
                    R.dimen.player_series_items_spacing
                )
            )
        )
        binding.playerControls.similarsRecycler.addItemDecoration(
            LeftRightSpacingDecorator(
                resources.getDimensionPixelSize(
                    R.dimen.player_similars_items_spacing
                )
            )
        )

        // `checkAlreadyPaused` runs before `pause()`, so whatever it records reflects the state
        // from before this pause. The controls are then pinned visible while the quality panel is
        // open.
        qualityButton.setOnClickListener { view ->
            super.onClick(view)
            checkAlreadyPaused()
            player?.pause()
            setIsAlwaysVisible(true)
            showQualityView()
        }
        subtitlesButton.setOnClickListener { view ->
            super.onClick(view)
            checkAlreadyPaused()
            player?.pause()
            setIsAlwaysVisible(true)
            showAudioSubsView()
        }
        // Resets the fill, then calls the watch-credits callback followed by the play-next
        // callback, in that order.
        playNextButton.setOnClickListener { view ->
            super.onClick(view)
            resetToDefaultButtonNext()
            listener?.onPlayerControlsWatchCreditsClick()
            listener?.onPlayerControlsPlayNextClick(playNext)
        }
        feedbackButton.setOnClickListener { view ->
            super.onClick(view)
            setIsAlwaysVisible(true)
            checkAlreadyPaused()
            player?.pause()
            listener?.onPlayerControlsShowFeedbackClick()
        }
        // Moves focus to the episode list and scrolls to the bottom of `listMargin`. The scroll is
        // posted so it runs after pending layout. With no series list, focus goes to the similar
        // list instead.
        binding.playerControls.seasonsButton.setOnClickListener { view ->
            super.onClick(view)
            if (seriesControlsLayout.isVisible) {
                binding.playerControls.seriesRecycler.requestFocus()
                binding.playerControls.scrollView.post {
                    binding.playerControls.scrollView.scrollTo(
                        0, binding.playerControls.listMargin.bottom
                    )
                }
            } else if (similarControlsLayout.isVisible) {
                binding.playerControls.similarsRecycler.requestFocus()
            }
        }
        // Cancels the fill, hides the credits buttons for the rest of the window through
        // `isHideSubtitleButtons`, then asks the listener to play the next item.
        skipNextButton.setOnClickListener {
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
            listener?.onPlayerControlsPlayNextClick(playNext)
        }
        watchCreditsButton.setOnClickListener { view ->
            super.onClick(view)
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
            listener?.onPlayerControlsWatchCreditsClick()
            if (isVisible) playButton.requestFocus()
        }
        // Clearing `promoItem` means later credits-window checks treat the item as having no
        // promo. The window then depends on `playNext` alone.
        promoWatchCreditsButton.setOnClickListener { view ->
            super.onClick(view)
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
            promoItem = null
            listener?.onPlayerControlsWatchCreditsClick()
            if (isVisible) playButton.requestFocus()
        }
        promoTrailerButton.setOnClickListener {
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
            listener?.onPlayerControlsPlayNextClick(playNext)
        }

        // The view starts with its controls collapsed. The top, bottom and gradient layers are
        // forced to GONE after the refresh.
        hide(true)
        updateAll()

        topControlsLayoutView.visibility = View.GONE
        bottomControlsLayoutView.visibility = View.GONE
        binding.playerControls.playerControlsBackgroundGradient.visibility = View.GONE
    }

    /**
     * Without a promo, the skip button reads "next episode" only for a non-preview series with
     * seasons where `checkIsLastEpisode` is false. Otherwise it gets the generic label. With a
     * promo, the trailer button uses the promo's `button_text`, or the default trailer label with
     * an icon when that text is null or empty. The branches also fill in the analytics attributes.
     */
    private fun updateNextButton() {
        promoItem.let {
            if (promoItem == null) {
                val hasNext = mContent?.productType == ProductType.SERIES
                        && mContent?.is_preview != true
                        && mContent?.items?.isNotEmpty() == true
                        && !checkIsLastEpisode()
                skipNextButton.text = localizationHelper.getString(
                    if (hasNext) {
                        R.string.player_skip_next_episode_button
                    } else {
                        R.string.player_skip_next_button
                    }
                )
                skipNextButton.setIcon(-1)

                skipNextButton.element?.updateAttribute(appContext.getString(R.string.custom_element_attribute_next_episode))
                skipNextButton.element?.contentType = mContent?._cls
                skipNextButton.element?.contentId = mContent?.uid
            } else {
                if (promoItem?.button_text.isNullOrEmpty()) {
                    promoTrailerButton.text =
                        localizationHelper.getString(R.string.menu_item_trailer)
                    promoTrailerButton.setSpacing(8)
                    promoTrailerButton.setIcon(R.drawable.icon_promo_trailer)
                } else {
                    promoTrailerButton.text = promoItem?.button_text
                }

                promoTrailerButton.element?.updateAttribute(appContext.getString(R.string.custom_element_attribute_play_trailer))
                promoTrailerButton.element?.contentType = promoItem?.clsParam
                promoTrailerButton.element?.contentId = promoItem?.id
                // Both promo buttons report the promo class and id as the content, and the current
                // data uid as the product.
                promoTrailerButton.element?.productId = mData?.uid
                promoTrailerButton.element?.custom_field_str1 = mData?.uid

                promoWatchCreditsButton.element?.contentType = promoItem?.clsParam
                promoWatchCreditsButton.element?.contentId = promoItem?.id
                promoWatchCreditsButton.element?.productId = mData?.uid
                promoWatchCreditsButton.element?.custom_field_str1 = mData?.uid
            }
        }
    }

    /**
     * Returns true only when both ids exist and differ. For example, with content uid "A" and
     * next-item parent "B", it returns true and the generic label is used. If either id is
     * missing, it returns false.
     */
    private fun checkIsLastEpisode(): Boolean {
        mContent?.uid?.let { id ->
            playNext?.parent_id?.let { parentId ->
                return id != parentId
            }
        }
        return false
    }

    /**
     * Resumes playback and shows the rating again only when playback was not already paused. Focus
     * always returns to the feedback button.
     */
    override fun hideFeedback() {
        hideAfterTimeout()
        if (!alreadyPaused) {
            setIsAlwaysVisible(false)
            player?.playWhenReady = true
            showRatingAgeView()
        }
        feedbackButton.requestFocus()
    }

    protected override fun updateTop() {
        binding.playerControls.title.text = additionalTitle ?: getTitleFromData()
    }

    /**
     * `shouldShowPauseButton` is captured when this method runs, so the click handler acts on the
     * state as of the last `updateCenter` call. The analytics label "play" or "pause" matches the
     * action taken.
     */
    override fun updateCenter() {
        val shouldShowPauseButton =
            shouldShowPauseButton(player?.playWhenReady ?: false, player?.playbackState ?: Player.STATE_IDLE)
        playButton.setOnClickListener { view ->
            super.onClick(view)
            analyticsClient.onClick(
                null,
                LoggerableElement(view, null, if (!shouldShowPauseButton) "play" else "pause", null, null),
                null
            )
            if (!shouldShowPauseButton) {
                setIsAlwaysVisible(false)
                player?.play()
                showRatingAgeView()
            } else {
                setIsAlwaysVisible(true)
                player?.pause()
            }
            checkAlreadyPaused()
        }
        playButton.setImageResource(if (shouldShowPauseButton) R.drawable.ic_player_pause_selector else R.drawable.ic_player_play_selector)
    }

    /**
     * On the time bar, DPAD_UP hides the visible controls and consumes the key only when no
     * timeline button is showing. Otherwise it moves on to the seek-key handling.
     */
    protected override fun updateBottom() {
        timeBar.setOnSeekBarChangeListener(_componentListener)
        timeBar.setOnKeyListener { _, _, event ->
            if (event?.action == KeyEvent.ACTION_DOWN && isVisible) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (!checkTimelineButtonsVisible()) {
                        hide(true)
                        return@setOnKeyListener true
                    }
                }
            }
            checkSeekBarKeyPresses(event)
        }
        // Without a track selector, neither the quality button nor the subtitles button can work,
        // so both are removed.
        if (trackSelector == null) {
            qualityButton.visibility = View.GONE
            subtitlesButton.visibility = View.GONE
        } else {
            qualityButton.visibility = View.VISIBLE
            subtitlesButton.visibility = if (checkSubtitlesVisibility()) View.VISIBLE else View.GONE
        }
        updateQualityButton()
        // INVISIBLE rather than GONE keeps the feedback button's space in the layout while the
        // device is offline.
        feedbackButton.visibility = if (NetworkHelper.isOnline(context)) View.VISIBLE else View.INVISIBLE
        playNextButton.isVisible = playNext != null
        updateNextButton()
    }

    /**
     * Uses the same series test as `updateNextButton` and `updateSeasonsButton`: a series, not a
     * preview, with at least one season.
     */
    override fun updateSeasons() {
        if (
            mContent?.productType == ProductType.SERIES
            && mContent?.is_preview != true
            && mContent?.items?.isNotEmpty() == true
        ) {
            showSeasons()
        } else {
            hideSeasons()
        }
        updateSeasonsButton()
    }

    /**
     * `selectedSeason` is cleared so that reading `seasonsList` recomputes which season holds the
     * current item, setting both the id and the position as a side effect. `first()` is reached
     * only when there are seasons, since `seasonsList` maps the items one to one. The similar list
     * then gets its top margin for sitting below the series list.
     */
    private fun showSeasons() = binding.run {
        selectedSeason = null
        playerControls.listMargin.isVisible = true
        seriesControlsLayout.isVisible = true
        snapHelper = LinearSnapHelper()
        seriesAdapter = PlayerSeriesListAdapter(snapHelper, this@PlayerControlsContentView)
        binding.playerControls.apply {
            menuRecycler.initData(seasonsList, this@PlayerControlsContentView)
            menuRecycler.changeSelectedItem(selectedSeasonPosition ?: 0)
            seriesRecycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            seriesRecycler.adapter = seriesAdapter
            seriesRecycler.itemAnimator = null
            if (!mContent?.items.isNullOrEmpty()) {
                setSeasonSelected(selectedSeason ?: seasonsList.first().id)
            }
        }
        val params = similarControlsLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0,
            appContext.resources.getDimensionPixelSize(R.dimen.player_similar_margin_top), 0, 0
        )
        similarControlsLayout.layoutParams = params
    }

    /**
     * With no series list, the similar block takes the series top margin instead.
     */
    private fun hideSeasons() {
        binding.playerControls.seriesTitle.isVisible = true
        seriesControlsLayout.isVisible = false
        val params = similarControlsLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0,
            appContext.resources.getDimensionPixelSize(R.dimen.player_series_margin_top), 0, 0
        )
        similarControlsLayout.layoutParams = params
    }

    /**
     * Builds a new adapter and snap helper each time the similar list changes. The title is
     * formatted with the current content title.
     */
    override fun updateSimilar() {
        if (similar.isNullOrEmpty()) {
            similarControlsLayout.isVisible = false
        } else {
            binding.playerControls.listMargin.isVisible = true
            similarControlsLayout.isVisible = true
            val titleResId = if (mContent?.productType == ProductType.SERIES) {
                R.string.player_item_series_extra
            } else {
                R.string.player_item_film_extra
            }
            binding.playerControls.similarsTitle.text =
                localizationHelper.getString(titleResId, mContent?.title)
            similar?.let { items ->
                snapHelper = LinearSnapHelper()
                recommendationsAdapter =
                    PlayerRecommendationsListAdapter(snapHelper, items, this@PlayerControlsContentView)
                binding.playerControls.similarsRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.playerControls.similarsRecycler.adapter = recommendationsAdapter
            }
        }
        updateSeasonsButton()
    }

    /**
     * Shows the menu and gives it focus only when `fromMenu` is set. Otherwise it shows the plain
     * title. The flag is always cleared afterwards.
     */
    override fun showSeasonsTitle() {
        if (fromMenu) {
            binding.playerControls.menuRecycler.isVisible = true
            binding.playerControls.menuRecycler.requestFocus()
            binding.playerControls.seriesTitle.isVisible = false
        } else {
            binding.playerControls.seriesTitle.isVisible = true
            binding.playerControls.menuRecycler.isVisible = false
        }
        fromMenu = false
    }

    override fun onMenuItemClicked(id: Int) {
        binding.playerControls.seriesRecycler.requestFocus()
    }

    /**
     * Seasons switch on focus, not on click, so moving along the menu updates the episode list
     * right away.
     */
    override fun onMenuItemFocused(id: Int) {
        binding.playerControls.scrollView.scrollTo(0, binding.playerControls.listMargin.bottom)
        hideAfterTimeout()
        fromMenu = false
        setSeasonSelected(id)
    }

    override fun onMenuLoseFocusLeft(id: Int) {}

    /**
     * Posted so that focus moves to the episode list only after pending layout has run.
     */
    override fun onMenuLoseFocusDown(id: Int) {
        binding.playerControls.seriesRecycler.post{
            binding.playerControls.seriesRecycler.requestFocus()
        }
    }

    override fun onMenuLoseFocusRight(id: Int) {}

    override fun onMenuLoseFocusUp(id: Int) {}

    /**
     * Returns early until the track selector has mapped track info. The icon comes from the
     * selected quality, falling back to HD. The button is shown only when there is more than one
     * quality to choose from, which can override the VISIBLE set in `updateBottom`.
     */
    override fun updateQualityButton() {
        val trackSelector = trackSelector
        if (trackSelector?.currentMappedTrackInfo == null) {
            return
        }
        val videoItems = buildVideoItems()
        qualityButton.setIcon(videoItems.getSelected()?.menuIconResId ?: R.drawable.ic_player_quality_hd)
        qualityButton.isVisible = videoItems.size > 1
    }

    /**
     * Returns focus to whichever button opened the visible track panel, then releases the pinned
     * visibility.
     */
    override fun updateControlButtons() {
        if (binding.trackSelection.qualityTracksLayout.isVisible) {
            binding.playerControls.qualityButton.requestFocus()
        }
        if (binding.trackSelection.audioTracksLayout.isVisible ||
            binding.trackSelection.subsTracksLayout.isVisible) {
            binding.playerControls.subtitlesButton.requestFocus()
        }
        setIsAlwaysVisible(false)
        hideAfterTimeout()
    }

    override fun getPlayerControlsRoot() = binding.root

    override fun getPlayerControlsLayout(): View = binding.playerControlsLayout

    override fun getGradientLayout(): View = binding.playerControls.playerControlsBackgroundGradient

    /**
     * The play button when play focus is requested, and the time bar otherwise.
     */
    override fun getFocusedView(isPlayFocus: Boolean): View {
        return if (isPlayFocus) playButton else timeBar
    }

    override fun getAdditionalButtonsLayout(): View = binding.playerControls.additionalButtonsLayout

    override fun getTopControlsLayout(): View = topControlsLayoutView

    override fun getBottomControlsLayout(): View = bottomControlsLayoutView

    override fun getScrollView(): NestedScrollView = binding.playerControls.scrollView

    override fun getTimeBarView(): AppCompatSeekBar = timeBar

    override fun getTimerTextView(): TextViewCustomLocalized = binding.playerControls.timerText

    override fun getRemainingTimerTextView(): TextViewCustomLocalized =
        binding.playerControls.remainingTimerText

    override fun getStoryboardFrameView(): StoryboardFrameView = binding.playerControls.cardInfo

    override fun getTimeTextView(): TextView = binding.playerControls.tvTime

    override fun getTrackSelectionBinding(): PlayerViewTrackSelectionBinding = binding.trackSelection

    override fun showPlayerProgress(show: Boolean) {
        binding.playerControls.progressbarBuffer.isVisible = show
    }

    private fun hideRestrictionsView() {
        isRatingViewShowing = false
        getRatingAgeViewAnimation(true).start()
    }

    /**
     * Finds the item matching the data uid: the top-level content, a season, or an episode
     * together with its parent season. `return@forEach` ends only the current lambda call, so
     * scanning continues and a later match overwrites an earlier one.
     */
    private fun showRestrictionsView() {
        var content: ContentItem? = null
        var parentSeason: ContentItem? = null
        mData?.uid.let {
            if (mContent?.uid == it) {
                content = mContent
            } else {
                mContent?.items?.forEach { season ->
                    if (season.uid == it) {
                        content = season
                        return@forEach
                    }
                    season.items?.forEach { episode ->
                        if (episode.uid == it) {
                            parentSeason = season
                            content = episode
                            return@forEach
                        }
                    }
                }
            }
        }

        // Restrictions apply when any of the three levels (content, season or episode) reports
        // them, and never when `CommonHelper.isUnico()` is true.
        val hasRestrictions: Boolean = !CommonHelper.isUnico() && (
            mContent?.hasMetaRestrictions() == true
            || parentSeason?.hasMetaRestrictions() == true
            || content?.hasMetaRestrictions() == true
            )

        if (hasRestrictions) {
            isRatingViewShowing = true
            ratingAgeLayout.removeCallbacks(hideRestrictionsCallback)
            ratingAgeLayout.isVisible = true
            ratingAgeTextview.isVisible = false
            ratingDescriptionTextview.isVisible = true
            ratingDescriptionTextview.text =
                localizationHelper.getString(R.string.player_controls_meta_restrictions_description)
            getRatingAgeViewAnimation(false).start()
            // Only the description line is shown, and it hides after 8 s through the restrictions
            // callback.
            ratingAgeLayout.postDelayed(hideRestrictionsCallback, 8000L)
        }
    }

    /**
     * Does nothing when there is no `rating_age`. Ratings of "16+" and "18+" also show the smoking
     * description. Any pending hide is cancelled before the new 8 s hide is posted, so repeated
     * calls extend the display.
     */
    private fun showRatingAgeView() {
        mContent?.rating_age?.let { ratingAge ->
            ratingAgeTextview.isVisible = true
            ratingAgeTextview.text = ratingAge
            when (ratingAge) {
                "16+", "18+" -> {
                    ratingDescriptionTextview.isVisible = true
                    ratingDescriptionTextview.text =
                        localizationHelper.getString(R.string.player_controls_rating_age_description_smoking)
                }
                else -> {
                    ratingDescriptionTextview.isVisible = false
                }
            }
            ratingAgeLayout.removeCallbacks(hideRatingAgeCallback)
            ratingAgeLayout.postDelayed(hideRatingAgeCallback, 8000L)
            getRatingAgeViewAnimation(false).start()
        }
    }

    /**
     * The animation starts from the current alpha, so interrupting a fade continues from where it
     * is instead of jumping. The end alpha is 0 when hiding and 1 when showing.
     */
    private fun getRatingAgeViewAnimation(hide: Boolean): ObjectAnimator {
        val startAlpha = ratingAgeLayout.alpha
        val endAlpha = if (hide) 0.0f else 1.0f
        val animator =
            ObjectAnimator.ofFloat(ratingAgeLayout, View.ALPHA, startAlpha, endAlpha).apply {
                addListener(addFinishAnimationAlpha(ratingAgeLayout, endAlpha))
            }
        return animator
    }

    /**
     * When the rating banner hides, the restriction banner gets its turn on the same layout.
     */
    private fun hideRatingAgeView() {
        isRatingViewShowing = false
        getRatingAgeViewAnimation(true).start()
        showRestrictionsView()
    }

    /**
     * The restart, intro, recap and credits buttons are updated first, so the focus step sees
     * their final visibility.
     */
    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        updateRestartButton()
        updateSkipIntroButton(currentPosition)
        updateSkipRecapButton(currentPosition)
        updateSkipTitlesButtons(currentPosition, maxPosition)

        setTimelineButtonsFocused()
    }

    override fun checkRatingView() {
        showRatingAgeView()
    }

    override fun onItemFocusedPosition(position: Int) {
    }

    /**
     * Clicking the item that is already playing, which has the same `_id`, only restarts the hide
     * timer.
     */
    override fun onItemClick(item: ContentItem) {
        hideAfterTimeout()
        if (item._id != mData?._id) listener?.onItemClick(item)
    }

    /**
     * Pins the controls visible and brings the season menu into view while a list item is focused.
     */
    override fun onItemFocused(item: ContentItem) {
        binding.playerControls.scrollView.scrollTo(0, binding.playerControls.listMargin.bottom)
        setIsAlwaysVisible(true)
        binding.playerControls.seriesTitle.isVisible = false
        binding.playerControls.menuRecycler.isVisible = true
    }

    /**
     * Any focus change to a view other than the two fill buttons cancels a running fill. Entering
     * either list while the controls are visible pauses once. Leaving resumes playback, unless it
     * was already paused, and shows the rating again.
     */
    override fun viewFocusChanged(view: View, focused: Boolean) {
        if (mAnimator.isRunning && view.id != skipNextButton.id && view.id != promoTrailerButton.id) {
            resetToDefaultButtonNext()
        }

        if (isVisible && (binding.playerControls.seriesRecycler.hasFocus() || binding.playerControls.similarsRecycler.hasFocus()) && !itemsFocused) {
            checkAlreadyPaused()
            player?.pause()
            itemsFocused = true
        } else {
            if (!alreadyPaused && itemsFocused) {
                setIsAlwaysVisible(false)
                player?.playWhenReady = true
                showRatingAgeView()
            }
            itemsFocused = false
        }
    }

    /**
     * Shared by the timeline buttons: DPAD_DOWN shows hidden controls, and DPAD_UP hides visible
     * ones. It returns false so the key still reaches normal focus navigation.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && !isVisible) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) show()
        } else if (event?.action == KeyEvent.ACTION_DOWN && isVisible) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) hide(true)
        }
        return false
    }

    /**
     * Each menu id is `season.hashCode()`, which `setSeasonSelected` matches again later. The
     * label keeps the text after the first ":", trimmed, so "Show: Season 2" becomes "Season 2",
     * and a title without ":" is kept whole.
     */
    private val seasonsList: ArrayList<MenuView.MenuItem>
        get() {
            val seasons = mContent?.items ?: arrayListOf()
            val filmMap = arrayListOf<MenuView.MenuItem>()
            seasons.forEachIndexed { position, season ->
                if (selectedSeason == null && season.items?.any { mData?._id == it._id } == true) {
                    selectedSeason = season.hashCode()
                    selectedSeasonPosition = position
                }
                val count = season.items?.size ?: 0
                filmMap.add(MenuView.MenuItem(season.hashCode(), null,
                    season.title?.substringAfter(":")?.trim(),
                    resources.getQuantityString(R.plurals.season_series_count, count, count),
                    "season-${season.number}"))
            }
            return filmMap
        }

    /**
     * Applies a `DiffUtil` diff from the adapter's current episodes to the chosen season's
     * episodes. This is posted to the list's queue. An id with no matching season leaves the list
     * unchanged.
     */
    private fun setSeasonSelected(id: Int) {
        animateView(binding.playerControls.seriesRecycler)
        binding.playerControls.seriesRecycler.post {
            mContent?.items?.find { it.hashCode() == id }?.items?.let { items ->
                val result =
                    DiffUtil.calculateDiff(ContentItemDiffUtilCallback(seriesAdapter.data, items))
                seriesAdapter.data = items
                result.dispatchUpdatesTo(seriesAdapter)
            }
        }
    }

    /**
     * Also clears the stop flag, so the next time the credits window is entered the fill can start
     * again.
     */
    private fun hideSubtitleButtons() {
        skipNextButton.isVisible = false
        promoLayout.isVisible = false
        promoButtonsLayout.isVisible = false
        watchCreditsButton.isVisible = false
        isShouldStopAnimation = false
    }

    private fun checkTimelineButtonsFocused(): Boolean {
        return checkViewVisibleFocused(restartButton)
                || checkViewVisibleFocused(skipCreditsIntroButton)
                || checkViewVisibleFocused(skipCreditsRecapButton)
                || checkViewVisibleFocused(watchCreditsButton)
                || checkViewVisibleFocused(skipNextButton)
                || checkViewVisibleFocused(promoWatchCreditsButton)
                || checkViewVisibleFocused(promoTrailerButton)
    }

    /**
     * Acts only while the controls are hidden and no timeline button already has focus. It gives
     * focus by priority: restart, then intro, recap, skip next, and finally the promo trailer.
     */
    private fun setTimelineButtonsFocused() {
        if (!isVisible && !checkTimelineButtonsFocused()) {
            when {
                (restartButton.isVisible) -> {
                    restartButton.requestFocus()
                }
                skipCreditsIntroButton.isVisible -> {
                    skipCreditsIntroButton.requestFocus()
                }
                skipCreditsRecapButton.isVisible -> {
                    skipCreditsRecapButton.requestFocus()
                }
                skipNextButton.isVisible -> {
                    skipNextButton.requestFocus()
                }
                promoLayout.isVisible -> {
                    promoTrailerButton.requestFocus()
                }
            }
        }
    }

    /**
     * Used by the time bar's DPAD_UP handling to decide whether pressing up should hide the
     * controls.
     */
    private fun checkTimelineButtonsVisible(): Boolean {
        return restartButton.isVisible
                || skipCreditsIntroButton.isVisible
                || skipCreditsRecapButton.isVisible
                || skipNextButton.isVisible
                || promoLayout.isVisible
    }

    /**
     * Visible when there is either a series list or a similar list. The label depends only on
     * whether the content is a series.
     */
    private fun updateSeasonsButton() {
        val isSeries = mContent?.productType == ProductType.SERIES
                && mContent?.is_preview != true
                && mContent?.items?.isNotEmpty() == true
        val isSimilar = this.similar?.isNotEmpty() == true
        binding.playerControls.seasonsButton.isVisible = isSimilar || isSeries
        binding.playerControls.seasonsButton.text =
            if (mContent?.productType == ProductType.SERIES) {
                localizationHelper.getString(R.string.player_menu_seasons_series)
            } else {
                localizationHelper.getString(R.string.player_menu_seasons_movie)
            }
    }
}
