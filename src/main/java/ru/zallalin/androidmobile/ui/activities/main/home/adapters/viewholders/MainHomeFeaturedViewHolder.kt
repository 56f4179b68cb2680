/*
 * Shows a horizontally paged row of featured banners and advances it on its own. bind hands the
 * items to MainHomeFeaturedListAdapter, sets the pager layout and start page once per holder, and
 * registers a new page callback on every bind. That callback restarts the auto-swipe timer through
 * onSwipe and, when the rotation experiment is on, reports the shown item through
 * postFeaturedWatched. The owner must call onPause and onResume to stop and restart the timer, and
 * inPause blocks any rescheduling in between.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.enableSidePeeks
import ru.zallalin.androidmobile.helpers.initLandscapePager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureItem
import ru.zallalin.androidmobile.models.api_models.promo.isTablet
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeFeaturedListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.FeaturedMetaDataHelper

class MainHomeFeaturedViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: ConstraintLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val listAdapter = MainHomeFeaturedListAdapter(FeaturedMetaDataHelper())
    private val viewpager = itemView.findViewById<ViewPager2>(R.id.items_viewpager).apply {
        adapter = listAdapter
    }

    /**
     * The position last passed to postFeaturedWatched. It is null until the first call, so the
     * first position counts as new.
     */
    private var lastShownPosition: Int? = null

    /**
     * The last position seen by onPageScrolled, handed back to the adapter on the next bind.
     */
    private var currentPosition = 0

    private var inPause = false

    /**
     * Milliseconds without scrolling before swipeTimerCallback moves forward one page.
     */
    private val swipeTimerDuration = 5000L

    /**
     * Set after the first bind, so the start page and pager layout are applied once per holder and
     * a rebind keeps the user's page.
     */
    private var isInit = false

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        item as MainHomePagedViewModel.FeaturedRowData
        if (item.items.isEmpty()) return
        val list = item.items
        listAdapter.submit(list, currentPosition)
        listAdapter.setListener(listener)
        if (!isInit) {
            if (!viewpager.isFakeDragging) {
                // Starts far from zero at a multiple of the list size, e.g. 3 items gives 30000.
                // The jump is skipped while a fake drag is running.
                viewpager.setCurrentItem(list.size * 10000, false)
            }
            // Landscape and tablets get fixed-width cards of TABLET_CARD_WIDTH. Portrait phones
            // get neighbouring pages peeking in by SIDE_PEEK.
            if (viewpager.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                viewpager.initLandscapePager(TABLET_CARD_WIDTH, PAGE_MARGIN, list.size)
            else if (isTablet())
                viewpager.initLandscapePager(TABLET_CARD_WIDTH, PAGE_MARGIN, list.size)
            else
                viewpager.enableSidePeeks(SIDE_PEEK, PAGE_MARGIN)
            isInit = true
        }
        // The callback from the previous bind is unregistered, so only the current listener
        // receives onSwipe and postFeaturedWatched.
        pageChangeCallback?.let { viewpager.unregisterOnPageChangeCallback(it) }
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs on every scroll frame, including the timer's own smooth scroll. So the 5000
                // ms countdown restarts after each movement, and the auto-rotation keeps chaining
                // from page to page.
                onSwipe()
                currentPosition = position
                if (experimentsHandler.isFeaturedRotation())
                    postFeaturedWatched(position, listener)
            }

        }.also { pageChangeCallback = it })
        mainBlockView.setBlock(
            BlockType.SLIDER,
            itemView.context.getString(R.string.custom_block_attribute_featured),
            bindingAdapterPosition
        )
    }

    /**
     * Reports the current item only once per new position, and only while the pager is shown.
     */
    fun postFeaturedWatched(position: Int?, listener: IShowcaseMainClickListener?) {
        val displayed = viewpager.isShown
        val currentItemPosition = viewpager.currentItem
        val viewHolder = (viewpager.adapter as? MainHomeFeaturedListAdapter)
        val item = viewHolder?.getItem(currentItemPosition)
        // featuredId is null when the adapter or item is missing or the item is neither known
        // type. That null is still sent inside the list.
        val featuredId = getItemId(item?.item)

        // onPageScrolled calls this many times for one position, so comparing with
        // lastShownPosition sends one report per new position. The next line updates
        // lastShownPosition even while hidden, so a position reached off-screen is not reported
        // once it becomes visible.
        if (lastShownPosition == null || lastShownPosition != position) if (displayed) listener?.let {
            listener.onFeaturedItemChanged(
                listOf(featuredId)
            )
        }
        lastShownPosition = position
    }

    private fun onSwipe() {
        // While paused, scrolling does not reschedule the timer; onResume starts it again.
        if (!inPause) {
            // Removing first keeps at most one advance pending.
            viewpager.removeCallbacks(swipeTimerCallback)
            // A debug switch also gates auto-swipe. When it is off, no advance is posted.
            if (debugConfigHandler.featureAutoSwipeSwitch)
                viewpager.postDelayed(swipeTimerCallback, swipeTimerDuration)
        }
    }

    fun onPause() {
        inPause = true
        viewpager.removeCallbacks(swipeTimerCallback)
    }

    fun onResume() {
        inPause = false
        onSwipe()
    }

    private val swipeTimerCallback = Runnable {
        // The index of the last page, which is -1 with no adapter. On the last page the pager
        // wraps to 0; otherwise it moves one page forward. Both moves are animated.
        val count = (viewpager.adapter?.itemCount ?: 0) - 1
        if (viewpager.currentItem == count) {
            viewpager.setCurrentItem(0, true)
        } else {
            viewpager.setCurrentItem(viewpager.currentItem + 1, true)
        }
    }

    /**
     * Picks the analytics id by item type: FeatureItem.id, ContentItem.uid, and null for anything
     * else.
     */
    private fun getItemId(item: Any?): String? {
        return when (item) {
            is FeatureItem -> item.id
            is ContentItem -> item.uid
            else -> null
        }
    }

    companion object {

        private const val PAGE_MARGIN = 8
        private const val SIDE_PEEK = 16
        private const val TABLET_CARD_WIDTH = 568

        /**
         * Inflates the featured row layout without attaching it; the parent RecyclerView attaches
         * it.
         */
        fun newInstance(parent: ViewGroup): MainHomeFeaturedViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.rv_item_home_row_featured_list, parent, false
            )
            return MainHomeFeaturedViewHolder(view)
        }
    }
}
