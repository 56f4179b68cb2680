/*
 * Shows the end-of-content promo (postroll) overlay on top of the player. The view gives the
 * promo's logo, year and genre labels, and its watch, favourites, mute, back and skip buttons. It
 * also reports promo start and stop analytics. The host feeds it state through the public setters:
 * setPostroll, setPromoStreamOption, setContentItem, setPlayerContentItem, setInFavourites and
 * setIsVirtual. It gets player position updates through updateSkipTimeLineButtons. Each position
 * update re-applies button visibility, click listeners and analytics fields. It also runs two
 * end-of-promo checks that share the isForced, isPlayNext and isEndPromo flags, so the automatic
 * stop event goes out at most once per postroll.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.PlayerPromoPostrollViewBinding
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoGenreItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoMetaItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.PromoMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

class PlayerControlsPostrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerControlsView(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this view. Property initializers and init blocks run in source order,
     * so the binding already exists when the init block below calls updateAll.
     */
    private val binding = PlayerPromoPostrollViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: IPlayerPostrollControlsListener? = null

    private var promoStreamOption: PromoStreamOptions? = null

    private var contentItem: ContentItem? = null

    private var postRoll: PromoItem? = null

    private var playerItem: PlayerContentItem? = null

    /**
     * Stored by setContainsMeta but not read anywhere else in this view.
     */
    private var containsMeta = false

    private var startPosition: Long = 0L

    /**
     * Chooses between the add and remove favourites buttons in setParamsForFavourite; it changes
     * only through setInFavourites.
     */
    private var inFavourites = false

    /**
     * The last position passed to setParamsToPromoBanner. The watch-button listeners read it when
     * tapped, so their stop event reports the newest position rather than the one from when the
     * listener was set.
     */
    private var curPosition: Long = 0L

    /**
     * Set once the second end-of-promo check in setParamsToPromoBanner has fired. Only setPostroll
     * clears it.
     */
    private var isEndPromo = false

    /**
     * Set when the user taps skip. It stops both end-of-promo checks from also sending a
     * non-manual stop event for the same postroll.
     */
    private var isForced = false

    /**
     * Set by the end-of-promo check in setVisibilitySettingsForSkipButton. That check runs before
     * setParamsToPromoBanner on each update, so the later check sees this flag and does not send a
     * second stop.
     */
    private var isPlayNext = false

    /**
     * Starts false here but the init block sets it to true. The favourites layout therefore stays
     * hidden until the host calls setIsVirtual(false).
     */
    private var isVirtual = false

    /**
     * Callbacks for the host. The view does no navigation or favourites work itself; it only
     * reports the tap and the postroll or promoted content involved.
     */
    interface IPlayerPostrollControlsListener {
        fun onPlayerControlsBackClick()
        fun onPlayerControlsFavouritesClick(isAdd: Boolean, postroll: PromoItem?)
        fun onPlayerControlsSkipClick()

        fun onPlayerWatchPromoContent(content: PromoContent?)
    }

    init {
        this.isVirtual = true
        updatePlayerControls()
    }

    fun setListener(listener: IPlayerPostrollControlsListener) {
        this.listener = listener
    }

    /**
     * Each of these getters resolves its view through the binding on every access, so no view
     * reference is cached separately from the inflated layout.
     */
    private val playerControlsLayout: FrameLayout get() = binding.playerPromoControlsLayout
    private val backButton: ImageButtonLoggerable get() = binding.playerPromoPostrollControls.backButton
    private val skipPromoContentButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.skipPromoContent
    private val promoPosterImageView: AppCompatImageView get() = binding.playerPromoPostrollControls.promoMetaContainer.metaPoster
    private val metaLabelsFlexLayout: MetaDataFlexBoxLayout get() = binding.playerPromoPostrollControls.promoMetaContainer.metaLabelLayout
    private val buttonsContainerLayout: FrameLayout get() = binding.playerPromoPostrollControls.promoMetaContainer.buttonsContainer
    private val favouritesLayoutButton: FrameLayout get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.favoritesLayout
    private val favouritesRmvButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.favoriteRemoveButton
    private val favouritesAddButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.favoriteAddButton
    private val favouritesRmvSmallButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.favoriteRemoveButtonSmall
    private val favouritesAddSmallButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.favoriteAddButtonSmall
    private val promoMetaContainer: FrameLayout get() = binding.playerPromoPostrollControls.promoMetaLayout
    private val watchContentButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.watchButton
    private val watchContentButtonWithText: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.watchButtonWithText
    private val muteButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.muteButton
    private val unMuteButton: ButtonCustomLocalizedLoggerable get() = binding.playerPromoPostrollControls.promoMetaContainer.watchAndFavoriteStub.unmuteButton


    private fun updatePlayerControls() {
        playerControlsLayout.visibility = VISIBLE
            updateAll()
    }

    override fun setContent(newContent: ContentItem?) {}

    override fun setClickListeners() {}

    override fun showTooltip() {    }

    override fun hideTooltip() {    }

    /**
     * These base-class slots have no counterpart in the postroll layout. Each access returns a new
     * detached view, so anything set on it is not kept and never appears on screen.
     */
    override val topControlsLayout: View get() = View(context)

    override val bottomControlsLayout get() = View(context)

    override val playNextLayout get() = View(context)

    override val playNextProgressLayout get() = View(context)

    override val centerControlsLayout get() = View(context)

    override val timeBarView get() = AppCompatSeekBar(context)

    override val gradientLayout get() = View(context)

    override val timerTextView: TextViewCustomLocalized? get() = null

    override val remainingTimerTextView: TextViewCustomLocalized? get() = null

    /**
     * Flattens the view tree into its leaf views, depth first. A ViewGroup with no children counts
     * as a leaf. For example, a FrameLayout holding [Button, LinearLayout[TextView, ImageView]]
     * gives [Button, TextView, ImageView].
     */
    override fun getAllControls(v: View): List<View> {
        if(v is ViewGroup && v.childCount != 0) {
            val views = mutableListOf<View>()
            for (i in 0 until v.childCount) {
                views.addAll(getAllControls(v.getChildAt(i)))
            }
            return views
        } else {
            return mutableListOf(v)
        }
    }

    override fun updateTop() {        }

    /**
     * Each watch button clears its own listener when tapped, so a second tap does nothing until
     * updateBottom runs again. The stop event it sends is marked manual.
     */
    override fun updateBottom() {
        watchContentButton.setOnClickListener {
            listener?.onPlayerWatchPromoContent(postRoll?.promoting_content)
            watchContentButton.setOnClickListener(null)

            sendEventPlaybackStop(curPosition, true)
        }
        watchContentButtonWithText.setOnClickListener {
            listener?.onPlayerWatchPromoContent(postRoll?.promoting_content)
            watchContentButtonWithText.setOnClickListener(null)

            sendEventPlaybackStop(curPosition, true)
        }
        updateProgress()
    }

    override fun updateCenter() {     }

    /**
     * On a phone in portrait the year and genre labels are hidden. Tablets, and phones in
     * landscape, show them. The favourites layout and its button sizes are then rebuilt for the
     * new orientation.
     */
    override fun updateOrientation() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (!isTablet && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            metaLabelsFlexLayout.visibility = View.GONE
        } else {
            metaLabelsFlexLayout.visibility = View.VISIBLE
        }
        updateFavoritesLayout()
        setParamsForFavourite()
    }

    override fun updateLandscapeTypeIcon() {      }

    /**
     * The position updates drive the view. The skip logic must run before the banner logic so that
     * isPlayNext is already set when the banner's end check reads it.
     */
    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        setVisibilitySettingsForSkipButton(currentPosition, maxPosition)
        updatePromoPoster(currentPosition, maxPosition)
    }


    /**
     * The stored player is what the skip button seeks and what the mute buttons change the volume
     * of.
     */
    override fun setPlayer(newPlayer: Player?, newTrackSelector: DefaultTrackSelector?, newPlayerView: StyledPlayerView?) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView
        player?.addListener(ComponentListener())

        updateAll()
    }

    override fun setItemStartPosition(newStartPosition: Long) {
        sendEventPlaybackStart(startPosition)
    }

    /**
     * Clears all three end-of-promo flags, so a new postroll gets its own stop event. It also
     * redraws the poster, the labels and the favourites layout from the new item.
     */
    fun setPostroll(newPostRoll: PromoItem?) {
        this.postRoll = newPostRoll
        this.isEndPromo = false
        this.isForced = false
        this.isPlayNext = false
        loadImageForPoster()
        updateMetaLabelsLayout()
        updateFavoritesLayout()
    }

    fun setPromoStreamOption(newPromoStreamOption: PromoStreamOptions?) {
        this.promoStreamOption = newPromoStreamOption
    }

    /**
     * The content uid goes into the analytics fields of the watch, back and favourites buttons, so
     * those fields are refreshed each time the content item changes.
     */
    fun setContentItem(newContentItem: ContentItem?) {
        this.contentItem = newContentItem
        setViewsParams()
        setParamsForFavourite()
    }

    private fun setViewsParams() {
        watchContentButton.element.setContent(postRoll?.id, context?.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        watchContentButton.element.custom_field_str1 = contentItem?.uid
        watchContentButtonWithText.element.setContent(postRoll?.id, context?.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        watchContentButtonWithText.element.custom_field_str1 = contentItem?.uid
        backButton.element.setContent(postRoll?.id, context?.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        backButton.element.custom_field_str1 = contentItem?.uid
    }

    /**
     * If the skip-show time is null, the skip button stays hidden. If the hide time is null, it
     * means no upper bound. Both bounds are strict. For example, with show 5000 and hide 15000,
     * position 7000 shows the button but 5000 does not.
     */
    private fun setVisibilitySettingsForSkipButton(currentPosition: Long, maxPosition: Long) {
        val showTime: Long? = promoStreamOption?.preroll_button_skip_show_ms
        val hideTime: Long = promoStreamOption?.preroll_button_skip_hide_ms ?: Long.MAX_VALUE

        // The listener is set again on each update. It captures the currentPosition of that
        // update, and that position is sent in the manual stop event before the player seeks to
        // the end.
        skipPromoContentButton.setOnClickListener {
            listener?.onPlayerControlsSkipClick()

            this.isForced = true

            sendEventPlaybackStop(currentPosition, true)

            player?.seekTo(maxPosition)
        }

        setEventsParamsForSkipButton()

        if(showTime != null && currentPosition > showTime && currentPosition < hideTime) {
            skipPromoContentButton.visibility = VISIBLE
        } else {
            skipPromoContentButton.visibility = GONE
        }

        // The range check means the duration is at least 1 and the position has reached it. For
        // example, max 30000 and current 30000 passes, but a duration of 0 never passes.
        if(maxPosition in 1..currentPosition && !isPlayNext) {
            if(!isForced) {
                sendEventPlaybackStop(currentPosition, false)
            }
            isPlayNext = true
        }
    }

    private fun setEventsParamsForSkipButton() {
        skipPromoContentButton.element.custom_field_str1 = contentItem?.uid
        skipPromoContentButton.element.setContent(postRoll?.id, context.getString(R.string.enum_content_type_postroll), contentItem?.uid)
    }

    fun setContainsMeta(containsMeta: Boolean) {
        this.containsMeta = containsMeta
    }

    fun setIsVirtual(flag: Boolean) {
        this.isVirtual = flag
        updateFavoritesLayout()
    }

    fun setInFavourites(flag: Boolean) {
        this.inFavourites = flag
        updateFavoritesLayout()
    }

    /**
     * The favourites layout shows only for a non-virtual postroll whose is_favorites_button is
     * true. Only is_button == false hides both watch buttons, so a null is_button acts like true.
     * Without favourites, the text watch button is used on tablets and in landscape, and the plain
     * one on phones in portrait.
     */
    private fun updateFavoritesLayout() {
        val showFavoritesLayout = (!isVirtual) && (postRoll?.is_favorites_button == true)
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isOrientationPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (showFavoritesLayout) {
            favouritesLayoutButton.visibility = VISIBLE
            if (postRoll?.is_button == false) {
                watchContentButton.visibility = GONE
                watchContentButtonWithText.visibility = GONE
                buttonsContainerLayout.visibility = VISIBLE
            } else {
                watchContentButton.visibility = VISIBLE
                watchContentButtonWithText.visibility = GONE
                buttonsContainerLayout.visibility = VISIBLE
            }
        } else {
            favouritesLayoutButton.visibility = GONE
            if (postRoll?.is_button == false) {
                watchContentButton.visibility = GONE
                watchContentButtonWithText.visibility = GONE
            } else if (isTablet || !isOrientationPortrait) {
                watchContentButton.visibility = GONE
                watchContentButtonWithText.visibility = VISIBLE
            } else {
                watchContentButton.visibility = VISIBLE
                watchContentButtonWithText.visibility = GONE
            }
            buttonsContainerLayout.visibility = VISIBLE
        }
    }

    fun setPlayerContentItem(playerContentItem: PlayerContentItem?) {
        this.playerItem = playerContentItem
    }

    private fun updatePromoPoster(currentPosition: Long, maxPosition: Long) {
        setParamsToPromoBanner(currentPosition, maxPosition)
    }

    /**
     * Runs only when a postroll is set. Without one, only curPosition is updated.
     */
    private fun setParamsToPromoBanner(currentPosition: Long, maxPosition: Long) {
        this.curPosition = currentPosition
        this.postRoll?.let { postroll ->
            setParamsFromMetaBanner(postroll)

            // The back listener also captures this update's position and sends it as a manual
            // stop.
            backButton.setOnClickListener {
            listener?.onPlayerControlsBackClick()
            sendEventPlaybackStop(currentPosition, true)
        }

        // This is a second end-of-promo check with its own flag. It is reset by setPostroll, just
        // like isPlayNext. Both checks run on every position update, but the non-manual stop event
        // is sent only once, and not after a skip.
        if(maxPosition in 1..currentPosition && !isEndPromo) {
            isEndPromo = true
            if (!isPlayNext && !isForced) {
                sendEventPlaybackStop(currentPosition, false)
            }
        }

            // This runs after setParamsFromMetaBanner on every update, and it sets the container
            // visibility again from the interface show and hide times.
            checkPromoContainerVisibility(currentPosition)

        setParamsForFavourite()

        setParamsForMute()
    }
    }

    /**
     * Hides the meta container only when the title, age rating, genres and years are all missing
     * or empty. It never makes the container visible.
     */
    private fun setParamsFromMetaBanner(postroll: PromoItem?) {
        if (postroll?.title == null &&
            postroll?.age_rating == null &&
            postroll?.genres.isNullOrEmpty() &&
            postroll?.years.isNullOrEmpty()) {
            promoMetaContainer.visibility = GONE
        }
    }

    /**
     * Stamps the analytics fields on all four favourites buttons, then shows one of them. Phones
     * in portrait use the small pair and other cases the full-size pair; inFavourites then picks
     * add or remove. For example, on a phone in portrait with inFavourites false, only the small
     * add button is visible.
     */
    private fun setParamsForFavourite() {
        favouritesAddButton.element.custom_field_str1 = contentItem?.uid
        favouritesAddSmallButton.element.custom_field_str1 = contentItem?.uid
        favouritesRmvButton.element.custom_field_str1 = contentItem?.uid
        favouritesRmvSmallButton.element.custom_field_str1 = contentItem?.uid
        favouritesAddButton.element.setAction(context?.getString(R.string.enum_action_result_add), null, postRoll?.promoting_content?.id)
        favouritesAddSmallButton.element.setAction(context?.getString(R.string.enum_action_result_add), null, postRoll?.promoting_content?.id)
        favouritesRmvButton.element.setAction(context?.getString(R.string.enum_action_result_remove), null, postRoll?.promoting_content?.id)
        favouritesRmvSmallButton.element.setAction(context?.getString(R.string.enum_action_result_remove), null, postRoll?.promoting_content?.id)
        favouritesAddButton.element.setContent(postRoll?.id, context.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        favouritesAddSmallButton.element.setContent(postRoll?.id, context.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        favouritesRmvButton.element.setContent(postRoll?.id, context.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        favouritesRmvSmallButton.element.setContent(postRoll?.id, context.getString(R.string.enum_content_type_postroll), contentItem?.uid)
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isOrientationPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (!isTablet && isOrientationPortrait) {
            favouritesAddSmallButton.visibility = if(!inFavourites) VISIBLE else GONE
            favouritesRmvSmallButton.visibility = if(!inFavourites) GONE else VISIBLE
            favouritesAddButton.visibility = GONE
            favouritesRmvButton.visibility = GONE
        } else {
            favouritesAddSmallButton.visibility = GONE
            favouritesRmvSmallButton.visibility = GONE
            favouritesAddButton.visibility = if(!inFavourites) VISIBLE else GONE
            favouritesRmvButton.visibility = if(!inFavourites) GONE else VISIBLE
        }
        // The add buttons pass true and the remove buttons false. Each also passes the current
        // postRoll, which the host uses to decide what to add or remove.
        favouritesAddButton.setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(true, postRoll)
        }
        favouritesRmvButton.setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(false, postRoll)
        }
        favouritesAddSmallButton.setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(true, postRoll)
        }
        favouritesRmvSmallButton.setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(false, postRoll)
        }
    }

    /**
     * Mute sets the volume to 0 and unmute sets it to 1, with each button hiding itself and
     * showing the other. The starting visibility of the two buttons comes from the layout.
     */
    private fun setParamsForMute() {
        muteButton.setOnClickListener {
            player?.volume = 0.0F
            muteButton.visibility = GONE
            unMuteButton.visibility = VISIBLE
        }

        unMuteButton.setOnClickListener {
            player?.volume = 1.0F
            unMuteButton.visibility = GONE
            muteButton.visibility = VISIBLE
        }
    }

    /**
     * The container is hidden outside the interface window only when both bounds are set. If
     * either bound is missing, it is always shown. For example, with show 2000 and hide 10000,
     * position 2000 hides it and 2001 shows it.
     */
    private fun checkPromoContainerVisibility(currentPosition: Long) {
        val showTime: Long? = promoStreamOption?.interface_show_ms
        val hideTime: Long? = promoStreamOption?.interface_hide_ms

        if(showTime != null && hideTime != null) {
            if (currentPosition > showTime && currentPosition < hideTime ) {
                promoMetaContainer.visibility = VISIBLE
            } else {
                promoMetaContainer.visibility = GONE
            }
        } else {
            promoMetaContainer.visibility = VISIBLE
        }
    }

    private fun loadImageForPoster() {
        // With no logo the poster is hidden and no image load starts. The view is made visible
        // again when a later postroll has a logo.
        if(postRoll?.logo == null) {
            promoPosterImageView.visibility = GONE
            return
        }

        promoPosterImageView.visibility = VISIBLE
        Glide.with(context).load(postRoll?.logo).into(promoPosterImageView)
    }

    /**
     * The old labels are cleared first, so repeated setPostroll calls do not add up. Only the
     * first year and the first genre are passed to the helper, which builds the labels with the
     * bold label and divider styles.
     */
    private fun updateMetaLabelsLayout() {
        metaLabelsFlexLayout.removeAllViews()
        val promoMetaHelper: IMetaDataHelper<PromoMetaItem?> = PromoMetaDataHelper()
        val promoMetaStyles = mapOf<IStyles, Int>(
            StylesKeys.STYLE_GENRES to R.style.LabelLargeBold,
            StylesKeys.STYLE_YEAR to R.style.LabelLargeBold,
            StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
        )

        val promoMetaItem = PromoMetaItem(postRoll?.years?.firstOrNull(), createCorrectGenresList(postRoll?.genres))
        metaLabelsFlexLayout.addMetaItems(promoMetaHelper.generateMetaDataList(promoMetaItem, promoMetaStyles))
    }

    private fun createCorrectGenresList(promoGenres: List<PromoGenreItem>?): List<PromoGenreItem> {
        // Only the first genre is shown
        if (!promoGenres.isNullOrEmpty()) {
            return listOf(promoGenres.first())
        }
        return emptyList()
    }

    /**
     * isManual is true for user actions (watch, skip, back) and false for the automatic stop when
     * the promo reaches its end. The postroll and player item ids are read when the event is sent,
     * so it uses the ids that are current at that moment.
     */
    private fun sendEventPlaybackStop(stopPosition: Long?, isManual: Boolean) {
        getAnalytics().sendPlaybackPromoStop(
            isManual,
            stopPosition,
            this.postRoll?.id,
            this.postRoll?.clsParam,
            playerItem?.id
        )
    }

    private fun sendEventPlaybackStart(position: Long?) {
        getAnalytics().sendPlaybackPromoStart(
            position,
            this.postRoll?.id,
            this.postRoll?.clsParam,
            playerItem?.id
        )
    }
}
