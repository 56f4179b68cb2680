/*
 * Shows a season picker and the episode list of the chosen season inside the player, using the
 * activity-scoped PlayerViewModel. Once the current content and then the product arrive, it sends
 * a popup-view analytics event, builds one tab per non-empty season and preselects the tab holding
 * the current episode. Selecting a tab loads that season's episodes into the list and scrolls to
 * the current episode. Clicking an episode resolves it through the view model, pops the activity
 * back stack and passes it to the listener. The fields content, product and numberSeason are
 * shared by the tab, list and analytics block code.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentDialogPlayerSerialSeasonsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSeasonItemsAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightItemDecoration

class PlayerSeasonsInnerFragment : Fragment(R.layout.fragment_dialog_player_serial_seasons), PlayerSeasonItemsAdapter.IPlayerSeasonItemsListener {

    private val viewBinding: FragmentDialogPlayerSerialSeasonsBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PlayerViewModel by activityViewModels()
    /**
     * Set either by newInstance before attach or in onAttach, and cleared in onDetach, so it is
     * null while detached.
     */
    private var listener: IDialogPlayerSeasons? = null
    private var content: ContentItem? = null
    private var product: ContentItem? = null
    /**
     * Zero-based index into product.items of the selected season; it also feeds the analytics
     * block name and order.
     */
    private var numberSeason: Int = 0
    private var block: BlockElement? = null

    private val currentProgress: Int?
        get() {
            // Null only when the fragment has no arguments; newInstance always stores a value,
            // using 0 when no progress is given.
            return arguments?.getInt(EXTRA_CURRENT_PROGRESS)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set by newInstance is kept; otherwise the parent fragment is tried before the
        // host activity.
        if (listener == null) {
            listener = parentFragment as? IDialogPlayerSeasons ?: context as? IDialogPlayerSeasons
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDataView()
        viewBinding.closeButton.setOnClickListener { listener?.onBottomDialogClose() }
    }

    private fun initDataView() {
        viewModel.getContent().observe(viewLifecycleOwner) { contentItem ->
            content = contentItem
            // The product observer is registered inside the content observer, so content is
            // already set when updateSeasons compares episode uids against it.
            viewModel.getProduct().observe(viewLifecycleOwner) { product ->
                this.product = product
                setAnalytics(
                    product,
                    content?.id
                )
                updateSeasons()
            }
        }
    }

    private fun setAnalytics(
        product: ContentItem?,
        content: String?
    ) {
        // The block is taken from the fragment's root view and tagged with the product, then sent
        // as a popup view; the close button is tagged separately.
        block = LoggerableUtils.getElementBlock(view)
            ?.apply { setContent(product?.uid, product?._cls, product?.uid) }
        analytics.sendPopupView(block)
        viewBinding.closeButton.element.setContent(content, product?._cls, product?.uid)
    }

    private fun updateSeasons() {
        setLoggerableBlock()

        viewBinding.run {
            val seriaListContainer = seasonListContainer
            // Null both when items is null and when it is empty, and in either case the whole
            // season list is hidden.
            product?.items?.takeIf { it.isNotEmpty() }.let {
                if (it == null) {
                    seriaListContainer.visibility = View.GONE
                } else {
                    buildTabDataSeasons(product?.items ?: emptyList())
                    itemsRecyclerView.apply {
                        val layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
                        isNestedScrollingEnabled = true
                        this.layoutManager = layoutManager
                        // Decorations are added only once, so repeated product emissions do not
                        // stack extra spacing on the same RecyclerView.
                        if (itemDecorationCount == 0) {
                            addItemDecoration(FirstStartItemDecoration(resources.getDimensionPixelSize(R.dimen.player_bottomsheet_seasons_first_item_spacing)))
                            addItemDecoration(LeftRightItemDecoration(resources.getDimensionPixelSize(R.dimen.player_bottomsheet_seasons_items_spacing)))
                            addItemDecoration(LastRightItemDecoration(context))
                            addItemDecoration(LastBottomItemDecoration(context))
                        }
                        itemAnimator = null
                    }
                }
            }
        }
    }

    // Position of the current episode inside its season; the last matching season wins
    private fun getCurrentItemPosition(): Int {
        // Stays 0 when no season holds the current episode. For seasons [a,b] and [c,d,e] with
        // current d, the result is 1.
        var position = 0
        product?.items?.forEach { season ->
            val index = season.items?.indexOfFirst { it.uid == content?.uid } ?: -1
            if (index >= 0) {
                position = index
            }
        }
        return position
    }

    // Position of the season holding the current episode; the last matching season wins
    private fun getCurrentSeasonPosition(): Int {
        // With the same seasons and current d, the result is 1; it is 0 when nothing matches,
        // which also names the first season.
        var position = 0
        product?.items?.forEachIndexed { index, season ->
            if (season.items?.any { it.uid == content?.uid } == true) {
                position = index
            }
        }
        return position
    }

    private fun buildTabDataSeasons(seasons: List<ContentItem>?): List<TabData> {

        val tabListSeasons = mutableListOf<TabData>()
        // Maps a tab position to a season index in product.items, because seasons with no episodes
        // get no tab. If season 0 is empty and seasons 1 and 2 are not, this holds [1, 2], and tab
        // 0 opens season 1.
        val tabSeasonIndices = mutableListOf<Int>()
        seasons?.forEachIndexed { seasonIndex, it ->
            if (!it?.items.isNullOrEmpty()) {
                tabSeasonIndices.add(seasonIndex)
                tabListSeasons.add(
                    TabData(
                        context?.getString(R.string.custom_block_attribute_season_with_number, it.number),
                        localizationHelper.getStringByResId(R.string.content_detail_season_menu_expanded, it.number).orEmpty()
                    )
                )
            }
        }

        viewBinding.seasonsRecyclerview.setOnTabListener(object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) {
                // A tab not found in the list maps to -1, and setSeasonSelected then ignores it.
                setSeasonSelected(tabSeasonIndices.getOrElse(tabListSeasons.indexOf(tabData)) { -1 })
                viewBinding.seasonsRecyclerview.element?.updateParams(
                    ElementType.MENU_ITEM,
                    tabData.id,
                    tabListSeasons.indexOf(tabData),
                    tabData.text
                )
            }

            override fun onTabClick(tabData: TabData) {
                // Only selection reacts; a plain click does nothing.
                return
            }
        })

        getCurrentSeasonPosition().let { currentSeason ->
            val currentTab = tabSeasonIndices.indexOf(currentSeason).coerceAtLeast(0)
            if (currentTab < tabListSeasons.size) {
                viewBinding.seasonsRecyclerview.addTabs(
                    tabListSeasons,
                    tabListSeasons[currentTab])
            }
        }

        return tabListSeasons
    }

    private fun setSeasonSelected(newSeasonPosition: Int, seasonTab: TabData? = null) {
        // Negative positions come from unmatched tabs and are dropped before any state changes.
        if (newSeasonPosition < 0) return
        this.numberSeason = newSeasonPosition
        seasonTab?.let { viewBinding.seasonsRecyclerview.selectTab(it) }

        // The position indexes the full product.items list, not the tab list.
        val season = product?.run { items?.get(newSeasonPosition) }

        viewModel.getEpisodeListBySeasonId(season?.uid).observe(viewLifecycleOwner) {
            setLoggerableBlock()
            viewBinding.run {
                // Each emission replaces the adapter, passing the current episode uid and the
                // saved progress so the adapter can mark that episode.
                itemsRecyclerView.adapter = PlayerSeasonItemsAdapter(
                    it,
                    content?.uid,
                    currentProgress,
                    this@PlayerSeasonsInnerFragment
                )
                getCurrentItemPosition().let { newPosition ->
                    val currentSeason = getCurrentSeasonPosition()
                    // The list scrolls only when the current episode lies in the season just
                    // opened and is not already at position 0.
                    if (newPosition != 0 && currentSeason == newSeasonPosition) {
                        setSeriaSelected(newPosition)
                    }
                }
            }
        }
    }

    private fun setSeriaSelected(numberSeria: Int) {
        // The scroll waits for the next pre-draw, after the new adapter has laid out its rows, and
        // then puts the episode at the top of the list.
        OneShotPreDrawListener.add(viewBinding.itemsRecyclerView) {
            val lm = viewBinding.itemsRecyclerView.layoutManager
            (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(numberSeria, 0)
        }
    }

    private fun setLoggerableBlock() {
        viewBinding.run {
            val blockName =
                BlockType.SEASON.nameString
            // numberSeason is zero-based and the block numbering is one-based, so numberSeason 2
            // gives the suffix "-3" and order 3.
            val blockNameWithNumber =
                BlockAttribute.SEASON.nameString + "-" + (numberSeason + 1).toString()
            val blockOrder = numberSeason + 1

            headerLayout.setBlock(blockName, blockNameWithNumber, blockOrder)
            seasonListContainer.setBlock(BlockType.SEASON, blockNameWithNumber, blockOrder)
            itemsRecyclerView.setBlock(BlockType.SEASON, blockNameWithNumber, blockOrder)
        }
    }

    override fun onSeriaItemClick(item: ContentDetailSeriaModel) {

        val contentSeria = viewModel.getContentItemById(item.id)
        // Only the first emitted item is handled; the back stack is popped before the listener is
        // told which episode to play.
        contentSeria.observeOnce(viewLifecycleOwner) {
            requireActivity().supportFragmentManager.popBackStack()
            listener?.onEpisodeClick(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is dropped on detach; on attach it is taken again from the parent fragment
        // or activity when they implement it.
        listener = null
    }

    /**
     * This fragment calls onEpisodeClick and onBottomDialogClose; onSimilarsClick is part of the
     * contract but is not called here.
     */
    interface IDialogPlayerSeasons {
        fun onEpisodeClick(item: ContentItem?)
        fun onSimilarsClick()
        fun onBottomDialogClose()
    }

    companion object {

        const val TAG = "BottomSheetPlayerSeasons"
        private const val EXTRA_CURRENT_PROGRESS = "EXTRA_CURRENT_PROGRESS"

        /**
         * Use this factory rather than the constructor, since it sets the listener and the progress
         * argument; a fragment recreated by the system takes the listener on attach.
         */
        fun newInstance(listener: IDialogPlayerSeasons, percentProgress: Int?) =
            PlayerSeasonsInnerFragment().apply {
                this.listener = listener
                // A null progress is stored as 0, so currentProgress later reads 0 rather than
                // null.
                arguments = bundleOf(EXTRA_CURRENT_PROGRESS to (percentProgress ?: 0))
            }
    }
}
