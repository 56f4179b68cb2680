/*
 * Builds a TV player overlay that shows and auto-hides a set of views supplied by a subclass. The
 * overlay pages a horizontal channel list per selection menu, shows a per-day programme guide with
 * its own day menu, scrubs a seek bar in catch-up mode, toggles favourites and fades an age-rating
 * badge in while the controls are hidden. The host calls init first, because it creates the
 * channel adapter and wires the listeners. It then calls fillMenu, fillEpgMenu, fillChannelEPG and
 * fillContent to feed data, and the lateinit selectionsRaw and epgSelections must be filled before
 * anything reads them. User actions go out through IPlayerChannelsControlsListener, and results
 * come back through methods such as addToFavoritesResult and updateIsCatchup. Nearly every handler
 * funnels into hideAfterTimeout, which shows the overlay and restarts the auto-hide countdown, and
 * the shared flags controlsVisibility, disabledKeys and isCatchUp decide which views appear.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper.getShimmerControls
import ru.zallalin.androidmobile.helpers.UtilWithoutContext.isCurrentDay
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelEpgAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelEpgAdapter.IProgramsListener
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelsPlayerPagingAdapter
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper.getProgressTimeText
import ru.zallalin.androidmobile.ui.utils.UIHelper.getRemainingProgressTimeText
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.ui.views.MenuView.IMenuViewListener
import ru.zallalin.androidmobile.ui.views.MenuView.MenuItem
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.channels.ChannelProgramItem
import ru.zallalin.network.model.channels.TvSelection

/**
 * Subclasses supply every view through the abstract properties. The class implements the channel
 * adapter, menu and programme listener interfaces, so those components call straight back into it.
 */
abstract class ChannelPlayerBaseControlsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChannelsPlayerPagingAdapter.Listener,
    IMenuViewListener, IProgramsListener {

    /**
     * Set only by fillMenu and read by selectChannels to label the analytics block. Being
     * lateinit, it must be filled before the first menu item is focused.
     */
    private lateinit var selectionsRaw: List<TvSelection>
    /**
     * The selection id given to fillMenu, sent with clicks on the live and to-live buttons.
     */
    private var selectionId: Int? = null
    private var channelsPagingAdapter: ChannelsPlayerPagingAdapter? = null
    /**
     * Day items of the programme guide, assigned by fillEpgMenu. fillChannelEPG reads them through
     * selectEpgMenuItem, so fillEpgMenu has to run first.
     */
    private lateinit var epgSelections: List<MenuItem>
    private var programAdapter: ChannelEpgAdapter? = null
    /**
     * True while the overlay is shown. hideAfterTimeout sets it and hide clears it, and many
     * visibility decisions below check it through isControlsVisible.
     */
    private var controlsVisibility: Boolean = false
    /**
     * Lets checkFirstVisible show the overlay once, even though it is still hidden at that point.
     */
    private var controlsFirstVisible: Boolean = true
    private var detail: ChannelDetail? = null
    protected abstract val menuEpgRecycler: MenuView
    /**
     * Tracks the most recently loaded selection, updated by selectChannels. Channel clicks, the
     * catch-up arrows and the favourites error check use this value rather than selectionId.
     */
    private var lastSelectionId: Int? = null
    protected abstract val channelsMenuView: MenuView
    protected abstract val channelsRecyclerView: RecyclerViewBlockable
    protected abstract val shimmerView: View
    protected abstract val layoutBottomControls: View
    protected abstract val layoutTimer: View
    protected abstract val titleChannelDetail: TextViewCustomLocalized
    protected abstract val timetableTitle: TextViewCustomLocalized
    protected abstract val timeBar: AppCompatSeekBar
    protected abstract val timerText: TextViewCustomLocalized
    protected abstract val remainingTimerText: TextViewCustomLocalized
    protected abstract val addToFavoritesButton: ImageButtonLoggerable
    protected abstract val removeFromFavoritesButton: ImageButtonLoggerable
    protected abstract val imagePlayerPlay: ImageButtonLoggerable
    protected abstract val liveButton: ButtonCustomLocalized
    protected abstract val toLiveButton: ButtonCustomLocalized
    protected abstract val imageCatchupPrevious: ImageButtonLoggerable
    protected abstract val imageCatchupNext: ImageButtonLoggerable
    protected abstract val settingsButton: View
    protected abstract val epgRecycler: RecyclerViewBlockable
    protected abstract val epgControlsLayout: View
    protected abstract val backgroundContainer: View
    protected abstract val backgroundGradient: View
    protected abstract val favoritesErrorView: View
    protected abstract val ratingAgeText: TextViewCustomLocalized
    protected abstract val ratingAgeLayout: View

    /**
     * Programme length in milliseconds. It is the upper clamp for scrubbing and the denominator of
     * the percentage shown on the seek bar.
     */
    private var duration: Long = 0L
    /**
     * Playback position in milliseconds. The host updates it only while the seek bar lacks focus,
     * so a position the user is scrubbing to is not overwritten.
     */
    private var currentProgressTime: Long = 0L
    /**
     * Mirrors the seek bar's focus, and blocks updateTimeBarProgress while set.
     */
    private var scrubbing = false
    private var isCatchUp = false
    /**
     * Set when settings open and cleared by feedbackClosed. While true, hide returns early,
     * automatic focus requests are skipped and the background key listener stops re-showing the
     * overlay.
     */
    private var disabledKeys = false
    private var listener: IPlayerChannelsControlsListener? = null
    /**
     * Set by checkFirstVisible and cleared by emptyEpgMenu. It decides whether the title and timer
     * appear when the overlay is shown.
     */
    private var extraVisible = false
    private var ratingAge: String? = null
    /**
     * While false, hide without force returns early, so the overlay stays up while playback is
     * paused.
     */
    private var playerPlaying: Boolean = true
    /**
     * The coroutine that feeds channelsPagingAdapter. It is cancelled before each new submission,
     * so a stale selection's flow cannot keep submitting pages.
     */
    private var contentJob: Job? = null

    companion object {
        /**
         * Times are in milliseconds. The two deltas are seconds per seek step, before the key
         * repeat count is added.
         */
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
        private const val PLAYER_REW_DELTA = 10
        private const val PLAYER_FFW_DELTA = 10
        private const val FIRST_EPG_DELAY = 500L
        private const val DEFAULT_RATING_TIMEOUT = 8_000L

        // Menu id of the favourite channels selection
        private const val FAVORITES_SELECTION_ID = -950554856
    }

    fun setListener(listener: IPlayerChannelsControlsListener) {
        this.listener = listener
    }

    fun setPlayerPlaying(playing: Boolean) {
        playerPlaying = playing
    }

    fun attach(parent: ViewGroup) {
        parent.addView(this)
    }

    /**
     * Must run before the fill methods: it creates channelsPagingAdapter, marks the playing
     * channel in it and wires all control listeners. It calls initFavorites last, which reads the
     * detail stored on the first line.
     */
    fun init(detail: ChannelDetail?) {
        this.detail = detail
        channelsPagingAdapter = ChannelsPlayerPagingAdapter(this).apply {
            setCurrentChannelId(detail?.id)
        }

        // With focus on the background container, its key listener below receives D-pad presses
        // while the overlay is hidden.
        backgroundContainer.requestFocus()

        with(channelsRecyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                FirstStartItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.player_side_margin_new
                    )
                )
            )
            addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.item_spacing_channels)))
            addItemDecoration(LeftRightOuterSpacingDecorator(left = 0, right = resources.getDimensionPixelSize(R.dimen.player_side_margin_new)))
            adapter = channelsPagingAdapter
            itemAnimator = null
        }

        // Any D-pad key-down shows the overlay or restarts its countdown. Returning false lets the
        // event continue to normal focus handling.
        backgroundContainer.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                && !disabledKeys
            ) {
                hideAfterTimeout()
            }
            return@setOnKeyListener false
        }


        // In catch-up mode the focused bar is doubled in height and redrawn from
        // currentProgressTime. For example, 30 000 ms of a 120 000 ms programme gives 25f, so the
        // progress is 25 on the 0 to 100 scale set by updateIsCatchup.
        timeBar.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            scrubbing = hasFocus
            timeBar.scaleY = if (scrubbing && isCatchUp) {
                2f
            } else {
                1f
            }
            if (scrubbing && isCatchUp) {
                val position = 100f * currentProgressTime / (duration * 1f)
                timerText.text = getProgressTimeText(currentProgressTime)
                remainingTimerText.text =
                    getRemainingProgressTimeText(currentProgressTime, duration)
                timeBar.progress = position.toInt()
            }
        }

        // Left and right are consumed here. Each key-down moves by 10 seconds plus the repeat
        // count, clamped between 0 and duration, and the new time goes to the listener at once.
        timeBar.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    currentProgressTime = when (event.keyCode) {
                        // Example: holding left with repeatCount 4 at 20 000 ms subtracts 14 000
                        // ms, giving 6 000 ms, while starting at 9 000 ms would clamp to 0.
                        KeyEvent.KEYCODE_DPAD_LEFT -> max(
                            0,
                            currentProgressTime - (PLAYER_REW_DELTA + event.repeatCount) * 1000L
                        )

                        KeyEvent.KEYCODE_DPAD_RIGHT -> min(
                            duration,
                            currentProgressTime + (PLAYER_FFW_DELTA + event.repeatCount) * 1000L
                        )

                        else -> currentProgressTime
                    }
                    listener?.progressTimeUpdated(currentProgressTime)
                    val position = 100f * currentProgressTime / (duration * 1f)
                    timerText.text = getProgressTimeText(currentProgressTime)
                    remainingTimerText.text =
                        getRemainingProgressTimeText(currentProgressTime, duration)
                    timeBar.progress = position.toInt()
                }

                // The key-up is reported separately, so the listener can act once the user stops
                // moving the bar.
                if (event.action == KeyEvent.ACTION_UP) {
                    listener?.timeBarActionUp()
                }
                hideAfterTimeout()
                return@setOnKeyListener true
            }

            // Down closes the day menu on key-down. Returning false lets focus move down as usual.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    hideEpgMenu()
                }
                return@setOnKeyListener false
            }

            return@setOnKeyListener false
        }

        settingsButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }

        settingsButton.setOnClickListener {
            // Freezes auto-hide and automatic focus until feedbackClosed resets the flag.
            disabledKeys = true
            listener?.onSettingsClicked()
        }

        liveButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }

        liveButton.setOnClickListener {
            // Live and to-live send the same call with the fillMenu selection and no timestamp.
            listener?.onChannelClicked(detail, selectionId)
        }

        toLiveButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }

        toLiveButton.setOnClickListener {
            listener?.onChannelClicked(detail, selectionId)
        }

        imageCatchupPrevious.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }
        // Reopens the channel at the start of the adjacent catch-up programme. The timestamp is
        // null if there is no adapter or no such programme.
        imageCatchupPrevious.setOnClickListener {
            listener?.onChannelClicked(
                detail,
                lastSelectionId,
                programAdapter?.getPreviousCatchup()?.getStartTs()
            )
        }
        imageCatchupNext.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }
        imageCatchupNext.setOnClickListener {
            listener?.onChannelClicked(
                detail,
                lastSelectionId,
                programAdapter?.getNextCatchup()?.getStartTs()
            )
        }

        addToFavoritesButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }
        removeFromFavoritesButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }
        imagePlayerPlay.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAfterTimeout()
            }
        }

        imagePlayerPlay.setOnClickListener {
            hideAfterTimeout()
            listener?.switchPlay()
        }

        // Only spacing is set here. fillChannelEPG supplies a fresh adapter and layout manager
        // each time programmes arrive.
        with(epgRecycler) {
            addItemDecoration(
                FirstStartItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.player_side_margin_new
                    )
                )
            )
            addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.item_spacing_channels)))
            addItemDecoration(LeftRightOuterSpacingDecorator(left = 0, right = resources.getDimensionPixelSize(R.dimen.player_side_margin_new)))
            itemAnimator = null
        }

        initFavorites()
    }

    fun setDuration(durationMs: Long) {
        duration = durationMs
    }

    /**
     * Resets the bar to a 0 to 100 percentage scale. The bar is focusable only in catch-up mode,
     * so live playback cannot be scrubbed from it, and the live buttons are then swapped.
     */
    fun updateIsCatchup(isCatchup: Boolean, progressTimeText: Long) {
        isCatchUp = isCatchup
        currentProgressTime = progressTimeText
        timeBar.max = 100
        timeBar.progress = 0
        timeBar.isFocusable = isCatchup
        updateLiveButtons()
    }

    fun updateCurrentProgressTime(progressTimeText: Long) {
        // Skipped while the bar has focus, so playback updates do not fight the user's scrubbing.
        if (!timeBar.hasFocus()) {
            currentProgressTime = progressTimeText
        }
    }

    fun updateTimeBarProgress(progress: Int) {
        if (!scrubbing) {
            timeBar.progress = progress
        }
    }

    fun updateProgressTexts(timer: String?, remainingTimer: String?) {
        timerText.text = timer
        remainingTimerText.text = remainingTimer
    }

    /**
     * Exactly one of the two live buttons is shown. Catch-up mode shows toLiveButton, live mode
     * shows liveButton, and each gets its localized label.
     */
    private fun updateLiveButtons() {
        if (isCatchUp) {
            liveButton.visibility = GONE
            toLiveButton.visibility = VISIBLE
            toLiveButton.element?.updateParams(
                text = localizationHelper.getString(R.string.custom_element_attribute_to_live)
            )
        } else {
            liveButton.visibility = VISIBLE
            toLiveButton.visibility = GONE
            liveButton.element?.updateParams(
                text = localizationHelper.getString(R.string.custom_element_attribute_live)
            )
        }
    }

    private fun initFavorites() {
        if (AuthorizationInfo.isUserAuthorized()) {
            // Favourites controls are wired only for authorised users. For anonymous users, the
            // buttons have no action and are hidden.
            setFavoritesBtnVisibility(profileHelper.getFavoritesManager().isInFavourites(detail?.toFavoritesItem()))
            // Click listeners are attached only on this branch, so anonymous users' buttons stay
            // inert as well as hidden.
            setFavoritesActions()
            setFavoritesClickListeners()
        } else {
            addToFavoritesButton.visibility = GONE
            removeFromFavoritesButton.visibility = GONE
        }
    }

    fun feedbackClosed() {
        disabledKeys = false
        // Gives focus back to the settings button the user left from.
        settingsButton.requestFocus()
    }

    /**
     * Shows the button for the opposite action: remove when already a favourite, add otherwise.
     * The optional focus request is posted so it runs after this visibility change. The final
     * check hides both buttons again whenever the overlay is hidden.
     */
    private fun setFavoritesBtnVisibility(isFavorite: Boolean, needFocus: Boolean = false) {
        if (isFavorite) {
            addToFavoritesButton.visibility = GONE
            removeFromFavoritesButton.visibility = VISIBLE
            if (needFocus && !disabledKeys) {
                removeFromFavoritesButton.post {
                    removeFromFavoritesButton.requestFocus()
                }
            }
        } else {
            addToFavoritesButton.visibility = VISIBLE
            removeFromFavoritesButton.visibility = GONE
            if (needFocus && !disabledKeys) {
                addToFavoritesButton.post {
                    addToFavoritesButton.requestFocus()
                }
            }
        }
        if (!isControlsVisible()) {
            addToFavoritesButton.visibility = GONE
            removeFromFavoritesButton.visibility = GONE
        }
    }

    private fun setFavoritesActions() {
        addToFavoritesButton.element?.setAction(
            localizationHelper.getString(R.string.custom_action_result_add),
            detail?.id
        )
        removeFromFavoritesButton.element?.setAction(
            localizationHelper.getString(R.string.custom_action_result_remove),
            detail?.id
        )
    }

    /**
     * Nothing is wired when detail is null.
     */
    private fun setFavoritesClickListeners() {
        detail?.let {
            addToFavoritesButton.setOnClickListener {
                listener?.addToFavorites(detail)
            }
            removeFromFavoritesButton.setOnClickListener {
                listener?.removeFromFavorites(detail)
            }
        }
    }

    /**
     * On success the visible button flips to remove and takes focus. Either outcome shows a toast.
     */
    fun addToFavoritesResult(result: Boolean) {
        if (result) {
            setFavoritesBtnVisibility(true)
            removeFromFavoritesButton.requestFocus()
            UIHelper.showAppToast(
                context,
                localizationHelper.getString(R.string.channel_fragment_added_to_favorites)
            )
        } else {
            UIHelper.showAppToast(
                context,
                localizationHelper.getString(R.string.content_detail_fragment_toast_error_try_later)
            )
        }
    }

    /**
     * Mirror of addToFavoritesResult: success flips back to the add button.
     */
    fun removeFromFavoritesResult(result: Boolean) {
        if (result) {
            setFavoritesBtnVisibility(false)
            addToFavoritesButton.requestFocus()
            UIHelper.showAppToast(
                context,
                localizationHelper.getString(R.string.channel_fragment_removed_from_favorites)
            )
        } else {
            UIHelper.showAppToast(
                context,
                localizationHelper.getString(R.string.content_detail_fragment_toast_error_try_later)
            )
        }
    }

    /**
     * Stores the raw selections, starts both selection ids at id and highlights the matching menu
     * item. It then loads the first selection. When id is null or 0 the first menu item's id is
     * used, so id null with a first item of 7 calls selectChannels(7). An empty menu loads
     * nothing.
     */
    fun fillMenu(selections: ArrayList<MenuItem>, selectionsRaw: List<TvSelection>, id: Int?) {
        this.selectionsRaw = selectionsRaw
        selectionId = id
        lastSelectionId = id
        with(channelsMenuView) {
            initData(selections, this@ChannelPlayerBaseControlsView)
            addItemDecoration(
                FirstStartItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.channel_player_menu_side_margin)
                )
            )
            addItemDecoration(LeftRightOuterSpacingDecorator(left = 0, right = resources.getDimensionPixelSize(R.dimen.channel_player_side_margin)))
            if (id != null) {
                for ((index, menuItem) in selections.withIndex()) {
                    val itemId = menuItem.id
                    if (id != null) {
                        if (itemId == id) {
                            changeSelectedItem(
                                index, context.resources.getDimensionPixelSize(
                                    R.dimen.channel_player_menu_side_margin
                                )
                            )
                            break
                        }
                    }
                }
            }
        }

        val selectedId = if ((id ?: 0) == 0) {
            selections.firstOrNull()?.id
        } else {
            id
        }
        if (selections.size > 0) {
            selectChannels(selectedId)
        }
    }

    /**
     * Clears the channel list, asks the listener to load the channels of id and labels the list's
     * analytics block. The raw selection is matched by comparing its id's hashCode with the menu
     * id. The label is the favourites text for the favourites id, otherwise the selection's alias,
     * otherwise the generic TV channels text.
     */
    private fun selectChannels(id: Int?) {
        lastSelectionId = id
        fillEmptyChannels()
        listener?.selectChannels(id)
        val selection = selectionsRaw.firstOrNull {
            id != null && it.id.hashCode() == id
        }
        val selectionText = when (id) {
            FAVORITES_SELECTION_ID -> {
                appContext.getString(R.string.custom_block_attribute_favorites)
            }

            else -> {
                if (selection != null) {
                    selection.alias ?: appContext.getString(
                        R.string.custom_block_attribute_tv_channels
                    )
                } else {
                    appContext.getString(R.string.custom_block_attribute_tv_channels)
                }
            }
        }
        channelsRecyclerView.setBlock(
            type = appContext.getString(R.string.custom_block_type_tv_collection),
            attribute = selectionText,
        )
    }

    /**
     * The day menu gets its own listener. Leaving upward closes it, focusing a day scrolls the
     * programme list to that day, and leaving downward refreshes the auto-hide timer. The title's
     * top margin is then picked by whether any days exist.
     */
    fun fillEpgMenu(items: List<MenuItem>) {
        epgSelections = items
        if (epgSelections.isNotEmpty()) {
            with(menuEpgRecycler) {
                initData(epgSelections, object : IMenuViewListener {
                    override fun onMenuLoseFocusUp(id: Int) {
                        super.onMenuLoseFocusUp(id)
                        hideEpgMenu()
                    }

                    override fun onMenuItemFocusedPosition(position: Int) {
                        changeFocusedPosition(position)
                        hideAfterTimeout()
                    }

                    override fun onMenuLoseFocusDown(id: Int) {
                        super.onMenuLoseFocusDown(id)
                        if (isControlsVisible()) {
                            hideAfterTimeout()
                        }
                    }
                })
                addItemDecoration(
                    FirstStartItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.channel_player_menu_epg_side_margin)
                    )
                )
                addItemDecoration(LeftRightOuterSpacingDecorator(left = 0, right = resources.getDimensionPixelSize(R.dimen.channel_player_side_margin)))
            }
        }

        val marginParams = titleChannelDetail.layoutParams as MarginLayoutParams
        marginParams.setMargins(
            0,
            appContext.resources.getDimensionPixelSize(
                if (epgSelections.isNotEmpty()) {
                    R.dimen.channel_title_margin_top
                } else {
                    R.dimen.channel_title_margin_top_epg_not_exists
                }
            ),
            0,
            0
        )
        titleChannelDetail.layoutParams = marginParams
    }

    /**
     * Builds a new programme adapter on each call and marks the item matching the timestamp as
     * active. It then selects today in the day menu, which also scrolls the list. The guide row
     * appears only if the overlay is already visible and data is non-empty.
     */
    fun fillChannelEPG(data: List<ChannelProgramItem>, currentAdapterTimestamp: Long?) {
        with(epgRecycler) {
            programAdapter = ChannelEpgAdapter(data, this@ChannelPlayerBaseControlsView)
            adapter = programAdapter
            programAdapter?.chooseActiveItem(currentAdapterTimestamp)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            selectEpgMenuItem()
            itemAnimator = null
            if (controlsVisibility && data.isNotEmpty()) {
                epgControlsLayout.visibility = VISIBLE
            }
        }
    }

    /**
     * position must be a valid index into epgSelections. After logging the focus, the scroll
     * target is the adapter's current-day position for today, otherwise the adapter's position for
     * that date, falling back to 0 without an adapter. The offset keeps the focused programme
     * aligned with the menu margin.
     */
    fun changeFocusedPosition(position: Int) {
        val dateAttribute = epgSelections[position].attributeName
        analyticsClient.onFocus(
            LoggerableElement(
                null,
                localizationHelper.getString(R.string.custom_element_type_menu_item),
                localizationHelper.getString(R.string.custom_element_type_attribute_tv_schedule_day),
                position,
                epgSelections[position].text.toString()
            ),
            getParentWithBlock(menuEpgRecycler)
        )
        val scrollPos = if (isCurrentDay(dateAttribute.orEmpty())) {
            programAdapter?.getCurrentDayPosition()
                ?: 0
        } else {
            programAdapter?.getSelectedDayPosition(dateAttribute)
                ?: 0
        }
        programAdapter?.setFocused(scrollPos)
        (epgRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            scrollPos,
            context.resources.getDimensionPixelSize(R.dimen.channel_player_menu_side_margin)
        )
    }

    fun chooseActiveItem(currentAdapterTimestamp: Long?) {
        programAdapter?.chooseActiveItem(currentAdapterTimestamp)
    }

    fun fillEmptyChannels() {
        // The empty page is submitted from a coroutine that replaces any earlier content job.
        contentJob?.cancel()
        // The view tree's lifecycle scope is used when the view has an owner, otherwise a new
        // scope on the IO dispatcher.
        contentJob = (findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.IO)).launch {
            channelsPagingAdapter?.submitData(PagingData.empty())
        }
    }

    /**
     * Selects and scrolls to the first day reported as the current day. If no day matches, nothing
     * changes.
     */
    private fun selectEpgMenuItem() {
        if (epgSelections.isNotEmpty()) {
            epgSelections.forEachIndexed { index, menuItem ->
                if (isCurrentDay(menuItem.attributeName.orEmpty())) {
                    menuEpgRecycler.changeSelectedItem(
                        index, context.resources.getDimensionPixelSize(R.dimen.channel_player_menu_side_margin)
                    )
                    changeFocusedPosition(index)
                    return
                }
            }
        }
    }

    /**
     * Only highlights the day. Unlike the overload above it does not call changeFocusedPosition,
     * so the programme the user focused is not scrolled away.
     */
    private fun selectEpgMenuItem(dateForSelect: String?) {
        if (epgSelections.isNotEmpty()) {
            if (!dateForSelect.isNullOrEmpty()) {
                epgSelections.forEachIndexed { index, menuItem ->
                    if (dateForSelect == menuItem.attributeName) {
                        menuEpgRecycler.changeSelectedItem(
                            index, context.resources.getDimensionPixelSize(R.dimen.channel_player_menu_side_margin)
                        )
                        return
                    }
                }
            }
        }
    }


    fun switchFavoritesError(visible: Boolean) {
        // Never shown while the overlay is hidden.
        favoritesErrorView.visibility = if (visible && isControlsVisible()) VISIBLE else GONE
    }

    fun setRatingAge(ratingAge: String?) {
        this.ratingAge = ratingAge
    }

    fun setTitle(title: String?) {
        titleChannelDetail.text = title
    }

    /**
     * Allows the title and timer from now on. The first call shows the overlay unconditionally,
     * and later calls only restart the timer when the overlay is already up.
     */
    fun checkFirstVisible() {
        extraVisible = true
        if (controlsFirstVisible || isControlsVisible()) {
            hideAfterTimeout()
            controlsFirstVisible = false
        }
    }

    /**
     * Clearing extraVisible keeps the title and timer hidden on later shows too.
     */
    fun emptyEpgMenu() {
        extraVisible = false
        titleChannelDetail.visibility = INVISIBLE
        layoutTimer.visibility = INVISIBLE
        imageCatchupPrevious.visibility = GONE
        imageCatchupNext.visibility = GONE
    }

    fun channelsRecyclerRequestFocus() {
        channelsRecyclerView.requestFocus()
    }

    /**
     * Cancels the previous feed, empties the list and submits each emitted PagingData, with
     * collectLatest dropping an older page set when a newer one arrives. Each emission stops the
     * shimmer and, unless refreshing, focuses the first channel after 500 ms. Without a lifecycle
     * owner no job starts, and a null flow only stops the shimmer.
     */
    fun fillContent(items: Flow<PagingData<ChannelDetail>>?, fromRefresh: Boolean = false) {
        if (items != null) {
            contentJob?.cancel()
            contentJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                channelsPagingAdapter?.submitData(PagingData.empty())
                items.collectLatest {
                    switchShimmer(false)
                    if (!fromRefresh) {
                        channelsRecyclerView.postDelayed({
                            channelsPagingAdapter?.setFocused(0)
                        }, FIRST_EPG_DELAY)
                    }
                    channelsPagingAdapter?.submitData(it)
                }
            }
        } else {
            switchShimmer(false)
        }
    }

    override fun onChannelsBackClicked() {}

    /**
     * Focusing a selection loads its channels immediately, without a click.
     */
    override fun onMenuItemFocused(id: Int) {
        selectChannels(id)
        hideAfterTimeout()
    }

    override fun onMenuLoseFocusDown(id: Int) {
        super.onMenuLoseFocusDown(id)
        // Leaving the menu downward with no channels and no catch-up programme restores the normal
        // controls row.
        if (channelsPagingAdapter?.itemCount == 0 && !isCatchUp) {
            hideEpgMenu()
        }
    }

    override fun onMenuItemClicked(id: Int) {
        super.onMenuItemClicked(id)
        channelsRecyclerView.requestFocus()
    }

    /**
     * Starts or stops every ShimmerFrameLayout found under shimmerView. The container is shown
     * only when shimmer is requested and the overlay is visible.
     */
    fun switchShimmer(showShimmer: Boolean) {
        getShimmerControls(shimmerView).forEach {
            if (it is ShimmerFrameLayout) {
                if (showShimmer) it.startShimmer() else it.stopShimmer()
            }
        }
        shimmerView.visibility = if (showShimmer && isControlsVisible()) VISIBLE else GONE
    }

    fun isControlsVisible(): Boolean {
        return controlsVisibility
    }

    /**
     * Returns early when paused without force, or while disabledKeys is set. Otherwise focus goes
     * back to the background so the next D-pad press re-shows the overlay, the rating badge fades
     * in and any pending auto-hide is cancelled.
     */
    fun hide(force: Boolean = false) {
        if (!playerPlaying && !force) {
            return
        }
        if (disabledKeys) {
            return
        }
        backgroundContainer.requestFocus()
        controlsVisibility = false
        showRatingAgeView()
        backgroundGradient.visibility = GONE
        channelsMenuView.visibility = INVISIBLE
        channelsRecyclerView.visibility = GONE
        shimmerView.visibility = GONE
        layoutBottomControls.visibility = INVISIBLE
        epgControlsLayout.visibility = INVISIBLE
        titleChannelDetail.visibility = INVISIBLE
        layoutTimer.visibility = INVISIBLE
        favoritesErrorView.visibility = GONE
        removeCallbacks(hideAction)
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel the exact callback that was
     * posted.
     */
    private val hideAction = Runnable { hide() }

    /**
     * Shows the overlay and restarts the 3-second countdown. Calls at 0 s and 2 s hide it at 5 s.
     * When the overlay is already visible only the countdown is reset. Otherwise it becomes
     * visible, the badge fades out and the channel list takes focus.
     */
    private fun hideAfterTimeout() {
        removeCallbacks(hideAction)
        postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS)
        if (isControlsVisible()) {
            return
        }
        controlsVisibility = true
        hideRatingAgeView()
        backgroundGradient.visibility = VISIBLE
        channelsMenuView.visibility = VISIBLE
        channelsRecyclerView.visibility = VISIBLE
        channelsRecyclerView.requestFocus()
        layoutTimer.visibility = VISIBLE
        layoutBottomControls.visibility = VISIBLE
        // The guide row appears only when programmes are loaded.
        if (programAdapter?.items?.isNotEmpty() == true) {
            epgControlsLayout.visibility = VISIBLE
        }
        hideEpgMenu()
        // An empty favourites selection shows the error view instead of a blank list.
        if (lastSelectionId != null && lastSelectionId == FAVORITES_SELECTION_ID
            && channelsPagingAdapter?.itemCount == 0
        ) {
            favoritesErrorView.visibility = VISIBLE
        }
        if (AuthorizationInfo.isUserAuthorized()) {
            setFavoritesBtnVisibility(profileHelper.getFavoritesManager().isInFavourites(detail?.toFavoritesItem()))
        }
        // The seek bar is re-made focusable only in catch-up mode, matching updateIsCatchup.
        if (extraVisible) {
            titleChannelDetail.visibility = VISIBLE
            timeBar.visibility = VISIBLE
            timeBar.isFocusable = isCatchUp
        } else {
            titleChannelDetail.visibility = INVISIBLE
            layoutTimer.visibility = INVISIBLE
        }
    }

    private fun hideRatingAgeView() {
        getRatingAgeViewAnimation(true).start()
    }

    /**
     * Swaps the day menu back to the selection menu. When the overlay is visible, focus goes to
     * the play button in catch-up mode, or to the favourites button otherwise when authorised. The
     * title margin is then picked by whether programmes are loaded.
     */
    fun hideEpgMenu() {
        menuEpgRecycler.visibility = GONE
        if (isControlsVisible()) {
            channelsMenuView.visibility = VISIBLE
            timetableTitle.visibility = VISIBLE
            if (isCatchUp) {
                imagePlayerPlay.visibility = VISIBLE
                if (!disabledKeys) {
                    imagePlayerPlay.post {
                        imagePlayerPlay.requestFocus()
                    }
                }
            } else {
                imagePlayerPlay.visibility = GONE
                if (AuthorizationInfo.isUserAuthorized()) {
                    setFavoritesBtnVisibility(
                        profileHelper.getFavoritesManager().isInFavourites(detail?.toFavoritesItem()),
                        true
                    )
                }
            }
        }
        val marginParams = titleChannelDetail.layoutParams as MarginLayoutParams
        marginParams.setMargins(
            0,
            appContext.resources.getDimensionPixelSize(
                if (programAdapter?.items?.isNotEmpty() == true) {
                    R.dimen.channel_title_margin_top
                } else {
                    R.dimen.channel_title_margin_top_epg_not_exists
                }
            ),
            0,
            0
        )
        titleChannelDetail.layoutParams = marginParams
    }

    /**
     * When the programme list gains focus, the day menu replaces the selection menu and the title
     * moves to the active-guide margin. Losing focus only refreshes the timer.
     */
    override fun onRecyclerFocused(hasFocus: Boolean) {
        if (hasFocus) {
            channelsMenuView.visibility = GONE
            menuEpgRecycler.visibility = VISIBLE
            timetableTitle.visibility = GONE
            val marginParams = titleChannelDetail.layoutParams as MarginLayoutParams
            marginParams.setMargins(
                0,
                appContext.resources.getDimensionPixelSize(
                    R.dimen.channel_title_margin_top_epg_active
                ),
                0,
                0
            )
            titleChannelDetail.layoutParams = marginParams
        } else {
            if (isControlsVisible()) {
                hideAfterTimeout()
            }
        }
    }

    override fun onItemClicked(item: ChannelProgramItem) {
        listener?.onCatchupClicked(item)
    }

    override fun onProgramItemFocusedWithPosition(item: ChannelProgramItem, position: Int) {
        // Keeps the day menu in step with the programme the user moved to.
        selectEpgMenuItem(item.day_date)
        hideAfterTimeout()
    }

    /**
     * Replaces the placeholder DEFAULT_AGE_RATING with "18+". A non-null rating fades in and is
     * scheduled to fade out after 8 seconds. A null rating shows nothing.
     */
    private fun showRatingAgeView() {
        if (ratingAge == "DEFAULT_AGE_RATING") {
            ratingAge = "18+"
        }
        if (ratingAge != null) {
            ratingAgeText.visibility = View.VISIBLE
            ratingAgeText.text = ratingAge

            removeCallbacks(hideRatingAgeCallback)
            postDelayed(hideRatingAgeCallback, DEFAULT_RATING_TIMEOUT)

            getRatingAgeViewAnimation(false).start()
        }
    }

    private val hideRatingAgeCallback = Runnable {
        hideRatingAgeView()
    }

    /**
     * Starting from the current alpha lets a fade that interrupts another continue smoothly. The
     * end listener pins the final alpha.
     */
    private fun getRatingAgeViewAnimation(hide: Boolean): ObjectAnimator {
        val currentAlpha = ratingAgeLayout.alpha
        val nextAlpha = if (hide) 0f else 1f

        val currentRatingAgeLayoutObjectAnimator =
            ObjectAnimator.ofFloat(ratingAgeLayout, ALPHA, currentAlpha, nextAlpha)
        currentRatingAgeLayoutObjectAnimator.addListener(
            addFinishAnimationAlpha(ratingAgeLayout, nextAlpha)
        )
        return currentRatingAgeLayoutObjectAnimator
    }

    private fun addFinishAnimationAlpha(view: View, toAlpha: Float): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            /**
             * Only the end callback acts, setting the target alpha exactly once the fade finishes.
             */
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = toAlpha
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    override fun onItemFocused(item: ChannelDetail, position: Int) {
        hideAfterTimeout()
    }

    override fun onItemClicked(item: ChannelDetail) {
        // Uses the latest loaded selection, which may differ from the one given to fillMenu.
        listener?.onChannelClicked(item, lastSelectionId)
    }

    override fun onChannelsBottomClicked() {
        // In live mode, pressing down past the channels returns to the controls row.
        if (!isCatchUp) {
            hideEpgMenu()
        }
    }

    override fun onChannelsRecyclerFocused(hasFocus: Boolean) {
        if (isControlsVisible()) {
            hideAfterTimeout()
        }
    }

    /**
     * Host callbacks for the overlay. Live buttons and channel items call onChannelClicked without
     * a timestamp, while catch-up arrows pass a programme start. switchPlay does nothing unless
     * overridden.
     */
    interface IPlayerChannelsControlsListener {
        fun onCatchupClicked(item: ChannelProgramItem)
        fun onChannelClicked(
            item: ChannelDetail?,
            selectionId: Int?,
            timeStamp: Long? = null
        )

        fun onSettingsClicked()
        fun selectChannels(id: Int?)
        fun addToFavorites(item: ChannelDetail?)
        fun removeFromFavorites(item: ChannelDetail?)
        fun progressTimeUpdated(progressTime: Long)
        fun timeBarActionUp()
        fun switchPlay() {}
    }

    /**
     * Each time a listener is set while the overlay is visible, the countdown restarts before the
     * listener is installed.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        if (isControlsVisible()) {
            hideAfterTimeout()
        }
        super.setOnFocusChangeListener(l)
    }

    /**
     * The icon and its analytics attribute text change together, so logging matches what the user
     * sees.
     */
    fun setPlayButton() {
        imagePlayerPlay.setImageResource(R.drawable.ic_player_play_selector)
        imagePlayerPlay.element?.updateAttributeText(
            appContext.getString(R.string.custom_element_attribute_play)
        )
    }

    fun setPauseButton() {
        imagePlayerPlay.setImageResource(R.drawable.ic_player_pause_selector)
        imagePlayerPlay.element?.updateAttributeText(
            appContext.getString(R.string.custom_element_attribute_pause)
        )
    }

    /**
     * Each arrow is shown only when the programme adapter reports an adjacent catch-up programme.
     */
    fun updateCatchupSwitches() {
        imageCatchupPrevious.visibility =
            if (programAdapter?.getPreviousCatchup() != null) VISIBLE else GONE
        imageCatchupNext.visibility = if (programAdapter?.getNextCatchup() != null) VISIBLE else GONE
    }
}
