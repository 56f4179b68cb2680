/*
 * Shows a recommendations strip for a content detail screen: a horizontal menu of categories and a
 * horizontal list of cards for the focused category, both fed by the activity-scoped
 * ContentViewModel. When recommendationItems arrive, menu items are built and the first category
 * is loaded; focusing another menu item loads that category through setupDataForCategory. Focusing
 * a card schedules a delayed analytics event that replaces any pending one, and clicking a card
 * opens its content screen, refreshing the visible cards on return. Two edge focus views hand
 * focus back to the host activity's listener and become visible only after a one-second delay.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentContentDetailRecommendationsBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters.RecommendationsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces.IContentDetailCommonListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.network.model.ContentItem

class ContentDetailRecommendationsFragment :
    AbstractLoggerableFragment(R.layout.fragment_content_detail_recommendations),
    OnItemClickFocusListener<ShowcaseItem> {

    private val viewBinding: FragmentContentDetailRecommendationsBinding by viewBinding(createMethod = CreateMethod.BIND)
    private val viewModel: ContentViewModel by activityViewModels()

    /**
     * Read lazily from the arguments under EXTRA_CONTENT; throws if absent, including when
     * newInstance was called with the default null, so the first access fails. Only
     * createScreenInfo reads it.
     */
    private val showcaseItem: ShowcaseItem by lazy {
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java) }
            ?: throw Exception("data not passed")
    }

    /**
     * Set only when the host activity implements the interface; otherwise it stays null and the
     * edge-focus callbacks do nothing.
     */
    private var listener: IContentDetailCommonListener? = null
    private var contentAdapter: RecommendationsListAdapter? = null
    /**
     * Holds the last scheduled analytics runnable so a newer focus can cancel it before it runs.
     */
    private var analyticsAction: Runnable? = null

    private var content: ContentItem? = null
    /**
     * Indexed the same way as the positions reported by seasonsMenuListener, which reads it
     * directly.
     */
    private var menuItems: List<MenuView.MenuItem> = listOf()

    // Refreshes the visible recommendation cards after returning from a content detail screen
    private val contentDetailRequestResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult ->
        val layoutManager =
            viewBinding.contentRecycler.layoutManager as LinearLayoutManager
        // Only the cards on screen are redrawn: with first 2 and last 5 visible, positions 2 to 5
        // are notified, a count of 4.
        val firstVisiblePosition: Int =
            layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition: Int =
            layoutManager.findLastVisibleItemPosition()

        viewBinding.contentRecycler.adapter?.notifyItemRangeChanged(
            firstVisiblePosition,
            (lastVisiblePosition - firstVisiblePosition) + 1
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that is not an IContentDetailCommonListener leaves listener null.
        if (context is IContentDetailCommonListener)
            listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.menuRecycler) {
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin),
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                )
            )

            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.notification_dialog_placeholder_margin_6)
                )
            )
        }

        with(viewBinding.contentRecycler) {
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_list_margin),
                    resources.getDimensionPixelSize(R.dimen.content_detail_list_margin)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.item_spacing_2dp)
                )
            )
            // The adapter gets this fragment as its click and focus listener, so onItemClick and
            // onItemFocusedWithPosition are driven by card events.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            contentAdapter = RecommendationsListAdapter(this@ContentDetailRecommendationsFragment)
            adapter = contentAdapter
            // With no item animator, setData and the range refresh redraw without change
            // animations.
            itemAnimator = null
        }
        // Every content update re-chooses the series or film labels.
        viewModel.content.observe(viewLifecycleOwner) { contents ->
            this.content = contents
            fillControlsLayout()
        }
        viewModel.recommendationItems.observe(viewLifecycleOwner) { menuData ->
            menuItems = menuData.map {
                MenuView.MenuItem(
                    it.id.hashCode(),
                    null,
                    it.title,
                    it.id,
                    it.alias
                )
            }
            viewBinding.menuRecycler.initData(menuItems, seasonsMenuListener)
            viewBinding.menuRecycler.requestFocus()
            // With no categories, the progress bar is shown and nothing is loaded.
            if (menuItems.isNotEmpty()) {
                setupDataForCategory(menuItems[0].subText, menuItems[0].attributeName)
            } else {
                showProgressbar()
            }
            updateFocus()
        }
    }

    private val seasonsMenuListener = object : MenuView.IMenuViewListener {
        override fun onMenuItemClicked(id: Int) {
            // Clicking moves focus into the cards only when the list already has items.
            if ((viewBinding.contentRecycler.adapter?.itemCount ?: 0) > 0) {
                viewBinding.contentRecycler.requestFocus()
            }
        }

        override fun onMenuItemFocusedPosition(position: Int) {
            // Focus, not click, selects the category, so moving through the menu reloads the card
            // list.
            setupDataForCategory(menuItems[position].subText, menuItems[position].attributeName)
        }
    }

    private fun updateFocus() {
        viewBinding.viewStartFocus.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // A series with items sends focus toward the seasons view; anything else goes to
                // the info view.
                if (checkNextTitleNeedSeasons()) {
                    listener?.showSeasonsSeries(false)
                } else {
                    listener?.showInfo(false)
                }
            }
        }

        viewBinding.viewFinalFocus.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener?.showDescription()
            }
        }

        // The edge views become visible one second later; the null check skips this if the view
        // was destroyed in the meantime.
        view?.postDelayed({
            if (view == null) return@postDelayed
            viewBinding.viewStartFocus.visibility = View.VISIBLE
            viewBinding.viewFinalFocus.visibility = View.VISIBLE
        }, 1000)
    }

    private fun fillControlsLayout() {
        // Both labels depend only on CommonHelper.isSeries; null content counts as a film.
        viewBinding.titleText.text = localizationHelper.getString(
            if (content?.let { CommonHelper.isSeries(it, false) } == true) {
                R.string.hashtag_series_title
            } else {
                R.string.hashtag_film_title
            }
        )
        viewBinding.nextTitle.text = localizationHelper.getString(
            if (content?.let { CommonHelper.isSeries(it, false) } == true) {
                R.string.title_about_series
            } else {
                R.string.title_about_movie
            }
        )
    }

    override fun onStop() {
        (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onStop()
    }

    override fun onResume() {
        (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.contentRecycler.removeCallbacks(analyticsAction)
    }

    private fun setupDataForCategory(hashtagId: String?, blockAttribute: String?) {
        showProgressbar()
        // Tags the list with the collection block type, the category's attribute and the number 1;
        // sendAnalytics reads this block back.
        viewBinding.contentRecycler.setBlock(
            appContext.getString(R.string.custom_block_type_collection),
            blockAttribute,
            1
        )
        // A null hashtagId loads nothing and leaves the progress bar showing. The observer is
        // registered before requestData so it sees the result that request produces.
        hashtagId?.let { viewModel.getShowcaseItems(it) }?.observe(viewLifecycleOwner) { content ->
            contentAdapter?.setData(content ?: listOf())
            contentAdapter?.setFocused(0)
            viewBinding.contentRecycler.scrollToPosition(0)
            hideProgressbar()
        }
        hashtagId?.let { viewModel.requestData(it) }
    }

    private fun checkNextTitleNeedSeasons(): Boolean {
        // True only for a series whose items list is non-empty; null content gives false.
        return content?.let { CommonHelper.isSeries(it, false) } == true && content?.items?.isNotEmpty() == true
    }

    override fun createScreenInfo(): ScreenInfo {
        val category = ScreenInfo.ScreenType.PRODUCT
        // The screen is described with the showcase item's alias in the name and its uid as both
        // id and collection id.
        val collectionName =
            localizationHelper.getString(R.string.screen_attribute_content_selections_format, showcaseItem.alias)
        val id: String? = showcaseItem.uid
        val type: String? = showcaseItem._cls
        val collectionId: String? = showcaseItem.uid
        return ScreenInfo(category, collectionName, id, collectionId, type)
    }

    override fun onItemClick(item: ShowcaseItem) {
        // The launch goes through contentDetailRequestResult, so returning from that screen
        // refreshes the visible cards.
        contentDetailRequestResult.launch(CommonHelper.getContentActivity(requireContext(), item))
    }

    private fun setAnalyticsData(item: ShowcaseItem, position: Int): Boolean {
        // Each focus cancels the pending runnable, so an event is sent only if focus rests on one
        // card for a full second. Returns whether posting succeeded.
        viewBinding.root.removeCallbacks(analyticsAction)
        analyticsAction = Runnable {
            sendAnalytics(item, position)
        }
        return viewBinding.root.postDelayed(analyticsAction, 1_000)
    }

    override fun onItemFocusedWithPosition(item: ShowcaseItem, position: Int) {
        setAnalyticsData(item, position)
    }

    override fun topFocused() {
        viewBinding.menuRecycler.requestFocus()
    }

    private fun showProgressbar() {
        viewBinding.progressbar.visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        viewBinding.progressbar.visibility = View.GONE
    }

    private fun sendAnalytics(item: ShowcaseItem?, position: Int) {
        // The delayed runnable may run after the view is gone, so nothing is sent then.
        if (view != null) {
            val element = LoggerableElement(
                null,
                getString(R.string.custom_element_type_product),
                item?.alias,
                position,
                null
            )

            analyticsClient.onCollectionView(
                (position + 1).toString(),
                "1",
                item?.uid,
                null,
                null,
                null,
                element,
                viewBinding.contentRecycler.block
            )
        }
    }

    override fun backPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        /**
         * Wraps the item in a Bundle under EXTRA_CONTENT, where showcaseItem later reads it.
         */
        fun newInstance(
            content: ShowcaseItem? = null,
        ) = ContentDetailRecommendationsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CONTENT, content)
            }
        }
    }
}
