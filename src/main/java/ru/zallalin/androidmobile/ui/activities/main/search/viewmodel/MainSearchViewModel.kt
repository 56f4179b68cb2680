/*
 * Backs the search and catalog screen on top of the channel view model. A text search runs up to
 * four network searches one after another and emits one row for each non-empty result. Catalog
 * state lives in two kinds of flows: a tab list requested once at construction, and a filter list
 * for each category. Each flow keeps only its newest list, so first() reads the current state and
 * new collectors get it replayed. Filter edits send the selected aliases back to the server,
 * restore the selections on the returned filters and emit the result. getFiltersByCategory must
 * run for a category before getCatalogContentByCategory, updateFilter or clearFilters can do
 * anything for it.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.models.api_models.catchups.toCatchupSearchItem
import ru.zallalin.androidmobile.models.api_models.category.CategoryResponse
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel
import ru.zallalin.androidmobile.models.api_models.search_models.toChannelSearchItem
import ru.zallalin.androidmobile.models.api_models.search_models.toContentSearchItem
import ru.zallalin.androidmobile.models.api_models.search_models.toPersonSearchItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.CatalogCategoryModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton
import ru.zallalin.androidmobile.ui.activities.main.search.models.SearchTabItem
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.AbstractRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.CatchupRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.ChannelRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.ContentRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.PersonRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.paging.GetCatalogCategoryPagingSource

class MainSearchViewModel : TVChannelViewModel() {
    companion object {
        /**
         * Used both as the page size and as the first load size, so the first load is the same
         * size as every later page.
         */
        private const val INITIAL_PAGE_SIZE = 42
    }

    val query = MutableLiveData<String>()
    val setQueryInEditText = MutableLiveData<String>()

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends and the flow always holds the latest tab
     * list. Until requestTabs emits, first() suspends, so tab selection waits for the tabs to
     * exist.
     */
    private val tabCategoriesFlow =
        MutableSharedFlow<List<SearchTabItem>>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Filled lazily by getFiltersByCategory, and entries are never removed. The other filter and
     * content methods return early for a category that has no entry yet.
     */
    private val catalogFilters =
        HashMap<EnumCatalogCategory, MutableSharedFlow<List<MenuItemCategoryButton>>>()

    /**
     * Starts the tab request as soon as the view model is built, so getTabs has data without any
     * other call.
     */
    init {
        requestTabs()
    }

    //Search
    fun getSearchAll(query: String): LiveData<List<AbstractRowSearchModel>> = liveData(Dispatchers.IO) {
        // Rows are added in a fixed order: content, catchups, channels, persons. The searches run
        // sequentially. A failed or empty search adds no row, so the emitted list can be empty.
        val list = ArrayList<AbstractRowSearchModel>()

        searchFilmsSerials(query)?.let { list.add(it) }
        if (UtilWithoutContext.isAvailableCatchups()) {
            searchCatchup(query)?.let { list.add(it) }
        }
        if (UtilWithoutContext.isAvailableChannels()) {
            searchChannel(query)?.let { list.add(it) }
        }
        // Person search is skipped for child profiles. searchPersons repeats this check for any
        // other caller.
        if (!authManager.currentProfile.first().isChild()) {
            searchPersons(query)?.let { list.add(it) }
        }

        emit(list)
    }

    fun buildTrendingLineContent(): LiveData<List<ShowcaseItem>?> =
        liveData(Dispatchers.IO) { buildTrendingLineContentBlock() }

    private suspend fun searchFilmsSerials(query: String): AbstractRowSearchModel? {
        // Only one request is made, with fixed arguments 100 and 0. No further results are
        // requested.
        val searchDataResponse = networkClient.getMobileSearch(query, 100, 0)

        // Any non-Success result and any null or empty item list give null, so the caller drops
        // the row.
        return when (searchDataResponse) {
            is ResultWrapper.Success -> {
                val searchData = searchDataResponse.value
                val items = searchData.items
                if (!items.isNullOrEmpty()) {
                    ContentRowSearchModel(items.map { it.toContentSearchItem() })
                } else null
            }

            else -> null
        }
    }

    private suspend fun searchCatchup(query: String): AbstractRowSearchModel? {
        val searchCatchupsResponse = networkClient.getSearchCatchup(query, 100, 0)

        return when (searchCatchupsResponse) {
            is ResultWrapper.Success -> {
                val searchData = searchCatchupsResponse.value
                val items = searchData.items
                if (!items.isNullOrEmpty()) {
                    CatchupRowSearchModel(items.map { it.toCatchupSearchItem() })
                } else null
            }

            else -> null
        }
    }

    private suspend fun searchPersons(query: String): AbstractRowSearchModel? {
        // Repeats the caller's child-profile guard, so a child profile never reaches the person
        // search request.
        if (authManager.currentProfile.first().isChild()) {
            return null
        }

        // Unlike the other searches, this request takes only the query and one number.
        val searchPersonResponse = networkClient.getMobileSearchPersons(query, 100)

        return when (searchPersonResponse) {
            is ResultWrapper.Success -> {
                val searchData = searchPersonResponse.value
                val items = searchData.items
                if (!items.isNullOrEmpty()) {
                    PersonRowSearchModel(items.map { it.toPersonSearchItem() })
                } else null
            }

            else -> null
        }
    }

    private suspend fun searchChannel(query: String): AbstractRowSearchModel? {
        val searchDataResponse = networkClient.getMobileSearchChannel(query, 100, 0)

        return when (searchDataResponse) {
            is ResultWrapper.Success -> {
                val searchData = searchDataResponse.value
                val items = searchData.items
                if (!items.isNullOrEmpty()) {
                    ChannelRowSearchModel(items.map { it.toChannelSearchItem() })
                } else null
            }

            else -> null
        }
    }

    /**
     * Hands the liveData scope to popularSearchesBlock, which does the emitting.
     */
    fun getPopularSearchesNew(): LiveData<PopularQueriesModel> =
        liveData(Dispatchers.IO) { popularSearchesBlock(this) }


    //Catalog
    private fun requestTabs() {
        viewModelScope.launch(Dispatchers.IO) {
            val isChild = authManager.currentProfile.first().isChild()
            val tabList = ArrayList<EnumCatalogCategory>()

            // Tab order example: a child profile with channels gets CARTOONS, MOVIES, SERIES, TV.
            // An adult profile without channels gets MOVIES, SERIES, ANIMATION.
            if (isChild) {
                tabList.add(EnumCatalogCategory.CARTOONS)
            }

            tabList.add(EnumCatalogCategory.MOVIES)
            tabList.add(EnumCatalogCategory.SERIES)

            if (!isChild) {
                tabList.add(EnumCatalogCategory.ANIMATION)
            }

            if (UtilWithoutContext.isAvailableChannels()) {
                tabList.add(EnumCatalogCategory.TV)
            }

            // MOVIES is always added, so the list is never empty and first() cannot throw. The
            // first tab starts selected.
            val catalogCategory = tabList.first()
            val catalogCategories = tabList.map { SearchTabItem(it, it == catalogCategory) }

            tabCategoriesFlow.emit(catalogCategories)
        }
    }

    fun setTabCategorySelectedById(selectedId: String?) {
        viewModelScope.launch {
            val oldTabs = tabCategoriesFlow.first()
            // Matches on the enum name. A null id, or one that matches no type, leaves every tab
            // deselected.
            val newTabs = oldTabs.map { it.copy(selected = it.type.name == selectedId) }
            tabCategoriesFlow.emit(newTabs)
        }
    }

    fun getTabs(): LiveData<List<SearchTabItem>> = tabCategoriesFlow.asLiveData()

    fun getSearchHint(): LiveData<Int> = liveData(Dispatchers.IO) { searchHintBlock(this) }

    fun getFiltersByCategory(category: EnumCatalogCategory): LiveData<List<MenuItemCategoryButton>> {
        var flow = catalogFilters[category]
        var init = false
        // Only the first call for a category creates the flow and starts the network load. Later
        // calls reuse the flow and get its last list replayed.
        if (flow == null) {
            init = true
            val newFlow = MutableSharedFlow<List<MenuItemCategoryButton>>(
                1, 0, BufferOverflow.DROP_OLDEST
            )
            catalogFilters[category] = newFlow
            flow = newFlow
        }

        if (init) {
            // filters not set
            initFiltersByCategory(category)
        }

        return FiltersByCategoryFlow(flow).asLiveData()
    }

    private fun initFiltersByCategory(category: EnumCatalogCategory) {
        viewModelScope.launch {
            // An empty selection map asks the server for the default filters of the category.
            val categoryResponse = requestFiltersByCategory(category, emptyMap())
            val filters = ArrayList<MenuItemCategoryButton>()

            // The sort button goes first when fromRaw gives one, followed by the filters. If the
            // request fails, an empty list is emitted.
            if (categoryResponse != null) {
                MenuItemCategoryButton.fromRaw(categoryResponse.sort)?.let { filters.add(it) }
                filters.addAll(categoryResponse.filters.map { MenuItemCategoryButton.fromRaw(it) })
            }

            catalogFilters[category]?.emit(filters)
        }
    }

    fun refreshFiltersByCategory(category: EnumCatalogCategory) {
        // Reloads the defaults with an empty selection, so any current selections are dropped.
        initFiltersByCategory(category)
    }

    private suspend fun requestFiltersByCategory(
        category: EnumCatalogCategory,
        filtersMap: Map<String?, List<String?>>
    ): CategoryResponse? {
        val isChild = authManager.currentProfile.first().isChild()
        val categoryFiltersResponse = networkClient.getCategoryFilters(
            forKids = isChild,
            category = appContext.getString(category.requestParam),
            filtersMap = filtersMap.mapValues { it.value?.joinToString()?.filter { !it.isWhitespace() } }
        )

        return if (categoryFiltersResponse is ResultWrapper.Success) {
            categoryFiltersResponse.value
        } else null
    }

    fun updateFilter(category: EnumCatalogCategory, filter: MenuItemCategoryButton?) {
        if (filter == null) return

        viewModelScope.launch {
            // Does nothing if getFiltersByCategory was never called for this category.
            val oldFiltersFlow = catalogFilters[category] ?: return@launch
            // Suspends until the first filter list has been emitted. The copy is a new list that
            // holds the same button objects.
            val oldFilters = oldFiltersFlow.first().toMutableList()
            val oldIndex = oldFilters.indexOfFirst { it.alias == filter.alias }
            //на случай если не найдено
            if (oldIndex >= 0) {
                oldFilters[oldIndex] = filter
            }
            updateFilters(category, oldFilters)
            // The analytics event is sent after updateFilters returns, so it waits for the network
            // request. Its value is the selected item aliases joined by commas, for example
            // "drama,comedy".
            val selectedItems = filter.items.filter { it.selected }.map { it.alias }.joinToString(",")
            analytics.sendFormEvent(selectedItems, block = BlockElement(BlockType.BLOCK, filter.alias),
                actionParameter = category.name)
        }
    }

    fun clearFilters(category: EnumCatalogCategory) {
        viewModelScope.launch {
            // toMutableList copies only the list, so clearing selected flags below changes the
            // buttons held by the last emitted list.
            val oldFilters = catalogFilters[category]?.first()?.toMutableList() ?: return@launch

            oldFilters.forEach { filterButton ->
                if (filterButton.type != MenuItemCategoryButton.Type.SORT) {
                    filterButton.items.forEach { it.selected = false }
                }
            }

            updateFilters(category, oldFilters)
        }
    }

    private suspend fun updateFilters(
        category: EnumCatalogCategory,
        newFilters: List<MenuItemCategoryButton>
    ) {
        val flow = catalogFilters[category] ?: return
        // Maps each filter alias to the aliases of its selected items. For example, genre with
        // drama selected gives "genre" to ["drama"]. A filter with nothing selected maps to an
        // empty list.
        val nfByAlias = newFilters.associate { filter ->
            filter.alias to filter.items.filter { it.selected }.map { it.alias }
        }
        // The server's answer replaces the button list, so the server decides which filters and
        // items appear for the current selection.
        val categoryResponse = requestFiltersByCategory(category, nfByAlias)
        val filters = ArrayList<MenuItemCategoryButton>()

        if (categoryResponse != null) {
            MenuItemCategoryButton.fromRaw(categoryResponse.sort)?.let { filters.add(it) }
            filters.addAll(categoryResponse.filters.map { MenuItemCategoryButton.fromRaw(it) })

            // Selections are carried over by matching filter alias and then item alias. An item is
            // selected only if the same item was selected in newFilters, so items that are new
            // from the server start deselected.
            for (filter in filters) {
                val newFilter = newFilters.firstOrNull { it.alias == filter.alias }
                val selectedItems = newFilter?.items ?: emptyList()
                for (item in filter.items) {
                    val selectedItem = selectedItems.firstOrNull { it.alias == item.alias }
                    item.selected = selectedItem != null && selectedItem.selected
                }
            }
        }

        // If the request failed, filters is empty, and emitting it clears the filter list for the
        // category.
        flow.emit(filters)
    }

    fun getCatalogContentByCategory(
        category: EnumCatalogCategory
    ): LiveData<CatalogCategoryModel?>? {
        // Returns null until getFiltersByCategory has created the filter flow for this category.
        val flow = catalogFilters[category] ?: return null
        return CatalogContentByCategoryFlow(flow, category, this).asLiveData()
    }

    internal fun buildCatalogCategoryPagingData(
        profile: ProfileInfo,
        requestParam: String,
        query: Map<String?, String>
    ): Flow<PagingData<ContentCatalogModel>> {
        // enablePlaceholders lets the list reserve slots for items that have not loaded yet.
        val pagingConfig = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE,
        )

        // Paging calls this factory for each new paging source, so every invalidation gets a fresh
        // GetCatalogCategoryPagingSource. cachedIn keeps the loaded pages in viewModelScope so
        // later collectors share them, and each call builds a separate Pager.
        return Pager(pagingConfig) {
            GetCatalogCategoryPagingSource(profile, requestParam, query)
        }.flow.cachedIn(viewModelScope)
    }

    //Proxy Check
    fun getProxyCheckInfo(): LiveData<ProxyCheckInfo> =
        liveData(Dispatchers.IO) { proxyCheckInfoBlock(this) }
}
