/*
 * Runs the main search screen, which has three view states: a catalog with category tabs and child
 * fragments for filters and content, a list of popular queries, and search results. After
 * onResume, a Runnable reads the input every second and posts the trimmed text to the view model's
 * query LiveData. The query observer starts a search only while the input has focus and the text
 * has changed; addAllElementsOnAdapter and onItemAdded then choose the result list or the empty
 * view. A tab click only sends the tab id to the view model, and filter and content fragments load
 * when getTabs emits. updateViewState is the only place that sets currentState, the cancel button
 * and isTextViewPressed.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.android.textinputlayoutcustom.listeners.BackPressedListener
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainSearchBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.channels.fragments.ChannelCategoriesFragment
import ru.zallalin.androidmobile.ui.activities.main.channels.fragments.ChannelCategoryAllContentFragment
import ru.zallalin.androidmobile.ui.activities.main.channels.fragments.ChannelCategoryContentFragment
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.IRaSearchPopular
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.ISearchResultsListener
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.IShowcaseEmptyViewClickListener
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.RaSearchPopular
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.RaSearchResultNotFoundAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.SearchResultsAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.models.SearchTabItem
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ChannelSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.AbstractRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.viewmodel.MainSearchViewModel
import ru.zallalin.androidmobile.ui.activities.utils.removeFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.common.ChangeFragmentBasic
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.views.tooltip.TooltipWindow

/**
 * Implements the adapter and child-fragment listener interfaces, so popular chips, result rows,
 * trending items, channel categories and catalog filters all call back into this fragment.
 */
class MainSearchFragment : ChangeFragmentBasic(R.layout.fragment_main_search),
    IRaSearchPopular, ISearchResultsListener,
    IShowcaseEmptyViewClickListener, ChannelCategoriesFragment.Listener,
    CatalogFiltersFragment.Listener {

    private val viewModel: MainSearchViewModel by viewModels()
    private val viewBinding: FragmentMainSearchBinding by viewBinding()
    /**
     * Holds the last query that started a search. Starts as "", so an initial "" emission skips
     * the first branch of the query observer and takes the empty-query branch. It also lets late
     * results for an older query be dropped.
     */
    private var currentQuery: String = ""
    /**
     * Reset to null when a new non-empty query starts. addAllElementsOnAdapter clears the list for
     * zero results only while this is still null, so an empty emission does not wipe results
     * already shown for the same query.
     */
    private var searchAdapter: SearchResultsAdapter? = null

    /**
     * Follows the input's focus. Both the query observer and the per-query results observer ignore
     * emissions while this is false.
     */
    private var isQueryActive = false
    /**
     * Written only by updateViewState: true in POPULAR and RESULT, false in CATALOG. Read to
     * choose POPULAR or CATALOG for an empty query, and to decide what losing focus does.
     */
    private var isTextViewPressed = false

    /**
     * Created in onResume and removed in onPause, so polling runs only while the fragment is
     * resumed.
     */
    private var searchRunnable: Runnable? = null
    /**
     * Starts as CATALOG, so a first updateViewState(CATALOG) changes nothing; showCatalog runs
     * only after the state has left CATALOG and come back.
     */
    private var currentState = ViewStateSearch.CATALOG
    /**
     * Polling period in milliseconds: the input is read once every 1000 ms.
     */
    private val DELAY = 1000L

    /**
     * The tab the last getTabs emission marked as selected. The filter callbacks compare their
     * category against its type.
     */
    private var selectedTab: SearchTabItem? = null

    /**
     * Remembered so that a ChannelCategoriesFragment recreated for the TV tab receives the last
     * chosen category.
     */
    private var channelCategorySelected: String? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SEARCH, ScreenInfo.ScreenAttribute.SEARCH)
    }

    /**
     * Views and observers are set up first, then the tab click listener, and only then is getTabs
     * observed to fill and select tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAllViews()
        initCategoriesTabs()
        buildTabDataCategories()
    }

    private fun initAllViews() {
        with(viewBinding) {
            header.titleTextView.setTextLocalized(R.string.main_catalogue_title)
            // Blocks focus for every child of otherView, so none of them can take focus from the
            // search input.
            otherView.descendantFocusability =
                android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
            inputCancel.setTextColor(appContext.getColor(R.color.textIconSecondary))
            initVpnView()
            initListPopularSearch()
            initListResultSearch()
            initEditSearch()
            initListeners()
            initTrendingLineRecyclerView()
        }
    }

    /**
     * Runs the whole view setup again, including the observer registrations in the init methods.
     */
    override fun refreshViews() {
        initAllViews()
    }

    private fun initVpnView() {
        with(viewBinding.header) {
            // Shows the VPN badge only when localizationHelper reports a proxy enabled for the
            // emitted iso code; otherwise the badge is removed from the layout with GONE.
            viewModel.getProxyCheckInfo().observe(viewLifecycleOwner) {
                if (localizationHelper.isProxyEnabled(it.isocode))
                    vpnView.visibility = View.VISIBLE
                else
                    vpnView.visibility = View.GONE
            }
            vpnView.setOnClickListener {
                // Sends the popup analytics event before the tooltip is shown under the badge.
                analytics.sendPopupView(BlockElement(BlockType.POPUP, BlockAttribute.VPN))
                TooltipWindow(context).takeIf { !it.isShown() }?.show(vpnView)
            }
        }
    }

    private fun initListeners() {
        with(viewBinding) {
            // Back on an empty input cancels the search and returns to the catalog. When the input
            // has text, back does nothing here.
            inputSearch.setOnBackPressListener(object : BackPressedListener {
                override fun onBackPressed() {
                    if (inputSearch.text.isEmpty()) {
                        cancelSearch()
                    }
                }

            })

            // Gaining focus switches to POPULAR. When focus is lost in POPULAR or RESULT
            // (isTextViewPressed true), the screen keeps its state and only hides the keyboard;
            // otherwise it returns to CATALOG.
            inputSearch.setOnFocusChangeListener { v, hasFocus ->
                isQueryActive = hasFocus
                if (hasFocus) {
                    updateViewState(ViewStateSearch.POPULAR)
                } else {
                    if (isTextViewPressed) {
                        UtilWithoutContext.hideKeyboardFromFragment(this@MainSearchFragment)
                    } else {
                        updateViewState(ViewStateSearch.CATALOG)
                    }
                }
            }

            inputCancel.setOnClickListener {
                UtilWithoutContext.hideKeyboard(requireContext())
                // Moves focus to the coordinator so the input loses focus before cancelSearch
                // clears it.
                generalSearchCoordinator.requestFocus()
                cancelSearch()
            }
        }
    }

    /**
     * The collapsing header scrolls away with the content and stays collapsed until scrolled back.
     * The params are assigned back so the new flags take effect.
     */
    private fun enableScroll() {
        val params =
            viewBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        viewBinding.collapsingToolbarLayout.layoutParams = params
    }

    /**
     * Pins the header. Used for popular, results and the filter error state.
     */
    private fun disableScroll() {
        val params =
            viewBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        viewBinding.collapsingToolbarLayout.layoutParams = params
    }

    private fun initListPopularSearch() {
        with(viewBinding) {
            // Lays the popular chips out left to right and wraps them onto new rows.
            val manager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.FLEX_START
            }
            rvPopularSearch.layoutManager = manager
            rvPopularSearch.invalidate()
            rvPopularSearchTitle.isVisible = true
            // The adapter is replaced only for a non-empty list. If the state is RESULT when it
            // arrives, isTextViewPressed is true and the screen switches to POPULAR; if it is
            // already POPULAR, nothing changes.
            viewModel.getPopularSearchesNew().observe(viewLifecycleOwner) { response ->
                response?.let {
                    if (!response.popular_queries.isNullOrEmpty()) {
                        val searchPopularAdapter =
                            RaSearchPopular(response.popular_queries, this@MainSearchFragment)
                        rvPopularSearch.adapter = searchPopularAdapter
                        rvPopularSearch.invalidate()
                        rvPopularSearchTitle.isVisible = true
                        if (isTextViewPressed)
                            updateViewState(ViewStateSearch.POPULAR)
                    }
                }
            }
        }
    }

    private fun initListResultSearch() {
        with(viewBinding) {
            rvSearchResult.layoutManager = LinearLayoutManager(requireContext())
            rvSearchResult.addItemDecoration(LastBottomItemDecoration(requireContext()))
            // Example: the poll posts "cat" while currentQuery is "", so the search runs. The next
            // poll posts "cat" again, which matches neither branch, so nothing happens. Posting ""
            // after "cat" takes the first branch's empty case.
            viewModel.query.observe(viewLifecycleOwner, { query ->
                if (!isQueryActive) return@observe
                when {
                    query != null && query != currentQuery -> {
                        currentQuery = query
                        if (query.isNotEmpty()) {
                            searchAdapter = null
                            // Each new query observes its own results LiveData. The check below
                            // drops results that arrive after focus was lost or after the query
                            // has changed.
                            viewModel.getSearchAll(query).observe(viewLifecycleOwner, {
                                if (!isQueryActive || query != currentQuery) return@observe
                                addAllElementsOnAdapter(it)
                            })
                        } else if (query.isEmpty()) {
                            if (isTextViewPressed)
                                updateViewState(ViewStateSearch.POPULAR)
                            else
                                updateViewState(ViewStateSearch.CATALOG)
                        }
                    }
                    // Handles a null query or an empty query equal to currentQuery, such as the
                    // repeated "" posts every second. Repeats are harmless because updateViewState
                    // ignores an unchanged state.
                    query.isNullOrEmpty() -> {
                        if (isTextViewPressed)
                            updateViewState(ViewStateSearch.POPULAR)
                        else
                            updateViewState(ViewStateSearch.CATALOG)
                    }
                }
            })
        }
    }

    private fun initEditSearch() {
        with(viewBinding) {
            viewModel.getSearchHint().observe(viewLifecycleOwner) { hint ->
                inputSearch.setPlaceholderLocalized(hint)
            }
            // Works as a one-shot: the text is placed in the input and the value reset to null so
            // it is not applied again. The text reaches query on the next poll.
            viewModel.setQueryInEditText.observe(viewLifecycleOwner) { query ->
                if (query != null) {
                    inputSearch.setText(query)
                    viewModel.setQueryInEditText.value = null
                }
            }
        }
    }

    /**
     * Adds the total item counts of all rows. For example, rows with 3 and 0 items give 3.
     */
    private fun getAllItemsCount(list: List<AbstractRowSearchModel>): Int {
        return list.sumOf { it.itemsTotalCount }
    }

    /**
     * A positive count builds a new adapter and shows results. Zero with no adapter yet clears the
     * list and lets onItemAdded(0) show the empty view or popular queries. Zero while results are
     * shown keeps them.
     */
    private fun addAllElementsOnAdapter(searchesResultList: List<AbstractRowSearchModel>) {
        with(viewBinding) {
            if (getAllItemsCount(searchesResultList) > 0) {
                searchAdapter = SearchResultsAdapter(searchesResultList, this@MainSearchFragment)
                rvSearchResult.adapter = searchAdapter
                onItemAdded(getAllItemsCount(searchesResultList))
            } else if (searchAdapter == null) {
                onItemAdded(0)
                rvSearchResult.adapter = null
            }
        }
    }

    private fun buildTabDataCategories() {
        viewModel.getTabs().observe(viewLifecycleOwner) { tabs ->
            val tabDataList = tabs.map {
                TabData(it.type.name, localizationHelper.getStringByResId(it.type.titleResId))
            }
            if (!tabDataList.isNullOrEmpty()) {
                with(viewBinding.tabCategories) {
                    addTabs(tabDataList)

                    selectedTab = tabs.find { it.selected }
                    val select = tabDataList.find { it.id == selectedTab?.type?.name }

                    if (select != null) {
                        // The tab is highlighted first, then its filters fragment is loaded.
                        // Content follows only through the filter callbacks.
                        selectTab(select)
                        showFiltersByTab(selectedTab)
                    }
                }
            }
        }
    }

    private fun initCategoriesTabs() {
        val tabListener = object : TabLayoutCustom.Listener {
            // A click only passes the id to the view model; the tab list and the selection change
            // only when getTabs emits.
            override fun onTabClick(tabData: TabData) {
                viewModel.setTabCategorySelectedById(tabData.id)
            }

            override fun onTabSelect(tabData: TabData) {}
        }
        with(viewBinding) {
            tabCategories.setOnTabListener(tabListener)
        }
    }

    /**
     * The TV tab clears the catalog container and shows channel categories with the remembered
     * category. Every other tab gets a CatalogFiltersFragment for its type.
     */
    private fun showFiltersByTab(tab: SearchTabItem?) {
        tab ?: return
        if (tab.type == EnumCatalogCategory.TV) {
            removeFragment(R.id.catalog_container)
            replaceFragment(ChannelCategoriesFragment.newInstance(channelCategorySelected), R.id.filters_container)
        } else {
            replaceFragment(CatalogFiltersFragment.newInstance(tab.type), R.id.filters_container)
        }
    }

    override fun onFiltersCategoryLoadingSuccess(category: EnumCatalogCategory) {
        // Ignored unless the category still matches the selected tab, so a late callback from a
        // previous tab cannot replace the current content.
        selectedTab?.type?.takeIf { it == category } ?: return
        enableScroll()
        showContentByTab(selectedTab)
    }

    override fun onFiltersCategoryLoadingError(category: EnumCatalogCategory) {
        selectedTab?.type?.takeIf { it == category } ?: return
        // The header is pinned, and an error fragment for that category fills the catalog
        // container.
        disableScroll()
        replaceFragment(CatalogErrorContentFragment.newInstance(category), R.id.catalog_container)
    }

    private fun showContentByTab(tab: SearchTabItem?) {
        tab ?: return
        // TV content is not loaded here; it arrives through onChannelCategorySelected.
        if (tab.type == EnumCatalogCategory.TV)
            removeFragment(R.id.catalog_container)
        else
            replaceFragment(CatalogContentFragment.newInstance(tab.type), R.id.catalog_container)
    }

    override fun onChannelCategorySelected(categoryId: String?) {
        channelCategorySelected = categoryId
        // The id "all" opens the all-channels content. Any other value, including null, is passed
        // to the per-category fragment.
        if (categoryId == "all") {
            replaceFragment(ChannelCategoryAllContentFragment.newInstance(), R.id.catalog_container)
        } else {
            replaceFragment(
                ChannelCategoryContentFragment.newInstance(categoryId),
                R.id.catalog_container
            )
        }
    }

    private fun updateViewState(viewState: ViewStateSearch) {
        with(viewBinding) {
            // Does nothing when the state is unchanged, so repeated calls cost nothing and do not
            // reset isTextViewPressed.
            if (currentState != viewState) {
                currentState = viewState
                when (viewState) {
                    ViewStateSearch.POPULAR -> {
                        showPopular()
                        inputCancel.isVisible = true
                        isTextViewPressed = true
                    }
                    ViewStateSearch.CATALOG -> {
                        showCatalog()
                        inputCancel.isVisible = false
                        isTextViewPressed = false
                    }
                    ViewStateSearch.RESULT -> {
                        showResult()
                        inputCancel.isVisible = true
                        isTextViewPressed = true
                    }
                }
            }
        }
    }

    private fun showPopular() {
        with(viewBinding) {
            tabCategories.isGone = true
            llPopular.isVisible = true
            rvSearchResult.isGone = true
            emptyView.isGone = true
            filtersContainer.isGone = true
            catalogContainer.isGone = true
            disableScroll()
        }
    }

    private fun showCatalog() {
        with(viewBinding) {
            tabCategories.isVisible = true
            llPopular.isGone = true
            rvSearchResult.isGone = true
            emptyView.isGone = true
            filtersContainer.isVisible = true
            catalogContainer.isVisible = true
            enableScroll()
        }
    }

    /**
     * The empty view is left as it is here; onItemAdded decides whether to show it.
     */
    private fun showResult() {
        with(viewBinding) {
            tabCategories.isGone = true
            llPopular.isGone = true
            rvSearchResult.isVisible = true
            filtersContainer.isGone = true
            catalogContainer.isGone = true
            disableScroll()
        }
    }

    /**
     * Only fills the input. The query reaches the view model on the next poll of runSearch.
     */
    override fun onItemPopularQuerySelected(textSearch: String?) {
        viewBinding.inputSearch.setText(textSearch)
        UtilWithoutContext.hideKeyboard(context)
    }

    /**
     * A null item is passed through as null to the intent builder; the same holds for the other
     * click handlers below.
     */
    override fun onPersonClickListener(item: PersonSearchItemModel?) {
        startActivity(UtilWithoutContext.startDetailFilmography(requireContext(), item?.toCast()))
    }

    override fun onItemClickListener(item: ContentSearchItemModel?) {
        startActivity(
            UtilWithoutContext.startContentDetail(
                requireContext(),
                item?.toShowcaseItem(),
                false
            )
        )
    }

    override fun onChannelClickListener(item: ChannelSearchItemModel?) {
        startActivity(UtilWithoutContext.startChannelDetail(requireContext(), item?.id))
    }

    override fun onCatchupClickListener(item: CatchupSearchItemModel?) {
        startActivity(
            UtilWithoutContext.startCatchupActivity(
                requireContext(),
                item?.toShowcaseItem()
            )
        )
    }

    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        startActivity(UtilWithoutContext.startContentDetail(requireContext(), item, false))
    }

    /**
     * Always enters RESULT first. Example: 5 items for "cat" hides the empty view; 0 items for
     * "xyz" shows the empty view; an empty or null query moves on to POPULAR.
     */
    private fun onItemAdded(sizeItems: Int) {
        updateViewState(ViewStateSearch.RESULT)
        if (sizeItems > 0 && viewModel.query.value != null && viewModel.query.value != "") {
            viewBinding.emptyView.isGone = true
        } else {
            if (viewModel.query.value != null && viewModel.query.value != "") {
                viewBinding.emptyView.isVisible = true
            } else {
                updateViewState(ViewStateSearch.POPULAR)
            }
        }
    }

    // Pushes the current input to the view model and reschedules itself
    private fun runSearch() {
        // Trimmed, so "  cat " and "cat" count as the same query and do not start a second search.
        val query = viewBinding.inputSearch.text.trim().toString()
        viewModel.query.postValue(query)
        // Posts the same Runnable again, which makes a loop every DELAY until onPause removes it.
        view?.postDelayed(searchRunnable, DELAY)
    }

    /**
     * Switching to CATALOG first clears isTextViewPressed, so the focus loss from clearFocus takes
     * the CATALOG branch, which is already the state. The input is then emptied and "" is posted
     * as the query.
     */
    fun cancelSearch() {
        with(viewBinding) {
            updateViewState(ViewStateSearch.CATALOG)
            inputSearch.clearFocus()
            inputSearch.setText("")
            viewModel.query.postValue("")
        }
    }

    private fun initTrendingLineRecyclerView() {
        with(viewBinding) {
            // The trending row fills the empty-results view. The adapter, layout, analytics block
            // and spacing are set up only when the list is non-empty.
            viewModel.buildTrendingLineContent()
                .observe(viewLifecycleOwner) { list ->
                    list?.let {
                        if (it.isNotEmpty()) {
                            val adapter =
                                RaSearchResultNotFoundAdapter(it, this@MainSearchFragment)
                            rvEmptyView.adapter = adapter
                            rvEmptyView.layoutManager =
                                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            val horizontalOffset =
                                resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
                            val outerPadding =
                                resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
                            // Marks the row as the trending collection block at position 0 for
                            // analytics.
                            rvEmptyView.setBlock(
                                BlockType.COLLECTION,
                                BlockAttribute.TRENDING,
                                0
                            )
                            rvEmptyView.addItemDecoration(LeftRightInnerSpacingDecorator(horizontalOffset))
                            rvEmptyView.addItemDecoration(
                                LeftRightOuterSpacingDecorator(
                                    left = outerPadding,
                                    right = outerPadding
                                )
                            )
                            // Tapping the row's title opens the full trending screen.
                            titleLayout.setOnClickListener {
                                startActivity(UtilWithoutContext.startTrendingLine(requireContext()))
                            }

                        }

                    }
                }
        }
    }

    override fun onPause() {
        super.onPause()
        UtilWithoutContext.hideKeyboard(context)
        // Stops the polling loop and hides the keyboard when the fragment leaves the foreground.
        view?.removeCallbacks(searchRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Builds a new Runnable on each resume; the first poll runs after DELAY, not immediately.
        searchRunnable = Runnable { runSearch() }
        view?.postDelayed(searchRunnable, DELAY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the screen to the catalog state and posts an empty query when the view is torn
        // down.
        cancelSearch()
    }

    companion object {
        fun newInstance() = MainSearchFragment()
    }

    /**
     * The three screen states that updateViewState switches between.
     */
    enum class ViewStateSearch {
        POPULAR,
        CATALOG,
        RESULT,
    }

}
