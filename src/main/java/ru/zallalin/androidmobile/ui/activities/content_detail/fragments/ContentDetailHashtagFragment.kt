/*
 * Shows a content item's hashtags as a horizontal row of tabs above a vertical list of the
 * selected tab's content. When the activity-scoped view model delivers similar items, the tabs are
 * rebuilt with a recommendations tab first, followed by the content's hashtags. Focusing a tab is
 * debounced by 200 ms before its content is shown: recommendations come from the local list, and
 * other tabs are fetched through the hashtag view model, with stale responses dropped. Dwelling on
 * a tab or item for one second sends an analytics event; onPause and onStop cancel pending events.
 * Returning from a launched detail screen refreshes the rows that are still visible.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentContentDetailHashtagBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.CategoryListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.RecommendationsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.activities.hashtag.adapters.HashtagAdapter
import ru.zallalin.androidmobile.ui.activities.hashtag.adapters.IHashtagListener
import ru.zallalin.androidmobile.ui.activities.hashtag.viewmodel.HashtagViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.hashtag.HashtagContentItem
import ru.zallalin.network.model.hashtag.HashtagItem

/**
 * Acts as the listener for the content, category and hashtag adapters, so their focus and click
 * callbacks all update this fragment's shared fields.
 */
class ContentDetailHashtagFragment
    : Fragment(R.layout.fragment_content_detail_hashtag),
    OnItemClickFocusListener<ContentItem>,
    CategoryListAdapter.ICategoryListener,
    IHashtagListener {

    private val binding by viewBinding<FragmentContentDetailHashtagBinding>(CreateMethod.BIND)
    // Scoped to the activity, so content and similar come from the same instance the host screen
    // uses.
    private val vm by activityViewModels<ContentViewModel>()
    private val hashtagVm by viewModels<HashtagViewModel>()

    private var contentAlias: String? = null
    private var content: ContentItem? = null
    // Starts equal to the recommendations id, so focusing the recommendations tab first triggers
    // no reload in onHashtagFocused, while focusing any other tab does.
    private var hashtagId: String? = RECOMMENDATION_ID
    // Cleared and refilled on each similar emission, so repeated emissions do not duplicate tabs.
    private val hashtagItems: MutableList<HashtagItem> = mutableListOf()
    private var hashtagPosition: Int = 0
    private var hashtag: ShowcaseItem? = null
    private var contentPosition: Int = 0
    private var contentItemId: String? = null
    private var contentItemAlias: String? = null

    private var hashtagAdapter: HashtagAdapter? = null
    // Holds the most recent requested tab id; observers of older requests compare against it and
    // discard their results.
    private var requestedHashtagId: String? = null

    private val analyticsActionForHashtag = Runnable {
        sendAnalyticsForHashtag()
    }

    private val analyticsAction = Runnable {
        sendAnalytics()
    }

    // Skips the request if the fragment has no view by the time the delayed runnable fires.
    private val updateHashtagAction = Runnable {
        view?.let {
            requestHashtagContent(hashtagId)
        }
    }

    private var recommendations: List<ContentItem> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.hashtagRecycler.apply {
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    0,
                    resources.getDimensionPixelSize(
                        R.dimen.player_side_margin
                    )
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    horizontalSpacing = resources.getDimensionPixelSize(
                        R.dimen.rv_item_spacing_hashtag
                    )
                )
            )
            itemAnimator = null
        }

        arguments?.let {
            val contentItem: ShowcaseItem? = BundleCompat.getParcelable(
                it,
                EXTRA_CONTENT,
                ShowcaseItem::class.java,
            )
            contentAlias = contentItem?.alias
        }

        // Caches content for the similar observer, which reads its hashtags; tabs therefore depend
        // on content arriving before similar.
        vm.content.observe(viewLifecycleOwner) {
            this.content = it
        }

        vm.similar.observe(viewLifecycleOwner) {
            recommendations = it
            hashtagItems.clear()
            if (recommendations.isNotEmpty()) {
                hashtagItems.add(
                    HashtagItem(
                        id = RECOMMENDATION_ID,
                        alias = null,
                        title = getString(R.string.menu_item_recommendations)
                    )
                )
                // Fills the lower list at once, so the first tab's content is visible without
                // waiting for a focus event.
                showRecommendations()
                hideProgressbar()
            } else {
                // With no recommendations, the first hashtag is requested directly, but hashtagId
                // stays at the recommendations id, so later focusing that tab requests it again.
                content?.hashtags?.let {
                    // Also guards against a list whose first element is null. In that case an empty
                    // id is requested.
                    if (!it.isNullOrEmpty())
                        requestHashtagContent(it[0]?.id)
                }
            }
            // Appended after the optional recommendations entry, so that entry, when present, is
            // always at index 0.
            hashtagItems.addAll(content?.hashtags ?: emptyList())
            binding.hashtagRecycler.apply {

                // Stored on the recycler and read back by sendAnalyticsForHashtag to fill the
                // event's block.
                setBlock(
                    BlockType.COLLECTION,
                    appContext.getString(R.string.custom_block_attribute_hashtags),
                    0
                )

                val hashtagList = hashtagItems.map { item -> item.toShowcaseItem() }

                hashtagAdapter = HashtagAdapter(
                    hashtagList,
                    this@ContentDetailHashtagFragment,
                    0,
                )
                adapter = hashtagAdapter
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Also cancels a pending tab switch; onPause leaves that switch in place, so it can still
        // run while the fragment is paused.
        binding.root.removeCallbacks(updateHashtagAction)
        binding.hashtagRecycler.removeCallbacks(analyticsActionForHashtag)
        binding.contentRecycler.removeCallbacks(analyticsAction)
    }

    override fun onPause() {
        super.onPause()
        binding.hashtagRecycler.removeCallbacks(analyticsActionForHashtag)
        binding.contentRecycler.removeCallbacks(analyticsAction)
    }

    private fun requestHashtagContent(hashtagId: String?) {
        // Recorded before the request starts, so the observer below can tell whether its tab is
        // still the current one.
        requestedHashtagId = hashtagId
        if (hashtagId == RECOMMENDATION_ID)
            showRecommendations()
        else {
            showProgressbar()
            // Each call attaches a new observer tied to the view lifecycle. Results from earlier
            // calls are ignored once a different tab has been requested.
            hashtagVm.requestHashtag(hashtagId.orEmpty()).observe(viewLifecycleOwner) {
                // If tab A is requested and then tab B, A's late result arrives while
                // requestedHashtagId is B and is ignored.
                if (requestedHashtagId != hashtagId) return@observe
                hideProgressbar()
                showHashtag(it)
            }
        }
    }

    private fun showRecommendations() {
        binding.contentRecycler.apply {
            visibility = View.VISIBLE
            // Sets a vertical LinearLayoutManager, which the activity result callback later casts
            // to when it refreshes the visible rows.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = RecommendationsListAdapter(recommendations, this@ContentDetailHashtagFragment)
            setBlock(
                BlockType.BLOCK,
                hashtagId,
                0
            )
            itemAnimator = null
        }
        // Shows the shimmer placeholder instead of the list when there are no recommendations.
        switchShimmer(recommendations.isEmpty())
    }

    private fun showHashtag(item: HashtagItem?) {
        val list = item?.items ?: emptyList()
        binding.contentRecycler.apply {
            visibility = View.VISIBLE
            // Resets the scroll so a newly selected tab's list starts at its first item.
            scrollToPosition(0)
            setBlock(
                BlockType.BLOCK,
                item?.alias,
                0
            )
            adapter = CategoryListAdapter(
                list = list,
                listener = this@ContentDetailHashtagFragment,
            )
            itemAnimator = null
        }
        // A null item or a null item list becomes an empty list, which shows the shimmer.
        switchShimmer(list.isEmpty())
    }

    // Toggles between the shimmer placeholder and the content list; only ShimmerFrameLayout
    // children get their animation started or stopped.
    private fun switchShimmer(show: Boolean) {
        for (shimmer in CommonHelper.getShimmerControls(binding.shimmerView)) {
            if (shimmer is ShimmerFrameLayout) {
                if (show) shimmer.startShimmer() else shimmer.stopShimmer()
            }
        }
        binding.contentRecycler.visibility = if (show) View.GONE else View.VISIBLE
        binding.shimmerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun sendAnalyticsForHashtag() {
        view?.let {
            // Reports a 1-based position, so a tab at position 2 is sent as "3".
            analyticsClient.onCollectionView(
                actionResult = (hashtagPosition + 1).toString(),
                actionAttributesNum = "1",
                actionAttributesStr = hashtagId,
                contentId = null,
                contentType = null,
                productId = null,
                element = LoggerableElement(
                    null,
                    getString(R.string.custom_element_type_hashtag),
                    hashtag?.alias,
                    hashtagPosition,
                    hashtag?.title,
                ),
                block = binding.hashtagRecycler.block?.let { BlockElement(it.type, it.attribute, it.attributeIndex) }
            )
        }
    }

    private fun sendAnalytics() {
        view?.let {
            // Uses the item id and alias stored by setAnalyticsData and the position stored by
            // onItemFocusedPosition.
            analyticsClient.onCollectionView(
                actionResult = (contentPosition + 1).toString(),
                actionAttributesNum = "1",
                actionAttributesStr = contentItemId,
                contentId = null,
                contentType = null,
                productId = null,
                element = LoggerableElement(
                    null,
                    getString(R.string.custom_element_type_product),
                    contentItemAlias,
                    contentPosition,
                    null,
                ),
                block = binding.contentRecycler.block?.let { BlockElement(it.type, it.attribute, it.attributeIndex) }
            )
        }
    }

    override fun onItemClick(item: ContentItem) {
        val intent = CommonHelper.getContentActivity(requireContext(), item.toShowcaseItem())
        // Launches through the result launcher so the visible rows are refreshed on return.
        contentDetailRequestResult.launch(intent)
    }

    override fun onHashtagClick(item: ShowcaseItem?) {
        binding.contentRecycler.requestFocus()
    }

    override fun onHashtagFocused(item: ShowcaseItem?, position: Int) {
        // Only a change of tab resets state and schedules a reload; refocusing the same tab only
        // reschedules analytics.
        if (hashtagId != item?.id) {
            hashtagId = item?.id
            hashtagPosition = position
            hashtag = item

            // Stops and hides the shimmer and hides the list, so the area stays blank until the
            // delayed request shows a progress bar or content.
            switchShimmer(false)
            binding.contentRecycler.visibility = View.GONE

            binding.root.apply {
                removeCallbacks(updateHashtagAction)
                // Debounces tab switching: moving focus across three tabs within 200 ms of each
                // other requests only the last one.
                postDelayed(updateHashtagAction, 200)
            }
        }

        binding.hashtagRecycler.apply {
            removeCallbacks(analyticsActionForHashtag)
            // Analytics fire only after focus rests on a tab for one second, because each new
            // focus cancels the previous post.
            postDelayed(analyticsActionForHashtag, 1000)
        }
    }

    override fun onItemFocused(item: ContentItem) = setAnalyticsData(item._id, item.alias)

    override fun onItemFocused(item: HashtagContentItem) =
        setAnalyticsData(item?.id, item?.alias)

    private fun setAnalyticsData(itemId: String?, itemAlias: String?) {
        // Builds the block attribute from the current tab's alias, or falls back to the default
        // string when no tab has been focused.
        val string = hashtag?.alias?.let { hashtag ->
            appContext.getString(R.string.name_hashtag_string_constant, hashtag)
        } ?: appContext.getString(R.string.name_hashtag_string_constant_default)
        // Overwrites the block set when the list was shown, so content events carry a COLLECTION
        // block with a null index.
        binding.contentRecycler.setBlock(
            BlockType.COLLECTION,
            string,
            null
        )
        contentItemId = itemId
        contentItemAlias = itemAlias
        binding.contentRecycler.apply {
            removeCallbacks(analyticsAction)
            postDelayed(analyticsAction, 1000)
        }
    }

    override fun onItemFocusedPosition(position: Int) {
        // Called by the adapter separately from the focus callback; sendAnalytics reads this value
        // when it fires.
        contentPosition = position
    }

    override fun onItemClick(item: HashtagContentItem) {
        val intent = CommonHelper.getContentActivity(requireContext(), item?.toShowcaseItem())
        contentDetailRequestResult.launch(intent)
    }

    override fun topFocused() {
        // Moves focus from the top of the content list back up to the tab row.
        binding.hashtagRecycler.requestFocus()
    }

    private fun showProgressbar() {
        binding.progressbar.visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        binding.progressbar.visibility = View.GONE
    }

    override fun backPressed() {
        // Both back callbacks defer to the activity's back dispatcher.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onBackPressedHashtag() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Refreshes the visible items after returning from the content detail screen
     * */
    private val contentDetailRequestResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Casts to LinearLayoutManager to query the first and last visible positions.
            val layoutManager = (binding.contentRecycler.layoutManager as LinearLayoutManager)
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // With visible rows from 3 to 7, this gives 5 rows to rebind, starting at row 3.
            val numItems = lastVisible - firstVisible + 1
            binding.contentRecycler.adapter?.notifyItemRangeChanged(firstVisible, numItems)
        }

    companion object {
        /**
         * Serves as the id of the recommendations tab and as the starting value of hashtagId.
         */
        private const val RECOMMENDATION_ID = "recommendation"
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        /**
         * Stores the item under EXTRA_CONTENT, where onViewCreated reads it back with
         * BundleCompat.
         */
        fun newInstance(content: ShowcaseItem? = null) = ContentDetailHashtagFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CONTENT, content)
            }
        }
    }
}
