/*
 * Full-screen player overlay that connects the inflated player layout to an ExoPlayer and to the
 * current content. It draws the title, seek bar, play/pause and seek buttons, age and restriction
 * warnings, skip-intro, skip-recap and end-credits buttons, the two play-next banners and a
 * postroll promo poster. Callers pass state in through setPlayer, setContent,
 * setPlayerContentItem, setPlayerPlayNextItem, setPlayNextType and setPostroll, and each setter
 * stores its value and re-runs the base class updateAll or a narrower update. Playback position
 * arrives through updateSkipTimeLineButtons, which switches the time-window buttons and the promo
 * on and off using the item's marker times. Navigation actions go to IPlayerControlsListener,
 * while seeks and play/pause go straight to the player.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.animation.TimeAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext

import java.util.concurrent.TimeUnit

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.findEpisodeByUid
import ru.zallalin.androidmobile.data.findSeasonByEpisode
import ru.zallalin.androidmobile.data.TypeRestriction
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.databinding.PlayerDebugViewBinding
import ru.zallalin.androidmobile.databinding.PlayerViewBinding
import ru.zallalin.androidmobile.databinding.RatingChannelLabelBigBinding
import ru.zallalin.androidmobile.databinding.RatingChannelLabelBinding
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.lifecycleScope
import ru.zallalin.androidmobile.helpers.setThumbFromUrl
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.views.clickWithDebounce
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.PlayNextMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.androidmobile.ui.views.tooltip.TooltipWindowSpeed

/**
 * Implements TimeAnimator.TimeListener so the animator created in init can call onTimeUpdate on
 * each tick. The two secondary constructors below both delegate here with a 0 default style.
 */
class PlayerControlsFullView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : PlayerControlsView(context, attrs, defStyleAttr), TimeAnimator.TimeListener {

    /**
     * Callbacks the host implements for actions the overlay can't complete by itself. Only
     * onPlayerControlsSettingsClick has a default empty body, so an implementer must supply every
     * other method.
     */
    interface IPlayerControlsListener {
        fun onPlayerControlsBackClick()
        /**
         * Receives the seek bar position as a whole percent computed in the seasons button click
         * handler, or 0 when the bar's max is below 100.
         */
        fun onPlayerControlsShowSeasonsClick(percentProgress: Int?)
        fun onPlayerControlsShowFeedbackClick()
        fun onPlayerControlsPlayNextClick()
        fun onPlayerControlsPipClick()
        fun onPlayerControlsPostrollSkip()
        fun onPlayerControlsPostrollBannerClick()
        fun onPlayerControlsPostrollButtonClick()
        fun onPlayerOrientationalChange()
        /**
         * Receives the base class playbackPosition at the moment the settings button is tapped.
         */
        fun onPlayerControlsSettingsClick(playbackPosition: Long?) {}
    }

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view during
     * construction. Every view getter below reads through this binding, so the binding must be
     * initialised before the init block at the end of the class uses them.
     */
    private val binding: PlayerViewBinding =
        PlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val playerControlsBackgroundGradient: View
        get() = binding.playerControls.playerControlsBackgroundGradient

    private val playerControlsLayout: FrameLayout
        get() = binding.playerControlsLayout

    private val skipNextButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.skipNextButton

    private val skipCreditsIntroButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.skipCreditsButtonIntro

    private val skipCreditsRecapButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.skipCreditsButtonRecap

    private val restartButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.restartButton

    private val additionalButtonsFlex: FlexboxLayout
        get() = binding.playerControls.additionalButtonsFlex

    private val watchCreditsButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.skipWatchCredits

    private val ratingContainer: LinearLayout
        get() = binding.playerControls.ratingContainer

    private val ratingDescriptionFirstTextview: AppCompatTextView
        get() = binding.playerControls.ratingDescriptionFirstTextview

    private val ratingAge: AppCompatTextView
        get() = binding.playerControls.ratingAge

    private val ratingDescriptionSecondTextview: AppCompatTextView
        get() = binding.playerControls.ratingDescriptionSecondTextview

    private val topControlsLayoutView: ConstraintLayout
        get() = binding.playerControls.topControlsLayout

    private val backButton: ImageButtonLoggerable
        get() = binding.playerControls.backButton

    private val titleView: TextViewCustomLocalized
        get() = binding.playerControls.title

    private val mediaRouteButton: MediaRouteButton
        get() = binding.playerControls.mediaRouteButton

    private val castButton: FrameLayout
        get() = binding.playerControls.castButton

    private val bottomControlsLayoutView: LinearLayoutCompat
        get() = binding.playerControls.bottomControlsLayout

    private val timeBar: AppCompatSeekBar
        get() = binding.playerControls.timeBar

    private val timerText: TextViewCustomLocalized
        get() = binding.playerControls.timerText

    private val pipButton: ImageButtonLoggerable
        get() = binding.playerControls.pipButton

    private val settingsButton: ImageButtonLoggerable
        get() = binding.playerControls.settingsButton

    private val scaleButton: AppCompatImageButton
        get() = binding.playerControls.scaleButton

    private val seasonsButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.seasonsButton

    private val feedbackButton: ImageButtonLoggerable
        get() = binding.playerControls.feedbackButton

    private val playNextButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.playNextButton

    private val centerControlsLayoutView: LinearLayout
        get() = binding.playerControls.centerControlsLayout

    private val ffwButton: FrameLayoutLoggerable
        get() = binding.playerControls.ffwButton

    private val rewButton: FrameLayoutLoggerable
        get() = binding.playerControls.rewButton

    private val pauseButton: ImageViewLoggerable
        get() = binding.playerControls.pauseButton

    private val playButton: ImageViewLoggerable
        get() = binding.playerControls.playButton

    private val promoContainerLayout: FrameLayout
        get() = binding.promoContainerLayout

    private val closePromoButton: ImageViewLoggerable
        get() = binding.promoPosterContainer.closePromoButton

    private val promoPosterImageView: ImageView
        get() = binding.promoPosterContainer.promoPosterImageView

    private val promoTrailerButton: ButtonCustomLocalizedLoggerable
        get() = binding.promoPosterContainer.promoButtonBlock.btnPromoTrailer

    private val playNextTitle: TextViewCustomLocalized
        get() = binding.playerControls.playNextContainer.textViewTitle

    private val playNextPoster: AppCompatImageView
        get() = binding.playerControls.playNextContainer.imageViewPoster

    private val playNextCloseButton: ImageButtonLoggerable
        get() = binding.playerControls.playNextContainer.imageViewClose

    private val playNextRating: RatingChannelLabelBinding
        get() = binding.playerControls.playNextContainer.ratingAgeContainer

    private val playNextRatingBig: RatingChannelLabelBigBinding
        get() = binding.playerControls.playNextContainer.ratingAgeContainerBig

    private val playNextRatingStart: GradientableTextView
        get() = binding.playerControls.playNextContainer.ratingStartText

    private val playNextMeta: MetaDataFlexBoxLayout
        get() = binding.playerControls.playNextContainer.metaLabelLayout

    private val playNextGenres: AppCompatTextView
        get() = binding.playerControls.playNextContainer.genresText

    private val playNextLayoutView: FrameLayout
        get() = binding.playerControls.playNextLayout

    private val playNextProgressTitle: TextViewCustomLocalized
        get() = binding.playerControls.playNextProgressContainer.textViewTitle

    private val playNextProgressSubTitle: TextViewCustomLocalized
        get() = binding.playerControls.playNextProgressContainer.textViewSubtitle

    private val playNextProgressRestartButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.playNextProgressContainer.buttonRestart

    private val playNextProgressContinueButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerControls.playNextProgressContainer.buttonContinue

    private val playNextProgressPoster: AppCompatImageView
        get() = binding.playerControls.playNextProgressContainer.imageViewPoster

    private val playNextRatingProgressStart: GradientableTextView
        get() = binding.playerControls.playNextProgressContainer.ratingStartText

    private val playNextProgressLayoutView: FrameLayout
        get() = binding.playerControls.playNextProgressLayout

    private val playNextContainer: ConstraintLayoutBlock
        get() = binding.playerControls.playNextProgressContainer.container

    private val debugView: PlayerDebugViewBinding
        get() = binding.playerControls.debugView

    /**
     * Speed-change hint that showTooltip anchors to settingsButton and that hideTooltip dismisses
     * on orientation updates.
     */
    private val tooltip = TooltipWindowSpeed(context)

    /**
     * Seek bar change listener that updateBottom installs on timeBar each time it runs.
     */
    private var componentListener = ComponentListener()

    private var listener: IPlayerControlsListener? = null
    private var debugViewHelper: PlayerDebugViewHelper? = null
    private var content: ContentItem? = null
    private var playNextType: UtilWithoutContext.PlayNextType? = null
    private var playerContentItem: PlayerContentItem? = null
    private var playerPlayNextItem: PlayerPlayNextItem? = null
    /**
     * For a movie, this decides whether the seasons button appears at all, because a movie with no
     * similar titles hides it.
     */
    private var hasSimilar = false
    /**
     * ClipDrawable level of the skip-next button fill, from 0 to 10000. It grows by 30 per
     * animator tick, and reaching 10000 triggers play-next.
     */
    private var mCurrentLevel = 0
    /**
     * Fill level of the promo trailer button, on the same 0 to 10000 scale and stepped by 30 per
     * tick.
     */
    private var mPromoCurrentLevel = 0
    /**
     * While true, updateSkipTitlesButtons keeps the skip-next fill at zero instead of running the
     * countdown. A reset of a running countdown or a completed countdown sets it to true, and a
     * touch-down sets it to true only when both credit buttons are visible.
     */
    private var isShouldStopAnimation = false
    /**
     * Latch set when the user taps skip-next or watch-credits, so both buttons stay hidden for the
     * rest of that credits window. It is cleared once the position leaves the window.
     */
    private var isHideSubtitleButtons = false
    /**
     * True while the promo poster is on screen. It sends animator ticks to the promo fill and
     * makes dispatchTouchEvent skip its touch handling.
     */
    private var isShowPromoAnimation = false
    /**
     * Set once the 5 second auto-skip has seeked past the promo, so that seek happens only once
     * per postroll until setPostroll resets it.
     */
    private var isSkip = false
    /**
     * Pending coroutine of the warning sequence. showRatingAgeView cancels it before starting a
     * new sequence, so two timers never toggle the same rating views.
     */
    private var restrictionsJob: Job? = null

    /**
     * Set by the close, poster and trailer taps, after which checkSkipPromo keeps the promo hidden
     * until setPostroll clears it.
     */
    private var promoPosterWasShown: Boolean = false
    /**
     * Playback position in milliseconds at the first update inside the promo window. The value
     * DEFAULT_START_POSITION means no position has been recorded yet.
     */
    private var startPositionWhenShowPromo = DEFAULT_START_POSITION
    /**
     * Resume position of the current item in milliseconds. It decides the restart button and the
     * minute count in the progress banner.
     */
    private var startPosition: Long = DEFAULT_START_POSITION

    /**
     * Promo shown after the end-titles marker. When it is null, checkSkipPromo always reports the
     * promo as skipped.
     */
    private var postRoll: PromoItem? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Detaches this view from the play-next animator, so later ticks no longer reach onTimeUpdate.
     * The animator itself is not cancelled here.
     */
    fun removeTimeListener() {
        mAnimator?.setTimeListener(null)
    }

    /**
     * Does nothing while no player is set. The helper is created once and reused, and each call
     * points it at the current player. A player that isn't an ExoPlayer reaches setPlayer as null.
     */
    private fun enableDebugTextView() {
        player?.let {
            debugView.debugLayout.visibility = View.VISIBLE
            if (debugViewHelper == null) {
                debugViewHelper = PlayerDebugViewHelper(debugView.debugLayout)
            }
            debugViewHelper?.setPlayer(it as? ExoPlayer)
        }
    }

    /**
     * Runs the base teardown first, then stops the debug helper and cancels both animators.
     * Nulling the animators makes every later mAnimator?. and mPromoAnimator?. call a no-op, so no
     * tick can reach onTimeUpdate after destruction.
     */
    override fun destroy() {
        super.destroy()
        debugViewHelper?.stop()
        debugViewHelper = null
        mAnimator?.apply {
            cancel()
            mAnimator = null
        }
        mPromoAnimator?.apply {
            cancel()
            mPromoAnimator = null
        }
    }

    fun setListener(listener: IPlayerControlsListener) {
        this.listener = listener
    }

    /**
     * Stores the three base fields before anything reads them and registers a player listener.
     * updateAll then redraws every section against the new player and view.
     */
    override fun setPlayer(
        newPlayer: Player?,
        newTrackSelector: DefaultTrackSelector?,
        newPlayerView: StyledPlayerView?
    ) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView
        player?.addListener(ComponentListener())
        updateAll()
    }

    /**
     * Restart button visibility is recomputed right away because it depends on this position.
     */
    override fun setItemStartPosition(newStartPosition: Long) {
        this.startPosition = newStartPosition
        updateRestartButtonVisibility()
    }

    /**
     * Example: startPosition 120000 with type EMPTY shows the restart button for 3 seconds. The
     * same position with PLAY_NEXT_PROGRESS hides it, because that case gets the progress banner
     * with its own restart button. The same is true after updatePlayNextBanners resets the type to
     * null.
     */
    private fun updateRestartButtonVisibility() {
        if (startPosition > DEFAULT_START_POSITION && playNextType == UtilWithoutContext.PlayNextType.EMPTY)
            showRestartButton()
        else
            hideRestartButton()
    }

    /**
     * The order matters. updateAll redraws with the new content, showRatingAgeView restarts the 8
     * second warning sequence, the banners check the new content, and last the seek thumb image is
     * loaded from the content's tracker URL.
     */
    override fun setContent(newContent: ContentItem?) {
        this.content = newContent
        updateAll()
        showRatingAgeView()
        updatePlayNextBanners()
        setTracker(this.content?.getTracker())
    }

    /**
     * A null URL leaves the current seek bar thumb unchanged. Otherwise setThumbFromUrl receives
     * the URL, a fallback drawable and the value 32.
     */
    private fun setTracker(url: String?) {
        url?.let {
            timeBar.setThumbFromUrl(
                it,
                R.drawable.player_seekbar_thumb,
                32
            )
        }
    }

    /**
     * Clears every per-promo flag so a new postroll can appear, and starts loading its poster
     * before the promo window is reached.
     */
    fun setPostroll(newPostRoll: PromoItem?) {
        this.postRoll = newPostRoll
        promoPosterWasShown = false
        isSkip = false
        isShowPromoAnimation = false
        startPositionWhenShowPromo = DEFAULT_START_POSITION
        loadImageForPoster(newPostRoll)
    }

    /**
     * Lookup order: null when no item is playing; the content title when the playing id is the
     * content itself; the item's own title if it isn't empty; then "season title, space, episode
     * title" for the matching episode; otherwise the item's title. Example: an empty item title
     * and a match on episode "Pilot" in season "Season 1" gives "Season 1 Pilot".
     */
    private fun getTitleFromData(): String? {
        val playerContentItem = this.playerContentItem ?: return null
        val playingUid = playerContentItem.id
        if (content?.uid == playingUid) {
            return content?.title
        }

        val playingTitle = playerContentItem.title
        if (!playingTitle.isNullOrEmpty()) {
            return playingTitle
        }

        content?.items?.forEach { season ->
            season.items?.forEach { episode ->
                if (episode.uid == playingUid) {
                    return season.title + " " + episode.title
                }
            }
        }
        return playerContentItem.title
    }

    /**
     * Episode wording is used when the next item belongs to the same content uid. Phones get an
     * empty label. updateOrientation rewrites the same label using orientation as well, so
     * whichever runs last decides the text.
     */
    private fun setPlaynextButtonTitle() {
        val titleId = if (this.playerPlayNextItem?.productId == content?.uid) {
            R.string.player_skip_next_episode_button
        } else {
            R.string.player_skip_next_button
        }
        if (resources.getBoolean(R.bool.is_tablet))
            playNextButton.setText(titleId)
        else
            playNextButton.text = ""
    }

    /**
     * Uses the similars wording when the playing item is the content itself, and the seasons
     * wording when it is an episode. Nothing changes while no playing item is set.
     */
    private fun setSeasonsButtonTitle() {
        val playerContentItem = this.playerContentItem ?: return
        val playingUid = playerContentItem.id
        val titleText = if (content?.uid == playingUid) {
            localizationHelper.getStringByResId(R.string.player_bottom_block_button_similars)
        } else {
            localizationHelper.getStringByResId(R.string.player_menu_seasons_series)
        }
        seasonsButton.text = titleText
    }

    /**
     * Both the restart button and the banners read playNextType. updatePlayNextBanners sets it
     * back to null after it shows a banner, so a banner appears only once per type assignment.
     */
    fun setPlayNextType(type: UtilWithoutContext.PlayNextType) {
        this.playNextType = type
        updateRestartButtonVisibility()
        updatePlayNextBanners()
    }

    /**
     * Redraws all sections and restarts the warning sequence, because the rating and restrictions
     * depend on the playing item's id.
     */
    fun setPlayerContentItem(item: PlayerContentItem?) {
        this.playerContentItem = item
        updateAll()
        showRatingAgeView()
    }

    fun setPlayerPlayNextItem(playNextItem: PlayerPlayNextItem?) {
        this.playerPlayNextItem = playNextItem
        updateAll()
    }

    /**
     * Only the bottom bar depends on this flag, so only updateBottom is run.
     */
    fun setHasSimilar(flag: Boolean) {
        hasSimilar = flag
        updateBottom()
    }

    /**
     * On each touch-down outside the promo, the base hideAction waiting to auto-hide is cancelled.
     * The countdown stop flag is also recomputed: it becomes true if both credit buttons are
     * visible and false otherwise, which lets a later credits window animate again.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !isShowPromoAnimation) {
            removeCallbacks(hideAction)
            isShouldStopAnimation = skipNextButton.isVisible && watchCreditsButton.isVisible
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called from init. The controls are hidden and redrawn, and then the four layers are forced
     * invisible, so the view starts with no controls showing.
     */
    private fun updatePlayerControls() {
        hide(true)
        updateAll()
        topControlsLayoutView.isVisible = false
        bottomControlsLayoutView.isVisible = false
        centerControlsLayoutView.isVisible = false
        playerControlsBackgroundGradient.isVisible = false
    }

    /**
     * Gestures go to playerControlsLayout. The listeners below connect the buttons whose behaviour
     * doesn't change with content.
     */
    override fun setClickListeners() {
        val scaleDetector =
            ScaleGestureDetector(playerControlsLayout.context, PlayerOnScaleGestureListener())
        val gestureDetector = GestureDetector(playerControlsLayout.context, PlayerGestureListener())
        // The scale detector's result is stored before the || chain, so it sees every event even
        // when the gesture detector consumes it. Unhandled events fall back to this view's own
        // onTouchEvent.
        val touchListener =
            OnTouchListener { _, event ->
                val scaleHandled = scaleDetector.onTouchEvent(event)
                return@OnTouchListener gestureDetector.onTouchEvent(event)
                        || scaleHandled
                        || super.onTouchEvent(event)
            }
        playerControlsLayout.setOnTouchListener(touchListener)
        backButton.setOnClickListener {
            listener?.onPlayerControlsBackClick()
        }
        skipNextButton.setOnClickListener {
            // Stops and clears the countdown fill and latches the buttons hidden for this credits
            // window before the host moves to the next item.
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
            listener?.onPlayerControlsPlayNextClick()
        }

        // Same as skip-next but without the callback, so playback simply continues through the
        // credits.
        watchCreditsButton.setOnClickListener {
            resetToDefaultButtonNext()
            isHideSubtitleButtons = true
            hideSubtitleButtons()
        }

        playButton.setOnClickListener {
            // Errors after which the player has to be prepared again before playing
            if (player?.playerError?.errorCode == 2001 ||
                player?.playerError?.errorCode == 4003
            ) {
                player?.prepare()
            }
            player?.playWhenReady = true
            // Resuming restarts the age and restriction warning sequence from the beginning.
            showRatingAgeView()
        }
        pauseButton.setOnClickListener {
            player?.playWhenReady = false
        }
    }

    /**
     * Falls back to the product title when getTitleFromData returns null. The cast button is set
     * up only when the cast check passes and a shared CastContext exists.
     */
    override fun updateTop() {
        var currentTitle = getTitleFromData()
        if (currentTitle == null) {
            currentTitle = playerContentItem?.productTitle
        }
        titleView.text = currentTitle
        if (UtilWithoutContext.isChromeCastAvailable()) {
            val castContext = CastContext.getSharedInstance()
            if (castContext != null) {
                castButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
                // The route selector accepts both live video and remote playback routes.
                mediaRouteButton.routeSelector = MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build()
            }
        }
    }

    /**
     * The seek listener and all click listeners are assigned again on every call, so each one
     * always captures the current state.
     */
    override fun updateBottom() {
        timeBar.setOnSeekBarChangeListener(componentListener)

        updateProgress()
        updateNextButton()

        // The play-next button appears only while a next item is set.
        playNextButton.visibility = if (playerPlayNextItem != null) View.VISIBLE else View.GONE
        setPlaynextButtonTitle()
        setSeasonsButtonTitle()

        playNextButton.setOnClickListener {
            listener?.onPlayerControlsPlayNextClick()
        }

        // INVISIBLE instead of GONE keeps the button's slot, so the bar layout doesn't shift when
        // connectivity changes.
        feedbackButton.visibility =
            if (NetworkUtil.isOnline(context)) View.VISIBLE else View.INVISIBLE
        feedbackButton.setOnClickListener {
            listener?.onPlayerControlsShowFeedbackClick()
        }

        // && binds before ||, so the button is hidden when content is null or when it is a movie
        // with no similar titles. A series always shows it, labelled for seasons and episodes in
        // analytics.
        if (content == null || content?.productType == ProductType.MOVIE && !hasSimilar) {
            seasonsButton.visibility = View.GONE
        } else {
            if (content?.productType == ProductType.MOVIE) {
                seasonsButton.element.updateParams(
                    attribute = ElementAttribute.SIMILARS,
                    text = localizationHelper.getStringByResId(R.string.player_bottom_block_button_similars)
                )
            } else {
                seasonsButton.element.updateParams(
                    attribute = ElementAttribute.SEASONS_AND_EPISODES,
                    text = localizationHelper.getStringByResId(R.string.main_control_cw_bottom_sheet_season_serial)
                )
            }
            seasonsButton.visibility = View.VISIBLE
            // Integer percent of the seek bar. Example: max 5400 and progress 2700 gives 2700 /
            // (5400 / 100) = 2700 / 54 = 50. With max below 100 the result stays 0, and the max >=
            // 100 check keeps the divisor at least 1.
            seasonsButton.clickWithDebounce {
                var progress = 0
                try {
                    val max = timeBarView.max
                    val currProgress = timeBarView.progress
                    if (max >= 100) {
                        progress = (currProgress / (max / 100))
                    }
                } catch (e: ArithmeticException) {
                }
                listener?.onPlayerControlsShowSeasonsClick(progress)
            }
        }
        // Without a player view there is nothing to resize, put in picture-in-picture or
        // configure, so all three buttons are hidden.
        if (playerView == null) {
            scaleButton.visibility = View.GONE
            pipButton.visibility = View.GONE
            settingsButton.visibility = View.GONE
        } else {
            scaleButton.visibility = View.VISIBLE
            updateLandscapeTypeIcon()
            scaleButton.setOnClickListener {
                listener?.onPlayerOrientationalChange()
            }
            settingsButton.visibility = View.VISIBLE
            updateSettingsIcon()
            // Reports the current position and closes the play-next banner if it is open, so the
            // banner doesn't cover the settings UI.
            settingsButton.setOnClickListener {
                listener?.onPlayerControlsSettingsClick(playbackPosition)
                if (playNextLayoutView.isVisible)
                    playNextLayoutView.isVisible = false
            }
            // The picture-in-picture button appears only on devices that report the system
            // picture-in-picture feature.
            if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
                pipButton.visibility = View.VISIBLE
                pipButton.setOnClickListener {
                    listener?.onPlayerControlsPipClick()
                }
            } else {
                pipButton.visibility = View.GONE
            }
        }
    }

    override fun updateCenter() {
        // A missing player is treated as not playing and idle, so the play button shows.
        val playWhenReady = player?.playWhenReady ?: false
        val playbackState = player?.playbackState ?: Player.STATE_IDLE
        val shouldShowPauseButton =
            shouldShowPauseButton(playWhenReady, playbackState)
        pauseButton.visibility = if (shouldShowPauseButton) View.VISIBLE else View.GONE
        playButton.visibility = if (shouldShowPauseButton) View.GONE else View.VISIBLE

        // Jumps back 10 seconds, clamped at 0. Example: position 4000 seeks to 0, and position
        // 25000 seeks to 15000.
        rewButton.setOnClickListener {
            player?.let {
                val rewind = max(0L, it.currentPosition - 10000L)
                it.seekTo(rewind)
            }
        }

        // Jumps forward 10 seconds, clamped to the player's duration.
        ffwButton.setOnClickListener {
            player?.let {
                val fastForward = min(it.duration, it.currentPosition + 10000L)
                it.seekTo(fastForward)
            }
        }
        // Both promo controls carry the postroll id, its cls parameter and the playing item id for
        // analytics.
        val closeElement = closePromoButton.element
        closeElement.setContent(postRoll?.id, postRoll?.clsParam, playerContentItem?.id)
        closePromoButton.element.custom_field_str1 = playerContentItem?.id

        promoTrailerButton.element.setContent(postRoll?.id, postRoll?.clsParam)
        promoTrailerButton.element.custom_field_str1 = playerContentItem?.id

        // A non-empty button text replaces the default label, cut by createCorrectTitle at 17
        // characters, and the icon is set to transparent.
        postRoll?.button_text?.let {
            if (it.isNotEmpty()) {
                promoTrailerButton.text = createCorrectTitle(it, 17)
                promoTrailerButton.setIcon(android.R.color.transparent)
            }
        }
    }

    /**
     * On tablets or in landscape the buttons show text and take flexible widths. On a phone in
     * portrait they shrink to the icon container size with empty text.
     */
    override fun updateOrientation() {
        val isTabletInterface = resources.getBoolean(R.bool.is_tablet)
        val isLandscape = isLandscapeOrientation
        val titleId = if (this.playerPlayNextItem?.productId == content?.uid) {
            R.string.player_skip_next_episode_button
        } else {
            R.string.player_skip_next_button
        }
        val params = playNextButton.layoutParams
        params.width = if (isLandscape || isTabletInterface)
            LinearLayout.LayoutParams.WRAP_CONTENT else
            resources.getDimension(R.dimen.player_icon_size_container).toInt()
        if (isLandscape || isTabletInterface) {
            playNextButton.setText(titleId)
        } else {
            playNextButton.text = ""
        }
        // The seasons label is cleared here but not set again. setSeasonsButtonTitle, run from
        // updateBottom, writes it back.
        if (!isLandscape && !isTabletInterface) {
            seasonsButton.text = ""
        }
        val seasonParams = seasonsButton.layoutParams
        seasonParams.width = if (isLandscape || isTabletInterface)
            0 else
            resources.getDimension(R.dimen.player_icon_size_container).toInt()
        seasonsButton.layoutParams = seasonParams
        hideTooltip()
        // Both play-next banners are capped at the banner width only in landscape. In other
        // orientations the cap is 0.
        val playNextProgressParams = playNextProgressLayoutView.layoutParams as ConstraintLayout.LayoutParams
        playNextProgressParams.matchConstraintMaxWidth = if (isLandscape) resources.getDimension(R.dimen.play_next_banner_width).toInt() else 0
        playNextProgressLayoutView.layoutParams = playNextProgressParams

        val playNextParams = playNextLayoutView.layoutParams as ConstraintLayout.LayoutParams
        playNextParams.matchConstraintMaxWidth = if (isLandscape) resources.getDimension(R.dimen.play_next_banner_width).toInt() else 0
        playNextLayoutView.layoutParams = playNextParams
    }

    /**
     * A string of at least maxLength characters is cut to its first maxLength characters and the
     * ellipsis resource is appended. Example with 17: a 20-character string becomes 17 characters
     * plus the ellipsis, and a 16-character string is returned unchanged. A null input returns
     * null.
     */
    private fun createCorrectTitle(buttonString: String?, maxLength: Int): String? {
        var result = buttonString
        if (buttonString != null && buttonString.length >= maxLength) {
            result = buttonString.substring(0, maxLength) + resources.getString(R.string.ellipsize)
        }
        return result
    }

    /**
     * The preference flag is cleared right away, so the tooltip appears at most once, 500 ms later
     * and anchored to the settings button.
     */
    override fun showTooltip() {
        if (sharedPrefs.needShowTooltipChangeSpeed) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    tooltip.show(settingsButton)
                },
                500
            )
            sharedPrefs.needShowTooltipChangeSpeed = false
        }
    }

    override fun hideTooltip() {
        if (tooltip.isShown()) {
            tooltip.dismiss()
        }
    }

    /**
     * The icon shows the action a tap would take: enter fullscreen from portrait, or leave it from
     * landscape.
     */
    override fun updateLandscapeTypeIcon() {
        val drawableId =
            if (!isLandscapeOrientation) R.drawable.ic_fullscreen else R.drawable.ic_fullscreen_off
        scaleButton.setImageResource(drawableId)
    }

    /**
     * These overrides give the base class the concrete views it shows, hides and animates, and the
     * time bar and timer texts it fills.
     */
    override val gradientLayout: View
        get() = playerControlsBackgroundGradient
    override val topControlsLayout: View
        get() = topControlsLayoutView
    override val bottomControlsLayout: View
        get() = bottomControlsLayoutView

    override val playNextLayout: View
        get() = playNextLayoutView
    override val playNextProgressLayout: View
        get() = playNextProgressLayoutView
    override val centerControlsLayout: View
        get() = centerControlsLayoutView
    override val timeBarView: AppCompatSeekBar
        get() = timeBar
    override val timerTextView: TextViewCustomLocalized
        get() = timerText
    override val remainingTimerTextView: TextViewCustomLocalized
        get() = binding.playerControls.remainingTimerText

    /**
     * Collects leaf views depth-first. A ViewGroup with no children counts as a leaf itself.
     * Example: a group holding two buttons and an empty FrameLayout returns three views.
     */
    override fun getAllControls(v: View): List<View> {
        if (v is ViewGroup && v.childCount != 0) {
            val result = mutableListOf<View>()
            for (i in 0 until v.childCount) {
                val child = v.getChildAt(i)
                result.addAll(getAllControls(child))
            }
            return result
        } else {
            return mutableListOf(v)
        }
    }

    /**
     * Cancels any warning timer still pending, so the new sequence starts its 8 second wait from
     * now.
     */
    private fun showRatingAgeView() {
        restrictionsJob?.cancel()
        showSmoking()
    }

    /**
     * Shows the age label plus up to two restriction lines, smoking first and then drugs. With
     * only drugs, the drugs text moves into the first line and the second line is hidden. The age
     * comes from the playing item first and then from the content.
     */
    private fun showSmoking() {
        ratingContainer.isVisible = true
        ratingAge.isVisible = true
        val ratingAgeString = playerContentItem?.productRatingAge ?: content?.rating_age
        ratingAge.text = ratingAgeString
        val isIdrugs = TypeRestriction.hasDrugsRestriction(content, playerContentItem?.id)
        val isDrugs = isIdrugs || TypeRestriction.hasRestriction(content, TypeRestriction.DRUGS)
        val isSmoking =
            TypeRestriction
                .hasSmokingRestriction(content, playerContentItem?.id) ||
                    TypeRestriction
                        .hasRestriction(content, TypeRestriction.SMOKING)
        val list = mutableListOf<String?>()
        if (isSmoking) {
            list.add(
                localizationHelper.getStringByResId(R.string.player_controls_rating_age_description_smoking)
            )
        }
        if (isDrugs) {
            list.add(
                localizationHelper.getStringByResId(R.string.player_controls_drugs_restriction)
            )
        }
        val firstStr = list.getOrNull(0)
        val secondStr = list.getOrNull(1)
        ratingDescriptionFirstTextview.text = firstStr
        ratingDescriptionFirstTextview.isVisible = firstStr != null
        ratingDescriptionSecondTextview.text = secondStr
        ratingDescriptionSecondTextview.isVisible = secondStr != null
        // Starts the wait that turns the warning into the meta notice or hides it.
        showMetaViewDelayed()
    }

    // Ошибки метаданных на начало фильма не отображаем.
    // Таймаут 8 сек
    private fun showMetaViewDelayed() {
        // If lifecycleScope() returns null, nothing is scheduled and the warning container stays
        // visible.
        restrictionsJob = lifecycleScope()?.launch {
            delay(8000L)
            showMetaView()
        }
    }

    /**
     * With a meta restriction, the age label and second line are hidden, the first line shows the
     * meta notice, and the container is hidden after a further 8 seconds. Without one, the
     * container is hidden at once.
     */
    private fun showMetaView() {
        if (TypeRestriction.hasMetaRestriction(
                content,
                playerContentItem?.id
            ) || TypeRestriction.hasRestriction(content, TypeRestriction.META)
        ) {
            ratingAge.isVisible = false

            ratingDescriptionFirstTextview.isVisible = true
            ratingDescriptionFirstTextview.text =
                localizationHelper.getStringByResId(R.string.player_controls_description_meta)

            ratingDescriptionSecondTextview.isVisible = false

            restrictionsJob = lifecycleScope()?.launch {
                delay(8000L)
                hideWarningsLayout()
            }
        } else {
            hideWarningsLayout()
        }
    }

    private fun hideWarningsLayout() {
        ratingContainer.isVisible = false
    }

    /**
     * Runs on position updates from the base class. The intro, recap, credits and promo checks
     * each decide their own visibility from the same position.
     */
    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        updateSkipIntroButton(currentPosition)
        updateSkipRecapButton(currentPosition)
        updateSkipTitlesButtons(currentPosition, maxPosition)
        updatePromoPoster(currentPosition, maxPosition)
    }

    /**
     * The button hides itself after 3 seconds. Its placement depends on how many extra buttons are
     * showing, so it doesn't overlap them.
     */
    private fun showRestartButton() {
        restartButton.isVisible = true
        restartButton.postDelayed({ hideRestartButton() }, 3_000)
        // With more than one visible child in the flex row, the button moves to the right above
        // that row. Otherwise it moves to the bottom-left corner of the parent.
        if (UIHelper.countVisible(additionalButtonsFlex) > 1) {
            setConstraintToRestartButtonRight()
        } else {
            setConstraintToRestartButtonLeft()
        }
        restartButton.setOnClickListener {
            player?.seekTo(0)
        }
    }

    /**
     * Unsets the opposite constraints. A stale end or bottom-to-top constraint left from the right
     * placement would otherwise stretch or misplace the button.
     */
    private fun setConstraintToRestartButtonLeft() {
        (restartButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
            endToEnd = ConstraintLayout.LayoutParams.UNSET
        }.also {
            restartButton.layoutParams = it
        }
    }

    /**
     * The mirror of the left placement, anchoring the button above additionalButtonsFlex and to
     * the parent end.
     */
    private fun setConstraintToRestartButtonRight() {
        (restartButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToTop = additionalButtonsFlex.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }.also {
            restartButton.layoutParams = it
        }
    }

    private fun hideRestartButton() {
        restartButton.isVisible = false
    }

    /**
     * The window is exclusive at both ends. Example: bumper 5000 and entry titles 65000 show the
     * button from 5001 to 64999 ms, and a tap seeks to 65000. The button stays hidden while the
     * play-next banner is visible.
     */
    private fun updateSkipIntroButton(currentPosition: Long) {
        val startTimeIntro = playerContentItem?.bumper_time
        val endTimeIntro = playerContentItem?.entry_titles_time
        if (startTimeIntro != null && endTimeIntro != null &&
            currentPosition > startTimeIntro && currentPosition < endTimeIntro &&
            !playNextLayoutView.isVisible
        ) {
            skipCreditsIntroButton.isVisible = true
            skipCreditsIntroButton.setOnClickListener {
                player?.seekTo(endTimeIntro)
            }
        } else {
            skipCreditsIntroButton.isVisible = false
        }
    }

    /**
     * Same exclusive window logic as the intro button, using the recap start and end markers.
     */
    private fun updateSkipRecapButton(currentPosition: Long) {
        val startTimeRecap = playerContentItem?.start_recap_time
        val endTimeRecap = playerContentItem?.end_recap_time
        if (startTimeRecap != null && endTimeRecap != null &&
            currentPosition > startTimeRecap && currentPosition < endTimeRecap &&
            !playNextLayoutView.isVisible
        ) {
            skipCreditsRecapButton.isVisible = true
            skipCreditsRecapButton.setOnClickListener {
                player?.seekTo(endTimeRecap)
            }
        } else {
            skipCreditsRecapButton.isVisible = false
        }
    }

    /**
     * The promo occupies the span after the end-titles marker, up to the end, unless it was
     * skipped, shown, or is missing. While it is visible the controls layer is hidden and each tap
     * sends the player to maxPosition.
     */
    private fun updatePromoPoster(currentPosition: Long, maxPosition: Long) {
        val skipNextTime = playerContentItem?.end_titles_time
        if (checkSkipPromo() || checkCurrentPosition(skipNextTime, currentPosition, maxPosition)) {
            promoContainerLayout.visibility = View.GONE
            // The early return avoids setting the controls layer visible again on every position
            // update outside the window.
            if (playerControlsLayout.visibility == View.VISIBLE) {
                return
            }
            playerControlsLayout.visibility = View.VISIBLE
        } else {
            // The first position inside the promo window is recorded once per postroll. Later
            // updates measure the 5 second auto-skip from it; setPostroll resets it.
            isShowPromoAnimation = true
            if (startPositionWhenShowPromo == DEFAULT_START_POSITION) {
                startPositionWhenShowPromo = currentPosition
            }
            promoContainerLayout.visibility = View.VISIBLE
            playerControlsLayout.visibility = View.GONE

            closePromoButton.setOnClickListener {
                playerControlsLayout.isVisible = true
                promoContainerLayout.isVisible = false
                promoPosterWasShown = true
                isShowPromoAnimation = false
                stopAnimateButtonTrailer()
                listener?.onPlayerControlsPostrollSkip()
            }
            promoPosterImageView.setOnClickListener {
                promoPosterWasShown = true
                player?.seekTo(maxPosition)
                stopAnimateButtonTrailer()
                listener?.onPlayerControlsPostrollBannerClick()
            }
            promoTrailerButton.setOnClickListener {
                promoPosterWasShown = true
                player?.seekTo(maxPosition)
                stopAnimateButtonTrailer()
                listener?.onPlayerControlsPostrollButtonClick()
            }

            // Example: the window is entered at 3000000, so at 3005000, if still more than 100 ms
            // before the end, the player seeks to maxPosition and the host is told as if the
            // banner were tapped.
            if (currentPosition >= startPositionWhenShowPromo + 5 * 1000 &&
                currentPosition < maxPosition - 100 && !isSkip
            ) {
                isSkip = true
                player?.seekTo(maxPosition)
                stopAnimateButtonTrailer()
                listener?.onPlayerControlsPostrollBannerClick()
            }
        }
    }

    /**
     * True means outside the promo window: no marker, at or before the marker, or at or past the
     * end.
     */
    private fun checkCurrentPosition(skipNextTime: Long?, currentPosition: Long, maxPosition: Long) =
        skipNextTime == null || currentPosition <= skipNextTime || currentPosition >= maxPosition

    /**
     * True means the promo is finished or absent for the current postroll.
     */
    private fun checkSkipPromo() =
        promoPosterWasShown || postRoll == null || isSkip

    private fun loadImageForPoster(postroll: PromoItem?) {
        Glide.with(context).load(postroll?.poster).into(promoPosterImageView)
    }

    /**
     * The window runs between the end-titles marker and the end, and the buttons show only when a
     * next item exists. Outside it both buttons hide and the tap latch is cleared, so the next
     * credits window starts fresh.
     */
    private fun updateSkipTitlesButtons(currentPosition: Long, maxPosition: Long) {
        val skipNextTime = playerContentItem?.end_titles_time
        if (skipNextTime != null && currentPosition > skipNextTime && currentPosition < maxPosition &&
            playerPlayNextItem != null
        ) {
            if (!isHideSubtitleButtons) {
                skipNextButton.visibility = View.VISIBLE
                watchCreditsButton.visibility = View.VISIBLE

                // A stopped countdown is held at an empty fill, and otherwise the fill starts,
                // which ends in the play-next callback.
                if (isShouldStopAnimation) {
                    resetToDefaultButtonNext()
                } else {
                    animateButtonNext()
                }
            }
        } else {
            hideSubtitleButtons()
            isHideSubtitleButtons = false
        }
    }

    /**
     * Uses the same episode-or-title wording rule as the bottom play-next button.
     */
    private fun updateNextButton() {
        val titleId =
            if (playerPlayNextItem?.productId == content?.uid) {
                R.string.player_skip_next_episode_button
            } else {
                R.string.player_skip_next_button
            }
        skipNextButton.setText(titleId)
    }

    /**
     * Draws the current promo fill level and then steps it by 30 ticks of 10000. The level is
     * clamped at 10000 and that animator is cancelled when it is reached.
     */
    private fun animateButtonTrailer() {
        mPromoClipDrawable?.setLevel(mPromoCurrentLevel)
        if (mPromoCurrentLevel >= 10000) {
            mPromoAnimator?.cancel()
        } else {
            mPromoCurrentLevel = min(10000, mPromoCurrentLevel + 30)
            mPromoAnimator?.start()
        }
    }

    /**
     * The drawable is set before the step, so the full level is drawn one tick before the callback
     * fires. From 0, the level is 9990 after 333 steps and 10000 after step 334, and the next tick
     * cancels the animator, sets the stop flag and reports play-next.
     */
    private fun animatePlayNextButton() {
        mClipDrawable?.setLevel(mCurrentLevel)
        if (mCurrentLevel >= 10000) {
            mAnimator?.cancel()
            isShouldStopAnimation = true
            listener?.onPlayerControlsPlayNextClick()
        } else {
            mCurrentLevel = min(10000, mCurrentLevel + 30)
        }
    }

    /**
     * Only mAnimator has this view as its time listener, so these ticks come from it. The promo
     * flag picks which button fills.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        if (isShowPromoAnimation) {
            animateButtonTrailer()
        } else {
            animatePlayNextButton()
        }
    }

    /**
     * Starts from an empty fill only when no countdown is running and the user hasn't stopped it,
     * so repeated position updates don't restart it.
     */
    private fun animateButtonNext() {
        if (mAnimator?.isRunning == false && !isShouldStopAnimation) {
            mCurrentLevel = 0
            mAnimator?.start()
        }
    }

    /**
     * Cancelling a running countdown also sets the stop flag, so the next position update doesn't
     * start it again. The fill is cleared visually either way.
     */
    private fun resetToDefaultButtonNext() {
        if (mAnimator?.isRunning == true) {
            isShouldStopAnimation = true
        }
        mClipDrawable?.setLevel(0)
        mAnimator?.cancel()
    }

    /**
     * Clears the promo fill. When the promo animator was running, this sets the same stop flag
     * that the play-next countdown reads.
     */
    private fun resetToTrailerButton() {
        if (mPromoAnimator?.isRunning == true) {
            isShouldStopAnimation = true
        }
        mPromoClipDrawable?.setLevel(0)
        mPromoAnimator?.cancel()
    }

    /**
     * Resets the drawable and cancels the animator, then runs one manual step that redraws the
     * fill at mCurrentLevel.
     */
    private fun restartDefaultButtonNext() {
        resetToDefaultButtonNext()
        animatePlayNextButton()
    }

    private fun restartTrailerButton() {
        resetToTrailerButton()
        animateButtonTrailer()
    }

    private fun stopAnimateButtonTrailer() {
        if (mAnimator?.isRunning == true) {
            mPromoAnimator?.cancel()
        }
    }

    /**
     * Hides both credit buttons together. They are always shown and hidden as a pair.
     */
    private fun hideSubtitleButtons() {
        watchCreditsButton.visibility = View.GONE
        skipNextButton.visibility = View.GONE
    }

    /**
     * Each banner shows at most once per assigned type, because the type is cleared to null after
     * it is shown.
     */
    private fun updatePlayNextBanners() {
        if (isNeedShowPlayNextBanner()) {
            setPlayNextBanner()
            playNextType = null
        }

        if (isNeedShowPlayNextProgressBanner()) {
            setPlayNextProgressBanner()
            playNextType = null
        }
    }

    /**
     * Shows only when the playing item is the content itself or one of its episodes. The banner
     * hides itself after DEFAULT_BANNER_DISPLAY_VALUE ms, and the style map matches the device
     * class.
     */
    private fun setPlayNextBanner() {
        if (content?.uid != playerContentItem?.id &&
            content?.findEpisodeByUid(playerContentItem?.id) == null
        ) return
        if (resources.getBoolean(R.bool.is_tablet)) {
            playNextLayoutView.postDelayed({
                playNextLayoutView.isVisible = false
                metaDataHelper.generateMetaDataList(null, null, stylesMap)
            }, DEFAULT_BANNER_DISPLAY_VALUE)
        } else {
            playNextLayoutView.postDelayed({
                playNextLayoutView.isVisible = false
                metaDataHelper.generateMetaDataList(null, null, stylesMapPhone)
            }, DEFAULT_BANNER_DISPLAY_VALUE)
        }
        playNextTitle.setTextLocalized(R.string.player_controls_play_next_title)
        Glide.with(context)
            .load(content?.getPackshot())
            .into(playNextPoster)
        RatingStartHelper.displayRatingStartByContent(
            playNextRatingStart,
            content?.rating_start
        )
        playNextRating.tvRatingAge.text = content?.rating_age
        playNextRatingBig.tvRatingAge.text = content?.rating_age
        setPlayNextBannerMeta()
        val str = setGenresFromPlayNextBanner(content)
        playNextGenres.text = str
        // The close button only hides the banner and leaves playback as it is.
        playNextCloseButton.setOnClickListener { playNextLayoutView.isVisible = false }
        playNextLayoutView.isVisible = true
    }

    /**
     * Uses the same ownership check as the play-next banner. It logs a popup view, hides itself
     * after 8 seconds, and describes where playback resumes.
     */
    private fun setPlayNextProgressBanner() {
        if (content?.uid != playerContentItem?.id &&
            content?.findEpisodeByUid(playerContentItem?.id) == null
        ) return
        sendPlayNextProgressEvent()
        playNextProgressLayoutView.postDelayed(
            { playNextProgressLayoutView.isVisible = false },
            DEFAULT_BANNER_DISPLAY_VALUE
        )

        // Whole minutes from the resume position. Example: 5430000 ms is 90.5 minutes, which
        // floors to 90. Since 90 is more than 60, the subtitle reads 1 hour 30 minutes. Exactly
        // 3600000 ms gives 60 and uses the minute-only text.
        val minutes = floor(startPosition.toFloat() / TimeUnit.MINUTES.toMillis(1)).toInt()
        val minPerHour = TimeUnit.HOURS.toMinutes(1).toInt()

        Glide.with(context).load(content?.getImage()).into(playNextProgressPoster)

        RatingStartHelper.displayRatingStartByContent(
            playNextRatingProgressStart,
            content?.rating_start
        )

        val productType = content?.productType

        if (productType == ProductType.MOVIE) {
            playNextProgressTitle.setTextLocalized(R.string.play_next_progress_movie_title)

            if (minutes <= minPerHour) {
                playNextProgressSubTitle.text = localizationHelper.getStringByResId(
                    R.string.play_next_progress_movie_subtitle_minute, minutes
                )
            } else {
                val hours = minutes / minPerHour
                val intervalMinutes = minutes % minPerHour
                playNextProgressSubTitle.text = localizationHelper.getStringByResId(
                    R.string.play_next_progress_movie_subtitle_hour_minute, hours, intervalMinutes
                )
            }
        } else {
            // For series, the subtitle is filled with the episode number and then the season
            // number of the playing episode.
            val playingEpisode = content?.findEpisodeByUid(playerContentItem?.id)
            val playingSeason = content?.findSeasonByEpisode(playerContentItem?.id)
            val episode = playingEpisode?.number
            val season = playingSeason?.number

            playNextProgressTitle.setTextLocalized(R.string.play_next_progress_series_title)

            playNextProgressSubTitle.text = localizationHelper.getStringByResId(
                R.string.play_next_progress_series_subtitle, episode, season
            )
        }

        // Restart seeks to the beginning. Both buttons close the banner.
        playNextProgressRestartButton.setOnClickListener {
            player?.seekTo(0)
            playNextProgressLayoutView.isVisible = false
        }
        playNextProgressContinueButton.setOnClickListener {
            playNextProgressLayoutView.isVisible = false
        }
        playNextProgressLayoutView.isVisible = true
    }

    /**
     * Sends a popup-view analytics event for the progress banner's block element, tagged with the
     * product id, product cls and content uid.
     */
    private fun sendPlayNextProgressEvent() {
        val element: BlockElement = LoggerableUtils.getElementBlock(playNextContainer)
        element.setContent(
            playerContentItem?.productId,
            playerContentItem?.productCls,
            content?.uid
        )

        analytics.sendPopupView(element)
    }

    /**
     * Meta labels use the season number of the playing episode when one is found, with the tablet
     * or phone style map.
     */
    private fun setPlayNextBannerMeta() {
        val seasonNumber = content?.findSeasonByEpisode(playerContentItem?.id)?.number
        val metaDataList: List<FlexboxMetaData>
        if (resources.getBoolean(R.bool.is_tablet)) {
            metaDataList = metaDataHelper.generateMetaDataList(content, seasonNumber, stylesMap)
        } else {
            metaDataList = metaDataHelper.generateMetaDataList(content, seasonNumber, stylesMapPhone)
        }
        metaDataHelper.fillMetaFlexBoxByNewData(playNextMeta, metaDataList)
    }

    /**
     * Joins the titles of at most the first three genres. Example: Drama, Comedy, Crime and Music
     * gives "Drama, Comedy, Crime". Null content or null genres give null.
     */
    private fun setGenresFromPlayNextBanner(content: ContentItem?): String? {
        return content?.genres?.take(3)?.joinToString(
            separator = ", ",
            transform = { element -> "${element.title}" })
    }

    /**
     * The plain banner needs playback at position 0.
     */
    private fun isNeedShowPlayNextBanner(): Boolean {
        return player?.contentPosition == DEFAULT_START_POSITION &&
                playNextType == UtilWithoutContext.PlayNextType.PLAY_NEXT
    }

    /**
     * The progress banner needs a position other than 0.
     */
    private fun isNeedShowPlayNextProgressBanner(): Boolean {
        return player?.contentPosition != DEFAULT_START_POSITION &&
                playNextType == UtilWithoutContext.PlayNextType.PLAY_NEXT_PROGRESS
    }

    /**
     * The notification variant of the icon stays in place until the speed tooltip has been shown.
     */
    private fun updateSettingsIcon() {
        val settingsIconId = if (sharedPrefs.needShowTooltipChangeSpeed)
            R.drawable.ic_settings_notification else R.drawable.ic_settings
        settingsButton.setImageResource(settingsIconId)
    }


    /**
     * For each animator running when the configuration changes, the matching reset-and-step method
     * runs once.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (mAnimator?.isRunning == true)
            restartDefaultButtonNext()

        if (mPromoAnimator?.isRunning == true)
            restartTrailerButton()
    }

    /**
     * Example: playWhenReady true while buffering shows pause. The same flag in the ended or idle
     * state shows play.
     */
    private fun shouldShowPauseButton(playWhenReady: Boolean, playbackState: Int): Boolean {
        return playWhenReady &&
                (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)
    }

    companion object {
        /**
         * Zero marks both "no resume position" and "promo start not yet recorded".
         */
        private const val DEFAULT_START_POSITION = 0L
        /**
         * Both play-next banners hide themselves after this many milliseconds.
         */
        private const val DEFAULT_BANNER_DISPLAY_VALUE = 8_000L
    }

    /**
     * Tablet text styles for the play-next banner meta labels, keyed by label kind.
     */
    val stylesMap: Map<IStyles, Int> = mapOf(
        StylesKeys.STYLE_SEASONS to R.style.LabelXlargeBoldSparse,
        StylesKeys.STYLE_YEAR to R.style.LabelXlargeBoldSparse,
        StylesKeys.STYLE_RATING_AGE to R.style.LabelXlargeBoldSparse,
        StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData,
        StylesKeys.STYLE_GENRES to R.style.LabelXlargeRegularSparse
    )

    /**
     * Phone equivalents of stylesMap with smaller label styles.
     */
    val stylesMapPhone: Map<IStyles, Int> = mapOf(
        StylesKeys.STYLE_SEASONS to R.style.LabelLargeBold,
        StylesKeys.STYLE_YEAR to R.style.LabelLargeBold,
        StylesKeys.STYLE_RATING_AGE to R.style.LabelLargeBold,
        StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData,
        StylesKeys.STYLE_GENRES to R.style.LabelLargeRegular
    )

    private val metaDataHelper = PlayNextMetaDataHelper()

    /**
     * Clip layers taken from the button backgrounds in init. They stay null if a background isn't
     * a layer list with a clip layer, and then every fill call is a no-op.
     */
    private var mClipDrawable: ClipDrawable? = null
    private var mPromoClipDrawable: ClipDrawable? = null
    private var mAnimator: TimeAnimator? = null
    private var mPromoAnimator: TimeAnimator? = null

    /**
     * Runs after every property initializer above it. Moving it higher would let the = null
     * initializers of the drawable and animator fields overwrite what it assigns. It finds the
     * clip layers, creates the animators and hides the controls.
     */
    init {
        val bgDrawable =
            (skipNextButton.background.current as? LayerDrawable)
                ?.findDrawableByLayerId(R.id.clip_drawable)  // загрузка динамической растровой
        mClipDrawable = (bgDrawable as? ClipDrawable) // загрузка динамической растровой

        val bgPromoDrawable =
            (promoTrailerButton.background.current as? LayerDrawable)
                ?.findDrawableByLayerId(R.id.clip_drawable)
        mPromoClipDrawable = (bgPromoDrawable as? ClipDrawable)

        mAnimator = TimeAnimator()
        mAnimator?.setTimeListener(this@PlayerControlsFullView)

        mPromoAnimator = TimeAnimator()

        // Last step, so the animators and drawables already exist when updateAll runs the
        // overridden update methods.
        updatePlayerControls()
    }
}
