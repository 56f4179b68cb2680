/*
 * Runs a TV channel screen made of a category menu, a paged channel list and the program guide
 * (EPG) of the focused channel, moving focus among the three and handing playback requests to the
 * host activity. Menu data from the activity-scoped view model builds the menu, and the first
 * entry's channels load at once. Focusing a channel stores it, clears the guide and posts a
 * delayed guide load on the root view; the loaded guide builds a fresh program adapter. The view
 * model's active program drives a repeating timer that reports progress or advances to the next
 * program once the current one ends. Fields such as channel, activeIndex, programAdapter and
 * lastSelectionId are written by focus callbacks and read later by asynchronous observers and
 * click handlers.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.schedule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentMainTvBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.main.adapters.ChannelProgramAdapter
import ru.zallalin.androidmobile.ui.activities.main.adapters.ChannelsPagingAdapter
import ru.zallalin.androidmobile.ui.activities.main.adapters.IChannelsListener
import ru.zallalin.androidmobile.ui.activities.main.dialogs.ProgramNotifyDialogFragment
import ru.zallalin.androidmobile.ui.activities.main.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.activities.onboarding.CatchupNotificationOnboardingDialog
import ru.zallalin.androidmobile.ui.activities.utility.UtilityActivity
import ru.zallalin.androidmobile.ui.elements.LastBotSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.TopFirstItemDecoration
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.models.api_models.ChannelsSectionItem
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.network.model.channels.AdapterItem
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.channels.ProgramAdapterItem
import ru.zallalin.network.model.channels.TvSelection

/**
 * Implements the menu, channel-list and program-list listener interfaces, so the menu view and
 * both adapters call back into this fragment.
 */
class MainTvFragment :
    AbstractLoggerableFragment(R.layout.fragment_main_tv),
    IContentFragment,
    MenuView.IMenuViewListener,
    IChannelsListener,
    ChannelProgramAdapter.IProgramsListener {
    /**
     * Set only when the host context implements Listener and cleared on detach, so playback and
     * focus-exit requests go nowhere in any other host.
     */
    private var listener: Listener? = null
    private val viewBinding: FragmentMainTvBinding by viewBinding()
    /**
     * Scoped to the activity, so its LiveData and stored state outlive this fragment's view.
     */
    private val viewModel: TVChannelViewModel by activityViewModels()
    /**
     * A field rather than a view-bound object, so the same adapter and its paged data survive view
     * recreation.
     */
    val channelsPagingAdapter = ChannelsPagingAdapter(this)
    private lateinit var selections: ArrayList<MenuView.MenuItem>
    /**
     * Assigned in fillMenu together with selections; selectChannels and clickWatchButton read it,
     * so the menu must be filled before either runs.
     */
    private lateinit var selectionsRaw: List<TvSelection>
    /**
     * Menu id last handled; onMenuItemFocused reloads channels only when the focused id differs
     * from it.
     */
    private var selectedId: Int? = null
    /**
     * Channel focused last; guide loads, watch clicks and reminder requests all take their channel
     * id from here, not from the clicked item.
     */
    private var channel: ChannelDetail? = null
    private var channelAlias: String? = null

    /**
     * Computed once when the fragment is constructed, so a sign-in during this instance's life
     * does not change it.
     */
    val isVirtual: Boolean = !AuthorizationInfo.isUserAuthorized()

    /**
     * Category whose channels were requested last; clickWatchButton derives the category id from
     * it and refreshVisibleContent acts only for favorites.
     */
    private var lastSelectionId: Int? = null
    /**
     * Favorites count at the previous refresh; a different count on refresh moves focus to the
     * list and resets it to the first channel.
     */
    private var lastFavoritesCount: Int = 0
    /**
     * Replaced by a new adapter on every fillChannelEPG call; the timer, progress observer and
     * reminder callbacks use whichever adapter is current.
     */
    var programAdapter: ChannelProgramAdapter? = null

    var schedule: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Channel id at the moment the latest guide request was sent; guide results are applied only
     * while channel still has this id.
     */
    private var lastChannelId: String? = null

    /**
     * Index of the program now on air in the guide; reset to 0 on each category or channel change
     * and compared with clicked positions to tell past, current and pending programs.
     */
    var activeIndex: Int = 0
    var activeItem: ProgramAdapterItem? = null

    /**
     * When true, fillContent leaves focus where it is instead of moving it to the first channel.
     */
    var fromRefresh: Boolean = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; a RESULT_OK answer from the sign-in prompt opens the entry
     * screen in registration mode.
     */
    private var utilityForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = ActivityEnter.newIntent(requireContext(), switchToRegistration = true)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Wait after the last channel focus before its guide loads, so scrolling through channels
         * loads only the one that stays focused for a second.
         */
        private const val START_EPG_DELAY = 1000L
        /**
         * Wait after new channel pages arrive before focus is put on the first channel.
         */
        private const val FIRST_EPG_DELAY = 500L
        /**
         * Period of the progress timer for the program on air.
         */
        private const val PERIOD_REFRESH_EPG = 5_000L

        // Menu ids of the built-in "favorites" and "all channels" categories
        private const val ID_FAVORITES = -1588062189
        private const val ID_ALL = -2139344803

        fun newInstance(): MainTvFragment {
            return MainTvFragment()
        }

    }

    /**
     * Implemented by the host activity to start playback and to take focus when it leaves this
     * screen.
     */
    interface Listener {
        fun onChannelItemClicked(channel: ChannelDetail, timestamp: Long?, categoryId: String?)
        fun onChannelsLoseFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.TV_CHANNELS, "tv_channels")
    }

    /**
     * Sets up both lists, then observers for the menu, the active program and its progress, and
     * finally handles a pending category deeplink.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            contentRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            contentRecycler.addItemDecoration(
                TopFirstItemDecoration(contentRecycler.resources.getDimensionPixelSize(R.dimen.channel_detail_margin_top))
            )
            contentRecycler.addItemDecoration(
                LastBotSpacingDecorator(contentRecycler.resources.getDimensionPixelSize(R.dimen.channel_detail_margin_bottom))
            )

            contentRecycler.adapter = channelsPagingAdapter
            // Item change animations are turned off on both lists, so rebinding rows on focus and
            // progress updates happens without animation.
            contentRecycler.itemAnimator = null

            epgRecycler.itemAnimator = null
            epgRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            epgRecycler.addItemDecoration(
                TopFirstItemDecoration(epgRecycler.resources.getDimensionPixelSize(R.dimen.epg_top_margin))
            )
            epgRecycler.addItemDecoration(
                LastBotSpacingDecorator(epgRecycler.resources.getDimensionPixelSize(R.dimen.devices_bottom_margin_last))
            )

            // Requests full details of the channel stored in channel, with an empty id when none
            // is focused, and starts playback when the answer is not null.
            tvEmptyButton.setOnClickListener {
                viewModel.getChannel(channel?.id ?: "").observe(viewLifecycleOwner) {
                    it?.let { clickWatchButton(it) }
                }
            }

            viewModel.getTvSelections().observe(viewLifecycleOwner) {
                fillMenu(it)
            }

            // The pair holds the index of the program on air and its item; showing the guide here
            // undoes the empty panel set by showEmptyProgramInfo.
            viewModel.getActiveItem().observe(viewLifecycleOwner) {
                viewBinding.clEmptyProgram.visibility = View.GONE
                viewBinding.epgRecycler.visibility = View.VISIBLE
                val start = it?.second?.startTime
                val end = it?.second?.stopTime
                if (!start.isNullOrEmpty() && !end.isNullOrEmpty()) {
                    // Only one timer may run at a time. Each new active item cancels the previous
                    // schedule and its timer before creating another.
                    schedule?.cancel()
                    timer?.cancel()
                    val timer = Timer().also { this@MainTvFragment.timer = it }
                    // java.util.Timer runs the task at once and then every 5000 ms on the timer's
                    // own background thread, not on the main thread.
                    schedule = timer.schedule(0, PERIOD_REFRESH_EPG) {
                        val percentCurrentShow = UtilWithoutContext.getPercentContentShow(start, end, System.currentTimeMillis())
                        if (percentCurrentShow < 100) {
                            viewModel.setProgressValue(percentCurrentShow)
                        } else {
                            programAdapter?.chooseActiveItem()?.let {
                                viewModel.setActiveItem(it.first, it.second)
                            }
                        }
                    }
                }
                // The guide's adapter gets the new index so it can mark the program on air.
                activeIndex = it?.first!!
                activeItem = it.second
                programAdapter?.setActiveIndex(it.first)
            }

            viewModel.getProgressValue().observe(viewLifecycleOwner) {
                programAdapter?.setProgressValue(it)
            }
            // Runs after all observers are attached, so the deeplink's focus request lands on a
            // menu that is already set up.
            checkDeeplink()
        }
    }

    /**
     * Consumes only a channel-category deeplink by clearing it and focusing the menu; any other
     * pending deeplink stays in place.
     */
    private fun checkDeeplink() {
        val deeplinkData = DeeplinkManager.parseDeeplink(deeplinkManager.deeplink)
        if (deeplinkData?.destination == DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY) {
            deeplinkManager.deeplink = null
            viewBinding.menuRecycler.requestFocus()
        }
    }

    override fun needFocus() {
        moveFocusToMenu()
    }

    override fun loseFocus() {
        listener?.onChannelsLoseFocus()
    }

    /**
     * Leaving the menu to the left hands focus to the host; up and down have no effect; right
     * moves to the channel list.
     */
    override fun onMenuLoseFocusLeft(id: Int) {
        loseFocus()
    }

    override fun onMenuLoseFocusUp(id: Int) {
    }

    override fun onMenuLoseFocusDown(id: Int) {
    }

    override fun onMenuLoseFocusRight(id: Int) {
        moveFocusToContent()
    }

    private fun moveFocusToContent() {
        viewBinding.contentRecycler.requestFocus()
    }

    private fun moveFocusToMenu() {
        viewBinding.menuRecycler.requestFocus()
    }

    /**
     * Builds the menu as first server selection, favorites, all channels unless a child profile is
     * selected, then the remaining selections. With A, B, C and an adult profile the order is A,
     * Favorites, All, B, C; with a child profile it is A, Favorites, B, C; with no selections it
     * is Favorites, All.
     */
    private fun fillMenu(data: ChannelsSectionItem?) {
        viewBinding.title.text = data?.title ?: ""
        selections = arrayListOf()
        if (!data?.selections.isNullOrEmpty()) {
            selections.addAll(data?.selections!!.take(1).map { MenuView.MenuItem.fromRaw(it) })
            selections.add(createFavoritesMenuItem())
            if (!profileHelper.isChildSelected)
                selections.add(createAllMenuItem())
            if (data.selections.size > 1)
                // The other selections are sliced with subList(1, size), so the first one sits
                // above the favorites and all-channels items and the rest, the last included,
                // follow them. With three selections, indices 1 and 2 are added here.
                selections.addAll(data.selections.subList(1, data.selections.size).map { MenuView.MenuItem.fromRaw(it) })
        } else {
            selections.add(createFavoritesMenuItem())
            if (!profileHelper.isChildSelected)
                selections.add(createAllMenuItem())
        }
        // Keeps the full server list so menu ids can be matched back to their raw selections.
        selectionsRaw = data?.selections ?: emptyList()
        if (selections.isNotEmpty()) {
            // Recording the first id here keeps onMenuItemFocused from loading the same category
            // again when the menu first reports focus on it.
            selectedId = selections[0].id
        }
        viewBinding.menuRecycler.initData(selections, this)
        if (selections.isNotEmpty()) selectChannels(selections.first().id)
    }

    /**
     * Resets the content area, cancels any pending guide load, logs a focus event, clears the
     * channel list and guide, and then loads channels for the chosen id.
     */
    private fun selectChannels(id: Int?) {
        this.lastSelectionId = id
        // A raw selection matches when the hashCode of its id equals the menu id; the favorites
        // and all-channels ids have no raw selection here.
        val selection = selectionsRaw.firstOrNull { id != null && it.id.hashCode() == id }

        viewBinding.apply {
            progressbarChannels.visibility = View.VISIBLE
            sectionDetailBlock.visibility = View.INVISIBLE
            root.removeCallbacks(updateEpgAction)
            // Block name is the favorites label, the selection's alias, or the generic TV channels
            // label, which is the one the all-channels item gets.
            val viewName = if (id == ID_FAVORITES) getString(R.string.custom_block_attribute_favorites) else
                selection?.alias ?: getString(R.string.custom_block_attribute_tv_channels)
            val elementName = selection?.id ?: localizationHelper.getString(
                if (id == ID_FAVORITES) R.string.custom_element_attribute_favorites
                else R.string.custom_element_category_all
            )
            sectionDetailBlock.setBlock(getString(R.string.custom_block_type_category), viewName, menuRecycler.selectedIndex())

            analyticsClient.onFocus(
                LoggerableElement(
                    null,
                    localizationHelper.getString(R.string.custom_element_type_menu_item),
                    localizationHelper.getString(R.string.custom_element_attribute_tv_channels) + "/" + elementName,
                    null,
                    menuRecycler.selectedItem()?.text
                ),
                menuRecycler.getParentWithBlock()
            )
            hideInternalError()
            // Resetting activeIndex before the empty guide is built puts the cleared guide at
            // position 0.
            activeIndex = 0
            channelsPagingAdapter.submitData(lifecycle, PagingData.empty())
            fillChannelEPG(arrayListOf())
        }

        when (id) {
            ID_FAVORITES -> {
                refreshFavoriteChannels()
            }
            ID_ALL -> {
                viewBinding.apply {
                    sectionDetailEmptyFavorites.root.visibility = View.INVISIBLE
                    sectionDetailBlock.visibility = View.VISIBLE
                }

                viewModel.getAllChannels().observe(viewLifecycleOwner) {
                    fromRefresh = false
                    fillContent(it)
                }
            }
            else -> {
                // An id with neither a fixed meaning nor a raw selection ends here, after the
                // reset above.
                if (selection == null) return
                viewBinding.apply {
                    sectionDetailEmptyFavorites.root.visibility = View.INVISIBLE
                    sectionDetailBlock.visibility = View.VISIBLE
                }

                // A raw selection without an id also ends the method here.
                viewModel.getChannelsById(selection.id ?: return).observe(viewLifecycleOwner) {
                    fromRefresh = false
                    fillContent(it)
                }
            }
        }
    }

    /**
     * needRefresh is true only when refreshVisibleContent calls it. With 3 favorites last time and
     * 4 now, focus moves to the list and fromRefresh is false, so the first channel gets focus;
     * with 3 again, fromRefresh is true and focus stays put.
     */
    private fun refreshFavoriteChannels(needRefresh: Boolean = false) {
        val favoriteChannels = viewModel.getFavoritesChannels()
        if (favoriteChannels.isNotEmpty()) {
            viewBinding.apply {
                sectionDetailBlock.visibility = View.VISIBLE
                sectionDetailEmptyFavorites.root.visibility = View.INVISIBLE
            }


            val needSetFocus = lastFavoritesCount != favoriteChannels.size

            if (needRefresh && needSetFocus) {
                viewBinding.contentRecycler.requestFocus()
            }

            viewModel.getFavoritesChannelsData().observe(viewLifecycleOwner) {
                fromRefresh = needRefresh && !needSetFocus
                fillContent(it)
            }
        } else {
            viewBinding.apply {
                progressbarChannels.visibility = View.GONE
                sectionDetailBlock.visibility = View.INVISIBLE
                sectionDetailEmptyFavorites.root.visibility = View.VISIBLE
            }
        }
        // Stored in both branches, so after an empty favorites list the next refresh compares
        // against zero.
        lastFavoritesCount = favoriteChannels.size
    }

    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the guide load posted
     * earlier.
     */
    private val updateEpgAction = Runnable { updateEpg() }

    /**
     * The delayed EPG load is posted on the view, so it is dropped with the view, while the
     * binding can still be read; onDestroy may come long after the view is gone.
     */
    override fun onDestroyView() {
        viewBinding.root.removeCallbacks(updateEpgAction)
        super.onDestroyView()
    }

    /**
     * The timer is stopped here so it, and its thread, do not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        schedule?.cancel()
        timer?.cancel()
    }

    /**
     * Collects in the view's lifecycle scope, so collection stops with the view; collectLatest
     * cancels handling of an older PagingData when a newer one arrives.
     */
    private fun fillContent(data: Flow<PagingData<ChannelDetail>>?) {
        viewLifecycleOwner.lifecycleScope.launch {
            data?.collectLatest {
                // fromRefresh is read at each emission, so the value set by the observer that
                // called this method applies.
                if (!fromRefresh) {
                    viewBinding.contentRecycler.postDelayed({ channelsPagingAdapter.setFocused(0) }, FIRST_EPG_DELAY)
                }
                channelsPagingAdapter.submitData(it)
            }
        }
    }

    /**
     * Builds a new guide adapter from data with the current activeIndex and scrolls so the active
     * program sits a third of the way down; a list 900 px high gives an offset of 300 px.
     */
    private fun fillChannelEPG(data: List<AdapterItem>) {
        viewBinding.epgRecycler.apply {
            programAdapter = ChannelProgramAdapter(
                data,
                activeIndex,
                this@MainTvFragment,
                isValvoroTV = channel?.isValvoroTv() ?: false
            )
            programAdapter?.updateData(CopyOnWriteArrayList(data))
            adapter = programAdapter
            val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // The scroll is set on the new layout manager before it is attached, and it takes
            // effect at the list's next layout.
            manager.scrollToPositionWithOffset(activeIndex, height / 3)
            layoutManager = manager
        }
    }

    override fun onMenuItemClicked(id: Int) {
        moveFocusToContent()
    }

    /**
     * Focus, not click, switches categories; focusing the already selected item does nothing.
     */
    override fun onMenuItemFocused(id: Int) {
        if (selectedId == null || selectedId != id) {
            selectedId = id
            selectChannels(id)
        }
    }

    /**
     * Ignored when the fragment has no view. For a channel that is not a valvoro channel, the view
     * model decides whether the catch-up reminder onboarding dialog is shown.
     */
    override fun onItemFocused(item: ChannelDetail, position: Int) {
        view?.let {
            if (!item.isValvoroTv()) {
                viewModel.needShowTVNotificationOnboarding().observe(viewLifecycleOwner) {
                    if (it) {
                        showDialog(CatchupNotificationOnboardingDialog())
                    }
                }
            }
            channel = item
            channelAlias = item.alias
            // Stores the channel, resets the guide index, stops the old progress task and clears
            // the guide before the delayed guide load starts.
            activeIndex = 0

            schedule?.cancel()
            viewBinding.apply {
                clEmptyProgram.visibility = View.GONE
                progressbarChannels.visibility = View.VISIBLE
            }
            fillChannelEPG(arrayListOf())
            updateEpgAfterTimeout()
            // The top gradient is hidden only while the first channel row is focused.
            viewBinding.contentTopGradient.visibility = if (position < 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Does nothing once the view is gone. Otherwise it clears any pending post of itself, records
     * the requested channel id and loads that channel's guide from the view model.
     */
    private fun updateEpg() {
        if (view == null)
            return
        viewBinding.apply {
            try {
                root.removeCallbacks(updateEpgAction)
                lastChannelId = channel?.id
                viewModel.getChannelEPG(channel).observe(viewLifecycleOwner) {
                    channelsPagingAdapter.setBlockKeys(false)
                    progressbarChannels.visibility = View.GONE
                    // Results for a channel that lost focus after this request are dropped.
                    if (lastChannelId == channel?.id) {
                        // An empty guide shows the empty panel and an adapter with no items and no
                        // listener.
                        if (it.isNullOrEmpty()) {
                            showEmptyProgramInfo(channel)
                            epgRecycler.adapter = ChannelProgramAdapter(arrayListOf(), 0, isValvoroTV = channel?.isValvoroTv() ?: false)
                        } else {
                            // While no active program has been reported the empty panel covers the
                            // guide; the active-item observer shows the guide again once one
                            // arrives.
                            if (activeIndex == 0) {
                                showEmptyProgramInfo(channel)
                            }
                            fillChannelEPG(it.toMutableList())
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception raised while the guide request is set up is only logged.
                Log.i("tag", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Hides the guide behind the empty panel and tags its watch button with an analytics element
     * made from the focused channel position and the channel title.
     */
    private fun showEmptyProgramInfo(channel: ChannelDetail?) {
        viewBinding.apply {
            clEmptyProgram.visibility = View.VISIBLE
            epgRecycler.visibility = View.GONE
            tvEmptyButton.let {
                val element = LoggerableElement(
                    null,
                    localizationHelper.getString(R.string.custom_element_type_button),
                    localizationHelper.getString(R.string.custom_element_attribute_watch),
                    channelsPagingAdapter.getFocusedPosition(),
                    channel?.title
                )
                it.element = element
            }
        }
    }

    /**
     * Each call cancels the load posted by the one before, so only a channel that stays focused
     * for START_EPG_DELAY gets its guide.
     */
    private fun updateEpgAfterTimeout() {
        viewBinding.root.apply {
            removeCallbacks(updateEpgAction)
            postDelayed(updateEpgAction, START_EPG_DELAY)
        }
    }

    /**
     * Plays the channel stored in channel, falling back to an empty id, rather than the item
     * passed in.
     */
    override fun onItemClicked(item: ChannelDetail) {
        viewModel.getChannel(channel?.id ?: "").observe(viewLifecycleOwner) {
            it?.let { clickWatchButton(it) }
        }
    }

    override fun onProgramsBackClicked() {
        moveFocusToContent()
    }

    /**
     * The top gradient is hidden for the first two program rows.
     */
    override fun onProgramItemFocusedPosition(position: Int) {
        viewBinding.epgTopGradient.visibility = if (position <= 1) View.GONE else View.VISIBLE
    }

    override fun onChannelsBackClicked() {
        moveFocusToMenu()
    }

    /**
     * The category id is the literal ID_FAVORITES for favorites, the raw selection id for server
     * categories, and null for all channels, which has no raw match. ts stays null unless a
     * program start time is given.
     */
    private fun clickWatchButton(channelDetail: ChannelDetail, ts: Long? = null) {
        hideInternalError()
        val categoryId = when (lastSelectionId) {
            ID_FAVORITES -> "ID_FAVORITES"
            else -> selectionsRaw.firstOrNull { lastSelectionId != null && it.id.hashCode() == lastSelectionId }?.id
        }

        listener?.onChannelItemClicked(channelDetail, ts, categoryId)
    }

    /**
     * Only the favorites category reloads; any other category keeps its content.
     */
    override fun refreshVisibleContent() {
        when (lastSelectionId) {
            ID_FAVORITES -> {
                refreshFavoriteChannels(true)
            }
        }
    }

    /**
     * Claims only internal errors by showing the error panel; every other error is left to the
     * caller.
     */
    override fun handleError(error: EnumServerResponse): Boolean {
        if (error == EnumServerResponse.INTERNAL_ERROR) {
            showInternalError()
            return true
        }
        return false
    }

    private fun showInternalError() {
        viewBinding.apply {
            llInternalError.visibility = View.VISIBLE
        }
    }

    private fun hideInternalError() {
        viewBinding.apply {
            llInternalError.visibility = View.GONE
        }
    }

    /**
     * With activeIndex 5: position 5 plays the channel; position 3 as catch-up plays from its
     * start; position 3 without catch-up shows the archived toast; position 7 subscribes a
     * reminder if the rule below holds, otherwise shows the not-started toast.
     */
    override fun onItemClicked(
        item: ProgramAdapterItem,
        position: Int,
        isValvoroTV: Boolean
    ) {
        val isCatchupElement = item.isCatchup
        val isProgramOver = position < activeIndex && !isCatchupElement
        val isProgramPending = position > activeIndex
        val isActiveTVProgramNotificationsEnabled = experimentsHandler.isTVNotificationsEnabled()
        when {
            position == activeIndex -> {
                sendAnalyticsClick(item)
                channel?.id?.let {
                    viewModel.getChannel(it).observe(viewLifecycleOwner) {
                        it?.let { clickWatchButton(it) }
                    }
                }
            }
            (isProgramPending || isProgramOver).not() -> {
                sendAnalyticsClick(item)
                channel?.id?.let {
                    viewModel.getChannel(it).observe(viewLifecycleOwner) {
                        it?.let { clickWatchButton(it, item.startTimestamp) }
                    }
                }
            }
            // Every condition must hold for a subscription: the experiment is on, the program is
            // pending, it starts more than an hour ahead, the channel is not a valvoro channel,
            // and no child profile is selected. Otherwise a pending item only shows a toast.
            isActiveTVProgramNotificationsEnabled &&
                isProgramPending &&
                processingIsFutureTvProgram(item.startTimestamp, null) &&
                isValvoroTV.not() &&
                profileHelper.isChildSelected.not() -> {
                sendSubscriptionAnalyticsClick(item)
                onSubscribeClickListener(item)
            }
            isProgramPending -> {
                UIHelper.showAppToast(requireContext(), localizationHelper.getString(R.string.tv_program_not_started))
            }
            else -> {
                UIHelper.showAppToast(requireContext(), localizationHelper.getString(R.string.tv_program_archived))
            }
        }
    }

    /**
     * Users who are not signed in get the sign-in prompt. Otherwise any state but ON adds a
     * reminder and ON removes it; the last two branches negate each other, so one of them always
     * runs.
     */
    private fun onSubscribeClickListener(item: ProgramAdapterItem) {
        val need_notify_activate = item.notificationType != EpgNotificationType.ON
        val actualStartTs = item.startTimestamp
        when {
            isVirtual -> {
                val intent =
                    UtilityActivity.newIntentContent(
                        requireContext(),
                        UtilityActivity.Type.UNKNOWN,
                        localizationHelper.getString(R.string.popup_enter_unknown_title),
                        localizationHelper.getString(R.string.popup_enter_unknown_description),
                        localizationHelper.getString(R.string.popup_enter_unknown_btn_register),
                        localizationHelper.getString(R.string.popup_enter_unknown_btn_later)
                    )
                utilityForResult.launch(intent)
            }
            need_notify_activate -> {
                addChannelNotify(item)
            }
            need_notify_activate.not() -> {
                // On success the item becomes OFF; on failure it is set back to ON and the error
                // toast shows, and the row is redrawn in either case.
                viewModel.deleteChannelNotify(actualStartTs, channel?.id)
                    .observe(
                        viewLifecycleOwner
                    ) {
                        when (it) {
                            is ResultWrapper.Success -> {
                                item.notificationType = EpgNotificationType.OFF
                            }
                            else -> {
                                item.notificationType = EpgNotificationType.ON
                                handleErrorChannelNotify(it)
                            }
                        }
                        programAdapter?.updateItem(item)
                    }
            }
        }
    }

    /**
     * Logs a click on the program, marked as catch-up or not, inside the TV schedule block of the
     * current channel alias.
     */
    private fun sendAnalyticsClick(item: ProgramAdapterItem) {
        val contentElement = LoggerableElement(
            null,
            "tv_program",
            if (item.isCatchup) "catchup" else "not_catchup",
            null,
            UtilWithoutContext.run { item.getTitleWithSeries() }
        )

        val blockElement = BlockElement("tv_schedule", channelAlias)
        analyticsClient.onClick(item.dateItem, contentElement, blockElement)
    }

    /**
     * The current state picks the action: an item already ON is logged as a removal, any other
     * state as an addition.
     */
    private fun sendSubscriptionAnalyticsClick(item: ProgramAdapterItem) {
        if (item.notificationType == EpgNotificationType.ON) {
            val action = appContext.getString(R.string.custom_action_result_remove)
            val title = UtilWithoutContext.run { item.getTitleWithSeries() }
            val element = LoggerableElement(
                null,
                appContext.getString(R.string.custom_element_type_button),
                appContext.getString(R.string.custom_element_attribute_subscription_remove),
                null,
                title
            )
            analyticsClient.onClick(action, element, null, contentId = channel?.id)
        } else {
            val action = appContext.getString(R.string.custom_action_result_add)
            val title = UtilWithoutContext.run { item.getTitleWithSeries() }
            val element = LoggerableElement(
                null,
                appContext.getString(R.string.custom_element_type_button),
                appContext.getString(R.string.custom_element_attribute_subscription_add),
                null,
                title
            )
            analyticsClient.onClick(action, element, null, contentId = channel?.id)
        }
    }

    /**
     * Runs in a coroutine on the view's lifecycle scope, since the view model is asked there
     * whether all subscribe methods are active. When they are, the reminder is posted directly;
     * otherwise a dialog asks first.
     */
    private fun addChannelNotify(item: ProgramAdapterItem) {
        val actualStartTs = item.startTimestamp
        viewLifecycleOwner.lifecycleScope.launch {
            if (viewModel.isAllSubscribeMethodActivate()) {
                viewModel.postChannelNotify(actualStartTs, channel?.id, item.sourceId).observe(
                    viewLifecycleOwner
                ) {
                    when (it) {
                        is ResultWrapper.Success -> {
                            UIHelper.showAppToast(
                                requireContext(),
                                localizationHelper.getString(R.string.channel_notify_activated)
                            )
                            // The item's state changes only after the server answers, and the row
                            // is redrawn with the new state.
                            item.notificationType = EpgNotificationType.ON
                        }
                        else -> {
                            handleErrorChannelNotify(it)
                            item.notificationType = EpgNotificationType.OFF
                        }
                    }
                    programAdapter?.updateItem(item)
                }
            } else {
                openChannelNotifyDialog(item)
            }
        }
    }

    /**
     * Confirming posts the reminder together with the subscription and sets the item's state from
     * the answer; cancelling only shows a toast and leaves the item unchanged.
     */
    private fun openChannelNotifyDialog(item: ProgramAdapterItem) {
        val eventTime = item.startTimestamp

        showDialog(
            ProgramNotifyDialogFragment.newInstance(
                object : ProgramNotifyDialogFragment.Listener {
                    override fun onSuccess() {
                        viewModel.postChannelNotifyAndSubscribe(eventTime, channel?.id, item.sourceId)
                            .observe(
                                viewLifecycleOwner
                            ) {
                                when (it) {
                                    is ResultWrapper.Success -> {
                                        UIHelper.showAppToast(
                                            requireContext(),
                                            localizationHelper.getString(R.string.channel_notify_activated)
                                        )
                                        item.notificationType = EpgNotificationType.ON
                                    }
                                    else -> {
                                        handleErrorChannelNotify(it)
                                        item.notificationType = EpgNotificationType.OFF
                                    }
                                }
                                programAdapter?.updateItem(item)
                            }
                    }

                    override fun onCancel() {
                        UIHelper.showAppToast(
                            requireContext(),
                            localizationHelper.getString(R.string.channel_notify_deactivated)
                        )
                    }
                }
            )
        )
    }

    /**
     * Only GenericError results show a toast. Daily limit, an existing record and a finished
     * program have their own messages; all other server errors share the generic one.
     */
    internal fun handleErrorChannelNotify(result: ResultWrapper<*>) {
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                EnumServerResponse.PROFILE_NOT_FOUND -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify)
                    )
                }
                EnumServerResponse.FAILURE -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify)
                    )
                }
                EnumServerResponse.LIMIT_FOR_ONE_DAY -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify_limit_for_one_day)
                    )
                }
                EnumServerResponse.RECORD_EXIST -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify_record_exist)
                    )
                }
                EnumServerResponse.PROGRAM_IS_OVER -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify_program_is_over)
                    )
                }
                else -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_channel_notify)
                    )
                }
            }
        }
    }

    /**
     * Uses the fixed favorites id, so selectChannels and clickWatchButton can tell it apart from
     * server selections.
     */
    private fun createFavoritesMenuItem(): MenuView.MenuItem {
        return MenuView.MenuItem(
            id = ID_FAVORITES,
            iconId = R.drawable.ic_favorites_small_selector,
            text = getString(R.string.favourites_title2),
            null,
            getString(R.string.favourites_title2)
        )
    }

    /**
     * Uses the fixed all-channels id and has no icon; fillMenu leaves it out for child profiles.
     */
    private fun createAllMenuItem(): MenuView.MenuItem {
        return MenuView.MenuItem(
            id = ID_ALL,
            iconId = null,
            text = getString(R.string.tv_all_channels),
            null,
            attributeName = getString(R.string.tv_all_channels)
        )
    }

    /**
     * Works in seconds: the clock is divided by 1000 and compared with actualStartTs, else ts,
     * else 0, which gives false. A start 3601 s ahead gives true; 3600 s ahead gives false.
     */
    private fun processingIsFutureTvProgram(actualStartTs: Long?, ts: Long?): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        val difference = actualStartTs?.minus(currentTime) ?: ts?.minus(currentTime) ?: 0L
        return difference > 3600
    }
}
