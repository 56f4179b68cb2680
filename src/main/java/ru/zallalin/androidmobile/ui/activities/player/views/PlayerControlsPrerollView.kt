/*
 * Draws the overlay shown during a promo preroll, with back, skip, favourites and mute buttons, a
 * meta banner and a poster, and reports promo start and stop to analytics. The host supplies state
 * through setters: setPreroll, setPromoStreamOption, setContentItem, setPlayerContentItem,
 * setIsVirtual and setInFavourites. The base class then drives the view through overrides such as
 * updateSkipTimeLineButtons and updateOrientation. Each position update rebuilds click listeners
 * with the latest position and recomputes visibility from the stream options' millisecond windows.
 * Flags such as isPlayNext, isForced and isEndPromo make sure only one stop event goes out per
 * preroll. setPreroll should come before setContentItem, because the analytics tags are computed
 * from both at that call.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.PlayerPromoPrerollViewBinding
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoGenreItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoMetaItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.PromoMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

class PlayerControlsPrerollView : PlayerControlsView {

    /**
     * Callbacks to the host screen; the view only reports clicks and leaves navigation, skipping
     * and favourites storage to the implementer.
     */
    interface IPlayerPrerollControlsListener {
        fun onPlayerControlsBackClick()
        fun onPlayerControlsSkipClick()
        /**
         * isAdd is true from the two add buttons and false from the two remove buttons; the
         * current preroll, possibly null, is passed along.
         */
        fun onPlayerControlsFavouritesClick(isAdd: Boolean, preroll: PromoItem?)
    }

    /**
     * Assigned in the three-argument constructor, which the other two constructors delegate to.
     */
    private val binding: PlayerPromoPrerollViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = PlayerPromoPrerollViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Runs after the property initializer at the isVirtual declaration, so the view starts
        // virtual and keeps the favourites layout hidden until setIsVirtual(false).
        isVirtual = true
        updatePlayerControls()
    }

    /**
     * Optional; every click handler uses a safe call, so clicks before setListener only do their
     * local work.
     */
    private var listener: IPlayerPrerollControlsListener? = null
    fun setListener(listener: IPlayerPrerollControlsListener) {
        this.listener = listener
    }

    /**
     * Position handed to setItemStartPosition and reported as the promo start.
     */
    private var startPosition : Long = 0
    /**
     * Last position seen by setParamsToPromoBanner.
     */
    private var curPosition : Long = 0
    private var preroll: PromoItem? = null
    private var promoStreamOption: PromoStreamOptions? = null
    private var contentItem: ContentItem? = null
    private var playerItem: PlayerContentItem? = null
    /**
     * Chooses between the add and remove favourites buttons in setParamsForFavourite.
     */
    private var inFavourites = false
    private var isVirtual = false
    /**
     * Set once the end-of-preroll check in setParamsToPromoBanner fires.
     */
    private var isEndPromo = false
    /**
     * True after a skip click, so the automatic end-of-preroll stop event is not sent on top of
     * the manual one.
     */
    private var isForced = false
    /**
     * Marks that the end of the current preroll has been reached; setPreroll clears it so the next
     * preroll can report its own stop.
     */
    private var isPlayNext = false

    override fun setPlayer(newPlayer: Player?, newTrackSelector: DefaultTrackSelector?, newPlayerView: StyledPlayerView?) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView

        // Registers a listener on the new player, then refreshes every section from the stored
        // state.
        player?.addListener(ComponentListener())

        updateAll()
    }

    private fun updatePlayerControls() {
        // The preroll controls are always shown; this view has no hidden-controls state of its
        // own.
        getPlayerControlsLayout().visibility = VISIBLE
        updateAll()
    }

    /**
     * Ignored on purpose; this view takes its content through setContentItem instead.
     */
    override fun setContent(newContent: ContentItem?) {
        return
    }

    override fun setItemStartPosition(newStartPosition: Long) {
        startPosition = newStartPosition
        // The analytics call reads preroll and playerItem at this moment, so those should be set
        // first or the event carries null ids.
        sendEventPlaybackStart(startPosition)
    }

    fun setPreroll(newPreroll: PromoItem?) {
        this.preroll = newPreroll
        // Resetting both flags lets the new preroll send exactly one stop event, whether it ends
        // by itself or is skipped.
        this.isPlayNext = false
        this.isForced = false
        // Only ever makes the back button visible, never hides it; a bumper preroll leaves it as
        // the layout or an earlier preroll set it.
        if(newPreroll?.cls != EXTRA_BUMPER_PREROLL)
            getBackButton().visibility = VISIBLE
        updateMetaLabelsLayout()
        loadImageForPoster()
        updateFavoritesLayout()
    }

    fun setPromoStreamOption(newPromoStramOption: PromoStreamOptions?) {
        this.promoStreamOption = newPromoStramOption
    }

    fun setContentItem(newContentItem: ContentItem?) {
        this.contentItem = newContentItem
        // These tags read preroll as well as contentItem, so they stay stale if setPreroll is
        // called again after this.
        setEventsParamsForBackButton()
        setEventsParamsForSkipButton()
        setEventsParamsForFavoritesButtons()
    }

    fun setPlayerContentItem(playerContentItem: PlayerContentItem?) {
        this.playerItem = playerContentItem
    }

    private fun getPlayerControlsLayout() = binding.playerPromoControlsLayout
    private fun getBackButton() = binding.playerPromoPrerollControls.backButton
    private fun getSkipPromoContentButton() = binding.playerPromoPrerollControls.skipPromoContent
    private fun getMetaLabelsFlexLayout() = binding.playerPromoPrerollControls.promoMetaContainer.metaLabelLayout
    private fun getPromoContainer() = binding.playerPromoPrerollControls.promoMetaLayout
    private fun getPromoPosterImageView() = binding.playerPromoPrerollControls.promoMetaContainer.metaPoster
    private fun getFavouritesAddButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.favoriteAddButton
    private fun getFavouritesRemoveButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.favoriteRemoveButton
    private fun getFavouritesAddSmallButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.favoriteAddButtonSmall
    private fun getFavouritesRemoveSmallButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.favoriteRemoveButtonSmall
    private fun getFavouritesLayout() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.favoritesLayout
    private fun getButtonsContainer() = binding.playerPromoPrerollControls.promoMetaContainer.buttonsContainer
    private fun getMuteButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.muteButton
    private fun getUnMuteButton() = binding.playerPromoPrerollControls.promoMetaContainer.watchFavoriteAndMuteStub.unmuteButton

    /**
     * The preroll overlay has no top, center or landscape-type sections, so these hooks do
     * nothing.
     */
    override fun updateTop() {
    }

    override fun updateCenter() {
    }

    override fun updateBottom() {
        updateProgress()
    }

    override fun updateLandscapeTypeIcon() {
    }

    /**
     * Landscape or tablet shows the meta labels and the large favourites buttons; phone portrait
     * hides the labels and shows the small ones. Only the button that is already visible is
     * swapped, so the add or remove state carries over. For example, a visible large remove button
     * becomes the small remove button on rotation to portrait.
     */
    override fun updateOrientation() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isTablet || !isPortrait) {
            getMetaLabelsFlexLayout().visibility = VISIBLE
            if(getFavouritesAddSmallButton().visibility == VISIBLE) {
                getFavouritesAddButton().visibility = VISIBLE
                getFavouritesAddSmallButton().visibility = GONE
            }
            if(getFavouritesRemoveSmallButton().visibility == VISIBLE) {
                getFavouritesRemoveButton().visibility = VISIBLE
                getFavouritesRemoveSmallButton().visibility = GONE
            }
        } else {
            getMetaLabelsFlexLayout().visibility = GONE
            if(getFavouritesAddButton().visibility == VISIBLE) {
                getFavouritesAddButton().visibility = GONE
                getFavouritesAddSmallButton().visibility = VISIBLE
            }
            if(getFavouritesRemoveButton().visibility == VISIBLE) {
                getFavouritesRemoveButton().visibility = GONE
                getFavouritesRemoveSmallButton().visibility = VISIBLE
            }
        }
    }

    /**
     * Each get returns a new View or seek bar that is in no layout, so base-class work on these
     * sections has no visible effect here.
     */
    override val topControlsLayout get() = View(context)
    override val bottomControlsLayout get() = View(context)
    override val playNextLayout get() = View(context)
    override val playNextProgressLayout get() = View(context)
    override val centerControlsLayout get() = View(context)
    override val gradientLayout get() = View(context)
    override val remainingTimerTextView: TextViewCustomLocalized? get() = null
    override val timerTextView: TextViewCustomLocalized? get() = null
    override val timeBarView get() = AppCompatSeekBar(context)

    /**
     * Flattens the tree to its leaves by depth-first recursion. An empty ViewGroup counts as a
     * leaf, so a layout holding a TextView and an empty FrameLayout yields both.
     */
    override fun getAllControls(v: View): List<View> {
        if (v is ViewGroup && 0 != v.childCount) {
            val res = mutableListOf<View>()
            for (i in 0 until v.childCount) {
                res.addAll(getAllControls(v.getChildAt(i)))
            }
            return res
        } else
            return mutableListOf(v)
    }

    /**
     * The order matters: the skip step sets isPlayNext, which the end-of-preroll guard in
     * setParamsToPromoBanner reads.
     */
    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        setVisibilitySettingsForSkipButton(currentPosition, maxPosition)
        setParamsToPromoBanner(currentPosition, maxPosition)
    }

    private fun setVisibilitySettingsForSkipButton(currentPosition: Long, maxPosition: Long) {
        // A null show time keeps the skip button hidden; a missing hide time means it never hides
        // on its own.
        val skipButtonShowTimeMls = this.promoStreamOption?.preroll_button_skip_show_ms
        val skipButtonHideTimeMls = this.promoStreamOption?.preroll_button_skip_hide_ms ?: Long.MAX_VALUE

        // Rebuilt on every update, so the manual stop event carries the position of the latest
        // update. isForced is set before the seek to the end, so the end-of-preroll check that
        // follows sends no automatic stop.
        this.getSkipPromoContentButton().setOnClickListener {
            listener?.onPlayerControlsSkipClick()
            this.isForced = true
            sendEventPlaybackStop(currentPosition, true)
            player?.seekTo(maxPosition)
        }

        // Both bounds are strict. With a show time of 5000 and a hide time of 15000, the button is
        // hidden at 5000, visible at 5001 and hidden again at 15000.
        if(skipButtonShowTimeMls != null &&
                currentPosition > skipButtonShowTimeMls &&
                currentPosition < skipButtonHideTimeMls)
        {
            getSkipPromoContentButton().visibility = VISIBLE
        } else {
            getSkipPromoContentButton().visibility = GONE
        }

        // Fires once the position reaches the duration. A maxPosition of 0, meaning no known
        // duration, never matches. For example, with a max of 10000 and a current position of
        // 10000, the stop is sent unless a skip already sent one.
        if (maxPosition in 1..currentPosition && !this.isPlayNext) {
            if(!this.isForced) sendEventPlaybackStop(currentPosition, false)
            this.isPlayNext = true
        }
    }

    private fun setEventsParamsForBackButton() {
        // Tags the back button's analytics element with the preroll id, a content-type string and
        // the content uid, falling back to the id.
        getBackButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_postroll),
            contentItem?.uid ?: contentItem?.id
        )
        getBackButton().element.custom_field_str1 = (
            contentItem?.uid
        )
    }

    private fun setEventsParamsForSkipButton() {
        getSkipPromoContentButton().element.custom_field_str1 = (
            contentItem?.uid ?: contentItem?.id
        )
        getSkipPromoContentButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_preroll),
            contentItem?.uid
        )
    }

    /**
     * All four favourites buttons get the same tags; only the action string differs, add or
     * remove. The action carries the id of the content the preroll promotes.
     */
    private fun setEventsParamsForFavoritesButtons() {
        getFavouritesAddSmallButton().element.custom_field_str1 = (
            contentItem?.uid ?: contentItem?.id
        )
        getFavouritesAddSmallButton().element.setAction(
            context.getString(R.string.enum_action_result_add),
            null,
            preroll?.promoting_content?.id
            )
        getFavouritesAddSmallButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_preroll),
            contentItem?.uid
        )

        getFavouritesAddButton().element.custom_field_str1 = (
            contentItem?.uid ?: contentItem?.id
        )
        getFavouritesAddButton().element.setAction(
            context.getString(R.string.enum_action_result_add),
            null,
            preroll?.promoting_content?.id
        )
        getFavouritesAddButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_preroll),
            contentItem?.uid
        )

        getFavouritesRemoveSmallButton().element.custom_field_str1 = (
            contentItem?.uid ?: contentItem?.id
        )
        getFavouritesRemoveSmallButton().element.setAction(
            context.getString(R.string.enum_action_result_remove),
            null,
            preroll?.promoting_content?.id
        )
        getFavouritesRemoveSmallButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_preroll),
            contentItem?.uid
        )

        getFavouritesRemoveButton().element.custom_field_str1 = (
            contentItem?.uid ?: contentItem?.id
        )
        getFavouritesRemoveButton().element.setAction(
            context.getString(R.string.enum_action_result_remove),
            null,
            preroll?.promoting_content?.id
        )
        getFavouritesRemoveButton().element.setContent(
            preroll?.id,
            context?.getString(R.string.enum_content_type_preroll),
            contentItem?.uid
        )
    }

    /**
     * Does nothing until a preroll is set. The back listener is rebuilt each time so its stop
     * event reports the current position.
     */
    private fun setParamsToPromoBanner(currentPosition: Long, maxPosition: Long) {
        this.curPosition = currentPosition
        if(preroll != null) {
            getBackButton().setOnClickListener {
                listener?.onPlayerControlsBackClick()
                sendEventPlaybackStop(currentPosition, true)
            }

            setParamsFromMetaBanner(preroll)

            // A second end-of-preroll guard with its own flag, isEndPromo, which setPreroll never
            // resets; the stop event is left to the check in setVisibilitySettingsForSkipButton,
            // which runs first and sets isPlayNext.
            if(maxPosition in 1..currentPosition && !isEndPromo) {
                this.isEndPromo = true
                if(!this.isPlayNext) sendEventPlaybackStop(currentPosition, false)
            }

            // The banner, favourites and mute steps run on every position update, so their
            // visibility follows the latest state and configuration.
            checkPromoContainerVisibility(currentPosition)
            setParamsForFavourite()
            setParamsForMute()
        }
    }

    /**
     * Hides the banner only when title, age rating, genres and years are all missing; this method
     * never shows it.
     */
    private fun setParamsFromMetaBanner(preroll: PromoItem?) {
        if(preroll?.title == null && preroll?.age_rating == null &&
            preroll?.genres.isNullOrEmpty() && preroll?.years.isNullOrEmpty())
        {
            getPromoContainer().visibility = GONE
        }
    }

    /**
     * With both times set, the banner is shown only strictly inside the window: for show 2000 and
     * hide 8000 it is visible at 3000 and gone at 9000. If either time is missing, the banner
     * stays visible, unlike the skip button, which needs only the show time.
     */
    private fun checkPromoContainerVisibility(currentPosition: Long) {
        val showMetaBannerMls = this.promoStreamOption?.interface_show_ms
        val hideMetaBannerMls = this.promoStreamOption?.interface_hide_ms
        if(showMetaBannerMls != null &&
            hideMetaBannerMls != null &&
            currentPosition > showMetaBannerMls &&
            currentPosition < hideMetaBannerMls)
        {
            getPromoContainer().visibility = VISIBLE
        } else if(showMetaBannerMls != null &&
            hideMetaBannerMls != null) {
            getPromoContainer().visibility = GONE
        } else {
            getPromoContainer().visibility = VISIBLE
        }
    }

    /**
     * With no logo the poster is hidden straight away; otherwise Glide loads it, and the listener
     * shows or hides the view by outcome.
     */
    private fun loadImageForPoster() {
        if(preroll?.logo == null) {
            getPromoPosterImageView().visibility = GONE
        } else {
            Glide.with(context)
                .load(preroll?.logo)
                .listener(object : RequestListener<Drawable>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        getPromoPosterImageView().visibility = GONE
                        // Returning false leaves the request unconsumed, so Glide still passes the
                        // result or failure on to the target view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        getPromoPosterImageView().visibility = VISIBLE
                        return false
                    }

                })
                .into(getPromoPosterImageView())
        }
    }

    /**
     * Only refreshes the favourites layout; the visible button inside it is chosen by
     * setParamsForFavourite on the next position update.
     */
    fun setIsVirtual(isVirtual: Boolean) {
        this.isVirtual = isVirtual
        updateFavoritesLayout()
    }

    /**
     * Stores the flag, but the add and remove buttons switch only when setParamsForFavourite next
     * runs from a position update.
     */
    fun setInFavourites(inFavourites: Boolean) {
        this.inFavourites = inFavourites
        updateFavoritesLayout()
    }

    /**
     * Exactly one of the four buttons ends up visible. In favourites, it is large remove on a
     * tablet or in landscape, or small remove in phone portrait. Otherwise it is large add or
     * small add in the same cases.
     */
    private fun setParamsForFavourite() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        if(inFavourites) {
            if(isTablet || !isPortrait) {
                getFavouritesAddButton().visibility = GONE
                getFavouritesRemoveButton().visibility = VISIBLE
                getFavouritesAddSmallButton().visibility = GONE
                getFavouritesRemoveSmallButton().visibility = GONE
            } else {
                getFavouritesAddButton().visibility = GONE
                getFavouritesRemoveButton().visibility = GONE
                getFavouritesAddSmallButton().visibility = GONE
                getFavouritesRemoveSmallButton().visibility = VISIBLE
            }
        } else {
            if(isTablet || !isPortrait) {
                getFavouritesAddButton().visibility = VISIBLE
                getFavouritesRemoveButton().visibility = GONE
                getFavouritesAddSmallButton().visibility = GONE
                getFavouritesRemoveSmallButton().visibility = GONE
            } else {
                getFavouritesAddButton().visibility = GONE
                getFavouritesRemoveButton().visibility = GONE
                getFavouritesAddSmallButton().visibility = VISIBLE
                getFavouritesRemoveSmallButton().visibility = GONE
            }
        }

        // The clicks only report to the listener; the shown button changes only when the host
        // calls setInFavourites and an update follows.
        getFavouritesAddButton().setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(true, preroll)
        }

        getFavouritesAddSmallButton().setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(true, preroll)
        }

        getFavouritesRemoveButton().setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(false, preroll)
        }

        getFavouritesRemoveSmallButton().setOnClickListener {
            listener?.onPlayerControlsFavouritesClick(false, preroll)
        }
    }

    private fun setParamsForMute() {
        // A volume of exactly 0 counts as muted; any other value shows the mute button.
        if(player?.volume == 0f) {
            getMuteButton().visibility = GONE
            getUnMuteButton().visibility = VISIBLE
        } else {
            getMuteButton().visibility = VISIBLE
            getUnMuteButton().visibility = GONE
        }

        getMuteButton().setOnClickListener {
            player?.volume = 0f
            getMuteButton().visibility = GONE
            getUnMuteButton().visibility = VISIBLE
        }

        getUnMuteButton().setOnClickListener {
            // Unmuting always sets full volume, 1f, rather than the level before muting.
            player?.volume = 1f
            getMuteButton().visibility = VISIBLE
            getUnMuteButton().visibility = GONE
        }
    }

    override fun showTooltip() {
    }

    override fun hideTooltip() {
    }

    override fun setClickListeners() {
    }

    /**
     * Favourites appear only for a non-virtual view whose preroll enables the button; a null
     * preroll or null flag keeps them hidden. The buttons container is always made visible.
     */
    private fun updateFavoritesLayout() {
        if(!isVirtual && preroll?.is_favorites_button == true) {
            getFavouritesLayout().visibility = VISIBLE
        } else
            getFavouritesLayout().visibility = GONE

        getButtonsContainer().visibility = VISIBLE
    }

    private fun updateMetaLabelsLayout() {
        // Labels are cleared first, so repeated setPreroll calls do not pile them up.
        getMetaLabelsFlexLayout().removeAllViews()
        val helper: IMetaDataHelper<PromoMetaItem?> = PromoMetaDataHelper()

        val stylesMap = mapOf<IStyles, Int>(
            StylesKeys.STYLE_GENRES to R.style.LabelLargeBold,
            StylesKeys.STYLE_YEAR to R.style.LabelLargeBold,
            StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
        )

        // The banner uses at most one year and one genre, the first of each.
        val promoMetaItem = PromoMetaItem(preroll?.years?.firstOrNull(), createCorrectGenresList(preroll?.genres))

        // The helper builds the list twice, once for the check and again for the layout. When it
        // is empty, the labels are hidden here; updateOrientation is the only place that shows
        // them again.
        if (helper.generateMetaDataList(promoMetaItem, stylesMap).isNotEmpty()) {
            getMetaLabelsFlexLayout().addMetaItems(helper.generateMetaDataList(promoMetaItem, stylesMap))
        } else {
            getMetaLabelsFlexLayout().visibility = View.GONE
        }
    }

    /**
     * Keeps only the first genre: [Drama, Comedy] becomes [Drama]. A null or empty list gives
     * null, not an empty list.
     */
    private fun createCorrectGenresList(promoGenres:List<PromoGenreItem>?): List<PromoGenreItem>? {
        if(!promoGenres.isNullOrEmpty()) {
            val genresList = mutableListOf<PromoGenreItem>()
            genresList.add(promoGenres.first())
            return genresList
        }
        return null
    }

    /**
     * isManual is true for skip and back clicks and false when the preroll reaches its end by
     * itself.
     */
    private fun sendEventPlaybackStop(stop: Long?, isManual: Boolean) {
        getAnalytics().sendPlaybackPromoStop(
            isManual,
            stop,
            preroll?.id,
            preroll?.clsParam,
            playerItem?.id
        )
    }

    private fun sendEventPlaybackStart(start: Long?) {
        getAnalytics().sendPlaybackPromoStart(
            start,
            preroll?.id,
            preroll?.clsParam,
            playerItem?.id
        )
    }

    companion object {
        /**
         * The preroll cls value for which setPreroll leaves the back button's visibility
         * unchanged.
         */
        private const val EXTRA_BUMPER_PREROLL = "BumperPreroll"
    }

}
