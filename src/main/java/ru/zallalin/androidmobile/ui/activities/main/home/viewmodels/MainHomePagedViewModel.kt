/*
 * Builds the ordered list of rows for the home screen of the current profile and exposes the
 * screen's actions (favourites, profile switching, playback options, deeplinks) as LiveData or
 * fire-and-forget coroutines. initShowcaseData watches the current profile, loads the row layout
 * (the experiment layout first, then the base one), turns each layout entry into a typed
 * ShowcaseHomeRowData through a builder for that row type, and emits the result into
 * mainShowcaseRows. getShowcaseList combines those rows with favourites, the CW list and payment
 * info, so the featured, favourites and CW rows are refreshed, replaced or removed without
 * refetching the layout. Paged rows get their own Pager flows cached in viewModelScope.
 * updateStoriesLine patches only the stories row and does nothing while a layout rebuild is
 * running.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadgesWithPremium
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ShowcaseHomeRowData.Type
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.deleteContinueWatching as deleteContinueWatchingBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.changeInFavourites as changeInFavouritesBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.checkInFavorites as checkInFavoritesBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.changeToOtherProfile as changeToOtherProfileBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.postFeaturedWatched as postFeaturedWatchedBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.getNextProfile as getNextProfileBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.changeToProfile as changeToProfileBlock
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.switchForceAdultProfile as switchForceAdultProfileBlock
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.models.MainRowsData
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.HeroesResult
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.toFeatureProductItem
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMainSectionItem
import ru.zallalin.androidmobile.data.samples.toPrimeBannerShowcaseItem
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.catchup.main.ResultMultiplexAllCatchups
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.featured_replace_banner.FeaturedReplaceBanner
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetCharactersPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetMainPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetMainPagingSourceExperiment
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetPrimeProductPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetPrimeVideoPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetSegmentationPagingSource
import ru.zallalin.androidmobile.data.samples.PrimeBannerShowcaseItem

/**
 * The state shared between methods is mainShowcaseRows, isChild and isIniting. They are written by
 * the collector started in initShowcaseData and read by getShowcaseList and updateStoriesLine, so
 * initShowcaseData must run before the other two show anything.
 */
class MainHomePagedViewModel : BaseViewModel() {

    /**
     * Stays null until the first profile reaches the initShowcaseData collector. getShowcaseList
     * compares it with true, so null counts as an adult profile when it picks the featured
     * replacement banner.
     */
    var isChild: Boolean? = null

    @Volatile
    private var isIniting = false

    /**
     * Keeps the collector from initShowcaseData so that a second call cancels the first one.
     * Otherwise two collectors would emit into mainShowcaseRows in turn.
     */
    private var showcaseJob: Job? = null

    /**
     * Holds the rows as built from the layout. The favourites and CW rows here are placeholders
     * with empty lists that getShowcaseList fills in. The flow starts with an empty list, so the
     * combined list is empty until the first build finishes.
     */
    private val mainShowcaseRows = MutableStateFlow<List<ShowcaseHomeRowData>>(emptyList())
    /**
     * Both source flows are read once, when the ViewModel is constructed, from the managers that
     * profileHelper returns at that moment.
     */
    private val cwFlow: Flow<List<ContinueWatchingEntity>> = profileHelper.getContinueWatchingManager().getContinueWatchingList()
    private val favoritesFlow: Flow<List<FavoritesItem>> = profileHelper.getFavoritesManager().favoriteContent

    /**
     * combine emits only after all four sources have emitted at least once, and then again on
     * every change of any of them. Each call returns a new combined flow. The lambda edits a copy
     * of the rows, so mainShowcaseRows itself is never changed here. Each index is looked up again
     * after the previous step, because removing the favourites row shifts every row below it. Only
     * the first row of each handled type is updated.
     */
    fun getShowcaseList(): Flow<List<ShowcaseHomeRowData>> =
        combine(mainShowcaseRows, favoritesFlow, cwFlow, authManager.paymentInfo) { rows, favorites, cwList, paymentInfo ->
            val showRows = rows.toMutableList()

            // Example: with web payment on and no active subscription, shouldHideFeatured is true
            // and the featured row is swapped for a replacement banner. With either condition
            // false, the featured row is refreshed instead.
            val isFreeUser = !paymentInfo.hasActiveSubscription()
            val webPayment = configHandler.webPaymentEnabled()
            // With web payment enabled, users without a subscription see a banner instead of the featured row
            val shouldHideFeatured = webPayment && isFreeUser

            // Only the first FEATURED row is processed. If that row is not a FeaturedRowData,
            // updateFeaturedRow returns null and the row stays unchanged.
            val fIdx = showRows.indexOfFirst { it.rowType == Type.FEATURED }
            if (fIdx != -1) {
                if (!shouldHideFeatured) {
                    val featured = showRows[fIdx]
                    // Favourite ids without a value are dropped. The ids go into a hash set, so
                    // each featured item is looked up in constant time.
                    val favoritesIds = favorites.mapNotNull { it.id }.toHashSet()

                    updateFeaturedRow(
                        featuredRow = featured,
                        favIds = favoritesIds,
                        hasPremiumSubscription = paymentInfo.hasActivePremiumSubscription(),
                        hasLiteSubscription = paymentInfo.hasActiveLiteOnlySubscription(),
                        featuredRowIndex = fIdx
                    )?.let { showRows[fIdx] = it }
                } else {
                    // When the replacement banner cannot be built (failed request or no items),
                    // the result is null and the original featured row stays in place. A null
                    // isChild is passed as false.
                    buildFeaturedReplaceBanner(showRows[fIdx].rowId, isChild == true)?.let { showRows[fIdx] = it }
                }
            }

            val faIdx = showRows.indexOfFirst { it.rowType == Type.FAVORITES }
            if (faIdx != -1) {
                // The placeholder that initShowcaseData adds has an empty list, so the favourites
                // row appears only after favoritesFlow delivers at least one item. An empty list
                // removes the row entirely, not just its items.
                if (favorites.isEmpty()) {
                    showRows.removeAt(faIdx)
                } else {
                    // The layout title wins. The localized default is used only when the layout
                    // gave none.
                    val title = showRows[faIdx].title ?: localizationHelper.getStringByResId(ru.zallalin.androidmobile.R.string.main_my_title_will_watch)
                    // The id is the type string with the current index appended, so it changes
                    // whenever rows above this one are removed.
                    val id = Type.SERIESCATCHUPS.rowType + faIdx
                    showRows[faIdx] = buildFavorite(
                        id,
                        favorites,
                        title,
                        showRows[faIdx].alias
                    )
                }
            }

            // Looked up after the favourites step. Example: layout [Featured, Favorites, CW] with
            // no favourites gives index 1, so the CW row id becomes "CW1" instead of "CW2".
            val cwIdx = showRows.indexOfFirst { it.rowType == Type.CW }
            if (cwIdx != -1) {
                // As with favourites, the empty placeholder from initShowcaseData keeps the CW row
                // hidden until cwFlow delivers entries.
                if (cwList.isEmpty()) {
                    showRows.removeAt(cwIdx)
                } else {
                    val title = showRows[cwIdx].title
                    val id = Type.CW.rowType + cwIdx
                    showRows[cwIdx] = buildCW(
                        id,
                        cwList,
                        title ?: localizationHelper.getStringByResId(ru.zallalin.androidmobile.R.string.screen_continue_watching_title),
                        showRows[cwIdx].alias
                    )
                }
            }

            // For subscribers, every row whose id equals SELECTION_ROW_NAME_FREE is removed.
            // removeAll drops duplicates too. Non-subscribers keep it.
            if (paymentInfo.hasActiveSubscription()) {
                showRows.removeAll { it.rowId == SELECTION_ROW_NAME_FREE }
            }

            // distinctUntilChanged compares the lists element by element. The row classes here are
            // plain classes without equals, so an emission is dropped only when every row is the
            // same instance as last time. Any rebuilt featured, favourites or CW row therefore
            // lets the list through.
            showRows
        }.distinctUntilChanged()

    /**
     * Its items mix FeatureProductItem values with featured banner objects inserted by
     * buildFeatured, hence the star-projected item type. Consumers have to check the type of each
     * item.
     */
    class FeaturedRowData(
        id: String,
        items: List<FeaturedRowItem<*>>
    ) : ShowcaseHomeRowData(
        rowId = id,
        rowType = Type.FEATURED
    ) {
        val items: List<FeaturedRowItem<*>> = items

        // A generic box that lets products and banners share one list.
        class FeaturedRowItem<T : Any>(val item: T)
    }

    /**
     * Returns a new FeaturedRowData with each FeatureProductItem copied to carry the current
     * favourite and subscription flags; any other item (banners) is kept as is. Returns null when
     * the row is not a FeaturedRowData, which the caller treats as leaving the row unchanged.
     */
    private suspend fun updateFeaturedRow(
        featuredRow: ShowcaseHomeRowData,
        favIds: Set<String>,
        hasPremiumSubscription: Boolean,
        hasLiteSubscription: Boolean,
        featuredRowIndex: Int,
    ): FeaturedRowData? {
        if (featuredRow !is FeaturedRowData) return null

        val updatedItems: MutableList<FeaturedRowData.FeaturedRowItem<*>> =
            featuredRow.items.map { rowItem ->
                val item = rowItem.item
                if (item is FeatureProductItem) {
                    // Example: an item whose uid is in favIds is copied with isInFavorite = true,
                    // so the heart state follows favoritesFlow without refetching the
                    // recommendations.
                    val isFavorite = favIds.contains(item.uid)
                    var updatedItem = item.copy(
                        isInFavorite = isFavorite,
                        isActivePremiumSubscription = hasPremiumSubscription,
                        isActiveOnlyLiteSubscription = hasLiteSubscription
                    )
                    // The badges depend on the subscription flags just set, so they are recomputed
                    // from the updated copy. A second copy is made only when they differ.
                    val newBadges = updatedItem.getUnderLogoBadgesWithPremium()
                    if (updatedItem.under_logo_bages != newBadges) {
                        updatedItem = updatedItem.copy(under_logo_bages = newBadges)
                    }
                    FeaturedRowData.FeaturedRowItem(updatedItem)
                } else {
                    rowItem
                }
            }.toMutableList()

        // The rebuilt row gets the type string plus its index as its id (for example "Featured0"),
        // not the layout id that buildFeatured may have used.
        return buildUpdateFeatured(Type.FEATURED.rowType + featuredRowIndex, updatedItems)
    }

    /**
     * The favourites row. getShowcaseList replaces it on every favourites change, and it is
     * removed when the favourites list is empty.
     */
    class ItemsListFavoriteData(
        id: String,
        title: String?,
        alias: String?,
        items: List<ShowcaseItem>,
    ) : ShowcaseHomeRowData(rowId = id, rowType = Type.FAVORITES, alias = alias, title = title) {
        val items: List<ShowcaseItem> = items
    }


    /**
     * Exposes the paged characters flow read-only. The flow comes from createPageDataByCharacter
     * and is already cached in viewModelScope.
     */
    class CharactersListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.CHARACTERS, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>>
            get() = items
    }

    /**
     * A POSTERS row holding the single BannerMain whose id matched the layout entry. It has no
     * title or alias.
     */
    class BannerRowData(
        id: String,
        val item: BannerMain
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.POSTERS, null)


    /**
     * Catch-up movie row holding at most the first 20 items from the multiplex request, with a
     * fixed localized title.
     */
    class ChannelsMovieMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ): ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.MOVIESCATCHUPS, alias, title)

    /**
     * Same shape as the movie variant, filled from the "series" multiplex request.
     */
    class ChannelsSeriesMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ): ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.SERIESCATCHUPS, alias, title)


    /** Записываем все ряды на главной в mainShowcaseRows */
    fun initShowcaseData() {
        /**
         * Cancelling first means only one collector ever feeds mainShowcaseRows.
         */
        showcaseJob?.cancel()
        /**
         * distinctUntilChanged rebuilds the rows only when the emitted profile differs from the
         * previous one. Every new profile rebuilds all rows from scratch.
         */
        showcaseJob = authManager.currentProfile
            .distinctUntilChanged()
            .onEach { profile ->
                isChild = profile.isChild()
                // Whether to try the experiment layout depends on the kind of profile. The value
                // is overwritten below to record which layout was actually used.
                var isExperiments = if (isChild == true) experimentsHandler.isMobileMainBuilderKids() else experimentsHandler.isMobileMainBuilderAdult()
                isIniting = true
                // The experiment layout is requested only when the flag is on. Otherwise
                // showcaseRows stays null and the base layout is loaded.
                val showcaseRows: ResultWrapper<MainRowsData>? = if (isExperiments) {
                    networkClient.getMainRowExperiment(profile.id, isChild)
                } else null
                // experiment rows are used only when they contain at least one item
                val mainRows = if (showcaseRows is ResultWrapper.Success && showcaseRows.value.items_total > 0) {
                    // From here on isExperiments means "the experiment layout was used".
                    // buildFeatured and the SELECTION branch read it to choose the matching
                    // endpoints. Example: flag on, but the experiment layout returns 0 items, so
                    // the base layout is loaded and isExperiments becomes false.
                    isExperiments = true
                    showcaseRows
                } else {
                    //load base
                    val baseRows = networkClient.getMainRow(
                        profile.id,
                        isChild
                    )
                    isExperiments = false
                    baseRows
                }
                // The main banners are loaded once per rebuild, before the loop, and every POSTERS
                // entry is matched against this one list by id.
                val banners = buildBannerMain()
                // Rows are collected into a fresh list and published in one emit, so the screen
                // never sees a half-built layout.
                val newShowcaseRows = mutableListOf<ShowcaseHomeRowData>()
                if (mainRows is ResultWrapper.Success) {
                    // Fallback ids use the layout position, and that position also counts entries
                    // that were skipped. Example: layout [Featured, unknown, Stories] gives
                    // "Stories2" for the stories row. Builders run one after another, so every
                    // request adds to the time before the first emit.
                    mainRows.value.items.forEachIndexed { index: Int, data ->
                        when(ShowcaseHomeRowData.fromString(data.type)) {
                            ShowcaseHomeRowData.Type.FEATURED -> buildFeatured(data.id ?: "${ShowcaseHomeRowData.Type.FEATURED.rowType}$index", isExperiments)?.let { newShowcaseRows.add(it) }
                            // The CW and favourites rows are added as empty placeholders and are
                            // always kept here. getShowcaseList fills them in or removes them.
                            ShowcaseHomeRowData.Type.CW -> newShowcaseRows.add(buildCW(""+ShowcaseHomeRowData.Type.CW.rowType+index, emptyList(), data.title, data.alias))
                            ShowcaseHomeRowData.Type.SEGMENTATION -> buildSegmentation("${ShowcaseHomeRowData.Type.SEGMENTATION.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.HASHTAG -> buildHashtags("${ShowcaseHomeRowData.Type.HASHTAG.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            // Both selection types are handled alike. Which paged row and paging
                            // source are used depends on the layout that was loaded, not on the
                            // type string.
                            ShowcaseHomeRowData.Type.SELECTION, ShowcaseHomeRowData.Type.SELECTION_EXP -> {
                                if (isExperiments) {
                                    newShowcaseRows.add(PagedListRowDataExperiment(data.id ?: "${ShowcaseHomeRowData.Type.SELECTION.rowType}$index", data.title, data.alias, createPageDataByRowInfoExperiment(data.id, profile)))
                                } else {
                                    newShowcaseRows.add(PagedListRowData(data.id ?: "${ShowcaseHomeRowData.Type.SELECTION.rowType}$index", data.title, data.alias, createPageDataByRowInfo(data.id, profile)))
                                }
                            }
                            // An entry is dropped when no banner with its id survived
                            // buildBannerMain. Child profiles get no banners, so for them every
                            // POSTERS entry is dropped.
                            ShowcaseHomeRowData.Type.POSTERS -> banners.find { it.id == data.id }?.let { newShowcaseRows.add(BannerRowData("${ShowcaseHomeRowData.Type.POSTERS.rowType}$index", it)) }
                            ShowcaseHomeRowData.Type.TRENDING -> {
                                // The experiment flag chooses between the two trending rows. The
                                // redesigned one ignores the layout title and uses a localized
                                // one.
                                if (experimentsHandler.isAddRedesignTrendingLine()) {
                                    buildRedesignTrendingLineContent("${ShowcaseHomeRowData.Type.TRENDING.rowType}$index")
                                } else {
                                    buildTrendingLineContent("${ShowcaseHomeRowData.Type.TRENDING.rowType}$index", data.title)
                                }?.let { newShowcaseRows.add(it) }
                            }
                            ShowcaseHomeRowData.Type.MOVIESCATCHUPS -> buildMovieMultiplexMovieCatchup("${ShowcaseHomeRowData.Type.MOVIESCATCHUPS.rowType}$index")?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.SERIESCATCHUPS -> buildSeriesMultiplexMovieCatchup("${ShowcaseHomeRowData.Type.SERIESCATCHUPS.rowType}$index")?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.PRIMEPRODUCTS -> buildPrimeProducts(data.id ?: "${ShowcaseHomeRowData.Type.PRIMEPRODUCTS.rowType}$index", data.title, data.alias)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.PRIMEBANNER -> buildPrimeBanners(data.id ?: "${ShowcaseHomeRowData.Type.PRIMEBANNER.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.FAVORITES -> newShowcaseRows.add(buildFavorite(""+ShowcaseHomeRowData.Type.FAVORITES.rowType+index, emptyList(), data.title, data.alias))
                            ShowcaseHomeRowData.Type.PRIMEVIDEOS -> buildPrimeVideos(data.id ?: "${ShowcaseHomeRowData.Type.PRIMEVIDEOS.rowType}$index", data.title, data.alias)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.COLLECTION -> buildCollections("${ShowcaseHomeRowData.Type.COLLECTION.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.STORIES -> buildStories("${ShowcaseHomeRowData.Type.STORIES.rowType}$index")?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.HEROES -> buildHeroesLine("${ShowcaseHomeRowData.Type.HEROES.rowType}$index")?.let { newShowcaseRows.add(it) }
                            // A channels entry without a layout id is skipped, because the id is
                            // what the channels line is requested by.
                            ShowcaseHomeRowData.Type.CHANNELSSELECTION -> data.id?.let { id -> buildChannels(id)?.let { newShowcaseRows.add(it) } }
                            // The characters row is always added, even before any page has loaded,
                            // since it wraps a paged flow.
                            ShowcaseHomeRowData.Type.CHARACTERS -> newShowcaseRows.add(CharactersListRowData("${ShowcaseHomeRowData.Type.CHARACTERS.rowType}$index", data.title, data.alias, createPageDataByCharacter(data.id, profile)))
                            else -> Unit
                        }
                    }
                }
                // Replaces the whole list at once. getShowcaseList then recombines it with
                // favourites, CW and payment info.
                mainShowcaseRows.emit(newShowcaseRows)
                isIniting = false
            }.launchIn(CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO))
    }

    // Rebuilds the stories row in place and emits its index (-1 if there is none).
    fun updateStoriesLine(): LiveData<Int> = liveData(Dispatchers.IO) {
        // While a rebuild is running the LiveData emits nothing at all, so observers get no index
        // for that call.
        if (isIniting)
            return@liveData

        // Works on a copy of the current rows and emits a new list, so the state flow sees a new
        // value and getShowcaseList recombines.
        val firstPart = mainShowcaseRows.value.toMutableList()
        val storiesLineIndex = firstPart.indexOfFirst {
            it.rowType == ShowcaseHomeRowData.Type.STORIES
        }
        // Without a stories row the index is -1 and the id becomes "Stories-1". buildStories still
        // runs, so the stories request is made and ProfileHelper gets the new list, but no row is
        // replaced.
        val updatedLocalID = ShowcaseHomeRowData.Type.STORIES.rowType + storiesLineIndex
        val newStories = buildStories(updatedLocalID)

        // The row is swapped only when new stories exist and a stories row is present. A failed or
        // empty stories request keeps the old row.
        if (newStories != null && storiesLineIndex >= 0) {
            firstPart[storiesLineIndex] = newStories
            mainShowcaseRows.emit(firstPart)
        }

        // The index is emitted even when nothing was replaced. -1 means there is no stories row on
        // screen.
        emit(storiesLineIndex)
    }

    /**
     * Returns null for child profiles, for failed requests, when the value is not a HeroesResult,
     * or when it has no heroes. Otherwise it returns a row with the server title and alias.
     */
    private suspend fun buildHeroesLine(id: String): HeroesListRowData? {
        // Reads the current profile again instead of taking it as a parameter, like most builders
        // here.
        val isChild = authManager.currentProfile.first().isChild()

        if (isChild)
            return null

        val result = networkClient.getLineHeroes(isChild)

        if (result is ResultWrapper.Success<*>) {
            val data = result.value
            var newHeroesLine: HeroesListRowData? = null

            if (data is HeroesResult) {
                data.items?.let {
                    val items = it.map { hero -> hero.toShowcaseItem() }
                    if (items.isNotEmpty())
                        newHeroesLine = HeroesListRowData(
                            id,
                            data.title,
                            data.alias,
                            items
                        )
                }
            }

            return newHeroesLine
        }

        return null
    }

    /**
     * Loads the recommended items from the regular or the experiment endpoint, turns them into
     * FeatureProductItem values with favourite and subscription flags and badges, then inserts the
     * featured banners at their requested positions. It always returns a row, which may be empty
     * when both requests give nothing.
     */
    private suspend fun buildFeatured(
        selectionId:String,
        isMainBuilderExperiment:Boolean
    ): FeaturedRowData {
        val id = selectionId
        val profileInfo = authManager.currentProfile.first()
        val isChild = profileInfo.isChild()
        val userId = profileInfo.id

        //Получаем список избранного рекомендованного
        val rawFeatured = if (!isMainBuilderExperiment)
            networkClient.getFeaturedRecommendations(
                selectionId = id,
                profileId = userId,
                forKids = isChild
            )
        else
            networkClient.getFeaturedRecommendationsExperiment(
                selectionId = id,
                profileId = userId,
                forKids = isChild
            )

        //Получаем список рекомендованных (содержимое)
        val rowItems = (rawFeatured as? ResultWrapper.Success)
            ?.value as? List<ContentItem> ?: emptyList()

        //Получаем баннеры
        val rawBanner = networkClient.getBannersFeatured()

        val banner = when (rawBanner) {
            is ResultWrapper.Success -> rawBanner.value
            else -> null
        }

        // Пустой или отсутствующий список баннеров заменяется пустым списком
        val featuredBannerRow = banner?.items?.ifEmpty { null } ?: emptyList()

        val favMgr = profileHelper.getFavoritesManager()

        val paymentInfo = authManager.paymentInfo.first()
        val hasPremium = paymentInfo.hasActivePremiumSubscription()
        val hasLite = paymentInfo.hasActiveLiteOnlySubscription()

        var result: MutableList<FeaturedRowData.FeaturedRowItem<*>> = rowItems.map { item ->
            val isInFav = favMgr.isInFavourites(item.toFavoritesItem())
            val _it = item.toFeatureProductItem(
                isInFav,
                hasPremium,
                hasLite
            ).run {
                copy(
                    badges = getUnderLogoBadgesWithPremium()
                )
            }
            FeaturedRowData.FeaturedRowItem<FeatureProductItem>(
                item = _it
            )
        }.toMutableList()

        // Read once before the banner loop. It decides whether profile banners are hidden for a
        // virtual account.
        val accountInfo = authManager.accountInfo.first()
        val isVirtualAccount = accountInfo.virtual

        //добавляем наши баннеры в список
        featuredBannerRow.forEach { banner ->
            run {

                // A banner without a position goes to the end. A position past the end is clamped.
                // Example: 3 products and a banner at position 10 are inserted at index 3. Banners
                // are inserted in order, so a later banner's position counts the banners already
                // added; two banners at 0 leave the second in front of the first.
                val position = banner.position ?: result.size

                val finalPosition = if (position > result.size) {
                    result.size
                } else {
                    position
                }


                // Banners without a background are skipped entirely.
                if (banner.background != null) {

                    // The click type comes from the banner type and the action type of its first
                    // action, if there is one.
                    val bannerClickType =
                        BannerClickType.fromString(
                            banner.type,
                            banner.actions?.firstOrNull()?.actionType?.type
                        )

                    // Баннер профиля не показывается виртуальному аккаунту
                    val needHideProfileBanner = isVirtualAccount
                            && bannerClickType == BannerClickType.PROFILE

                    if (!needHideProfileBanner) {
                        result.add(
                            finalPosition,
                            FeaturedRowData.FeaturedRowItem(
                                item = banner
                            )
                        )
                    }
                }
            }
        }

        return FeaturedRowData(
            id = id,
            items = result
        )
    }


    /**
     * Maps each CW entity to the model the row shows, keeping the order of the source list.
     */
    private fun buildCW(
        id: String,
        cwRow: List<ContinueWatchingEntity>,
        title:String?,
        alias: String?
    ): ItemsListCWRowData
    {
        return ItemsListCWRowData(
            id = id,
            title = title,
            alias = alias,
            items = cwRow.map { ContinueWatchingItemModel.buildFromCwEntity(it) }
        )
    }

    /**
     * A null list gives an empty row. Channel favourites are left out, so a favourites list
     * holding only channels gives a row with no items, because getShowcaseList removes the row
     * only when the unfiltered list is empty.
     */
    private suspend fun buildFavorite(id: String, favoritesRow: List<FavoritesItem>?, title: String? = null, alias: String?): ItemsListFavoriteData {
        if (favoritesRow == null) {
            return ItemsListFavoriteData(id, title, alias, emptyList())
        }

        val rowItems = favoritesRow
            .filter {
                it.itemType != FavoritesType.CHANNEL
            }
            .map { it.toShowcaseItem() }

        return ItemsListFavoriteData(id, title, alias, rowItems)
    }

    /**
     * Wraps already-updated items in a new FeaturedRowData.
     */
    private fun buildUpdateFeatured(id: String, items: List<FeaturedRowData.FeaturedRowItem<*>>): FeaturedRowData {

        return FeaturedRowData(id, items)
    }


    /**
     * Returns the main banners that pass isBannerAvailable, or an empty list for child profiles
     * and failed requests.
     */
    private suspend fun buildBannerMain(): List<BannerMain> {
        // Child profiles get no main banners
        val profile: ProfileInfo = authManager.getCurrentProfile().first()
        if (profile.isChild()) {
            return emptyList()
        }

        val bannerMainResult: ResultWrapper<BannerMainSectionItem> = networkClient.getBannerMain()
        val docsList =
            (bannerMainResult as? ResultWrapper.Success<BannerMainSectionItem>)?.value?.items ?: listOf()

        // The filter can also change a banner's type (see isBannerAvailable), so the returned
        // banners may differ from what the server sent.
        return docsList.filter {
            isBannerAvailable(it)
        }
    }

    /**
     * PROFILE and CREATE_PROFILE banners need profile switching to be possible. Such a banner is
     * turned into CREATE_PROFILE when no child profile exists yet. LINK banners are checked
     * against the account. Any other type is always shown.
     */
    private suspend fun isBannerAvailable(banner: BannerMain): Boolean {

        val profileSubscription =
            banner.type == BannerClickType.PROFILE.type || banner.type ==
                    BannerClickType.CREATE_PROFILE.type

        val linkSubscription =
            banner.type == BannerClickType.LINK.type


        if (profileSubscription) {
            // Takes the current profile list once, and both checks below use this same snapshot.
            val lstProfiles = authManager.getProfiles().first()
            if (!isChangeChildProfileEnable(lstProfiles)) {
                return false
            }
            if (!isSwitchChildProfile(lstProfiles)) {
                // Changes the shared banner object itself, so later readers see the CREATE_PROFILE
                // type too.
                banner.type = BannerClickType.CREATE_PROFILE.type
            }
            return true
        }

        return if (linkSubscription) {

            isBannerAvailableForVirtual(banner.actions)

        } else {
            true
        }
    }

    /**
     * True only when the list is non-empty and holds at least one child profile.
     */
    private fun isSwitchChildProfile(lst: List<ProfileInfo>?): Boolean {
        return !lst.isNullOrEmpty() && isChildProfileExist(lst)
    }

    /**
     * Hides a LINK banner when the account is virtual and any of its actions has a non-blank url
     * containing "child_profile". No actions means it is shown. The account info is read before
     * that check, so the call suspends even for banners without actions.
     */
    private suspend fun isBannerAvailableForVirtual(actions: List<ActionBannerMain>?): Boolean {
        val accountInfo = authManager.getAccountInfo().first()

        if (actions.isNullOrEmpty()) return true

        return !actions.any {
            val url = it.url
            !url.isNullOrBlank() && url.contains("child_profile") && accountInfo.virtual
        }
    }

    /**
     * False for virtual accounts and for a null or empty list. With fewer than 5 profiles the
     * result is true. With exactly 5 it is true only if a child profile exists. With more than 5
     * it is false. Example: 5 adult profiles give lst.size >= 5 && (false || true), so the method
     * returns false.
     */
    private suspend fun isChangeChildProfileEnable(lst: List<ProfileInfo>?): Boolean {

        val accountInfo = authManager.getAccountInfo().first()

        if (accountInfo.virtual) return false

        return !(lst.isNullOrEmpty() ||
                lst.size >= 5 && (lst.size != 5 || !isChildProfileExist(
                    lst
                )))
    }

    /**
     * True when the list is non-empty and at least one profile reports isChild.
     */
    private fun isChildProfileExist(lst: List<ProfileInfo>?): Boolean {
        return !lst.isNullOrEmpty() && lst!!.filter { it.isChild() }
            .isNotEmpty()
    }

    // Private suspend builders that load the home showcase rows (collections, hashtags, prime
    // banners, prime products and prime videos) from the network and assemble them.

    private suspend fun buildCollections(id: String, title: String?): ItemsListRowData? {
        // Returns null when the request fails, the value is null, or no items remain. The alias is
        // always "collections" and the row type is COLLECTION.
        val profile = authManager.currentProfile.first()
        val isChild = profile.isChild()
        return when (val resp = networkClient.getCollections(isChild)) {
            is ResultWrapper.Success -> resp.value?.getItems(isChild)?.map { it.toShowcaseItem() }
            else -> null
        }?.takeIf { it.isNotEmpty() }?.let { items -> ItemsListRowData(id, title, "collections", items) }
    }

    private suspend fun buildHashtags(id: String, title: String?): HashtagRowData? {
        val profile = authManager.currentProfile.first()
        val profileId = profile.id
        val isChild = profile.isChild()
        // Only the first 20 hashtags, from offset 0, are loaded, and the row is not paged.
        val defaultLimit = 20
        return networkClient.getAllHashtags(profileId, defaultLimit, 0, isChild)
            .let { resp ->
                when (resp) {
                    is ResultWrapper.Success -> resp.value?.items
                        ?.map { hashtag -> hashtag.toShowcaseItem() }
                        ?.takeIf { items -> items.isNotEmpty() }
                        ?.let { items ->
                            HashtagRowData(id, title, "hashtags", items)
                        }
                    else -> null
                }
            }
    }

    /**
     * The banner row is requested by this row's id. It is kept only when there are items, and
     * visible_elements (0 if missing) is at most 2 and at most the item count. Example: 3 items
     * with 2 visible gives a row. 3 visible gives null. 1 item with 2 visible gives null.
     */
    private suspend fun buildPrimeBanners(id: String, title: String?): ShowcaseHomeRowData? {
        return when (val resp = networkClient.getPrimeBanner(id)) {
            is ResultWrapper.Success ->
                resp.value?.let { data ->
                    val items = data.items?.map { it.toPrimeBannerShowcaseItem() }.orEmpty()
                    val alias = data.alias
                    val description = data.description
                    val itemsTotal = data.items_total
                    val type = data.type
                    val visibleElements = data.visible_elements ?: 0
                    if (visibleElements <= items.size && visibleElements <= 2 && items.isNotEmpty())
                        PrimeBannerRowData(
                            id,
                            alias,
                            title,
                            description,
                            items,
                            itemsTotal,
                            type,
                            visibleElements,
                        )
                    else null
                }

            else -> null
        }
    }

    /**
     * The first response only decides whether the row exists and supplies the poster, rating and
     * logo data. The row shows items through a new Pager over the same row id, so the first page
     * is fetched again by the paging source. The row needs at least one item and a poster
     * background.
     */
    private suspend fun buildPrimeProducts(id: String, title: String?, alias: String?): ShowcaseHomeRowData? {
        return when (val resp = networkClient.getPrimeProduct(id)) {
            is ResultWrapper.Success ->
                resp.value?.let { data ->
                    val itemsTotal = data.items_total
                    val items = data.items?.map {
                        it.toShowcaseItem(itemsTotal)
                    }
                    val posterBackground = data.getPrimeProductPosterBackground()
                    val posterTabletBackground = data.getPrimeProductTabletPosterBackground()
                    val ratingAge = data.getRatingAge()
                    val descriptionBackground = data.getDescriptionBackground()
                    val logo = data.getLogo()
                    if (items.isNullOrEmpty() || posterBackground == null)
                        // This return leaves buildPrimeProducts itself, not just the let block, so
                        // the function yields null.
                        return null
                    PrimeProductsRowData(
                        id,
                        alias,
                        title,
                        itemsTotal,
                        createPageDataByPrimeProduct(id),
                        posterBackground,
                        posterTabletBackground,
                        ratingAge,
                        descriptionBackground,
                        logo,
                    )
                }

            else -> null
        }
    }

    /**
     * Works like buildPrimeProducts, but it needs no poster background, and the title falls back
     * to the title background text when the layout gives none.
     */
    private suspend fun buildPrimeVideos(id: String, title: String?, alias: String?): ShowcaseHomeRowData? {
        return when (val resp = networkClient.getPrimeVideo(id)) {
            is ResultWrapper.Success ->
                resp.value?.let { data ->
                    val itemsTotal = data.items_total
                    val items = data.items?.map { it.toShowcaseItem(itemsTotal) }
                    val posterBackground = data.getPrimeProductPosterBackground()
                    val posterTabletBackground = data.getPrimeProductTabletPosterBackground()
                    val ratingAge = data.getRatingAge()
                    val titleBackground = data.getTitleBackground()
                    val descriptionBackground = data.getDescriptionBackground()
                    val logo = data.getLogo()
                    if (items.isNullOrEmpty())
                        return null
                    PrimeVideoRowData(
                        id,
                        alias,
                        title ?: titleBackground,
                        itemsTotal,
                        createPageDataByPrimeVideo(id),
                        posterBackground,
                        posterTabletBackground,
                        ratingAge,
                        descriptionBackground,
                        logo,
                    )
                }

            else -> null
        }
    }

    private suspend fun buildChannels(id: String): ChannelsRowData? {
        // The channels feature gate is checked before any request is made.
        if(!UtilWithoutContext.isAvailableChannels()) return null

        val isChild = authManager.currentProfile.first().isChild()
        val channelsResult = networkClient.getChannelsLine(id, isChild)
        if (channelsResult is ResultWrapper.Success<*>) {
            // The cast assumes the success value is a ChannelRowItem or null. A null line ends in
            // the return null below.
            val channelsLine = (channelsResult.value as ChannelRowItem?)

            // Falls back to a localized title when the line has none.
            val title = channelsLine?.title ?: localizationHelper.getStringByResId(R.string.main_tv_title)
            // No channels list means no row, and an empty list is rejected on the next line.
            val channels = channelsLine
                ?.channels
                ?.map { it.toShowcaseItem() }
                ?: return null

            if (channels.isEmpty()) return null

            // This row id is shown with the free channels item type
            if (id == "5df02587-6301-44ff-b9fc-08c23ce8488f") {
                return ChannelsRowData(id, title, channelsLine.alias, ChannelsRowData.ChannelsItemType.CHANNELS_FREE , channels)
            }

            // Every other id gets the regular channels item type.
            return ChannelsRowData(id, title, channelsLine.alias, ChannelsRowData.ChannelsItemType.CHANNELS, channels)
        }
        return null
    }

    /**
     * Requests the first 20 "movie" catch-ups from offset 0. The availability flag is checked only
     * after a successful request, and a null items list still gives a row with no items.
     */
    private suspend fun buildMovieMultiplexMovieCatchup(id: String): ChannelsMovieMultiplexRowData? {
        val isChild = authManager.currentProfile.first().isChild()

        val channelsResult = networkClient.getMultiplexAllCatchups("movie", isChild, 0, 20)
        if (channelsResult is ResultWrapper.Success<*>) {
            val multiplexCatchup = (channelsResult.value as ResultMultiplexAllCatchups)
            if(!UtilWithoutContext.isAvailableCatchups()) return null

            return ChannelsMovieMultiplexRowData(
                id,
                localizationHelper.getStringByResId(R.string.catchups_movie_title_stream_list),
                "catchups_movies",
                multiplexCatchup.items?.map { it.toShowcaseItem() } ?: emptyList()
            )
        }
        return null
    }

    /**
     * Same flow as the movie variant, with the "series" category and its own localized title and
     * alias.
     */
    private suspend fun buildSeriesMultiplexMovieCatchup(id: String): ChannelsSeriesMultiplexRowData? {
        val isChild = authManager.currentProfile.first().isChild()
        val channelsResult = networkClient.getMultiplexAllCatchups("series", isChild, 0, 20)
        if (channelsResult is ResultWrapper.Success<*>) {
            val multiplexCatchup = (channelsResult.value as ResultMultiplexAllCatchups)
            if(!UtilWithoutContext.isAvailableCatchups()) return null

            return ChannelsSeriesMultiplexRowData(
                id,
                localizationHelper.getStringByResId(R.string.catchups_series_title_stream_list),
                "catchups_series",
                multiplexCatchup.items?.map { it.toShowcaseItem() } ?: emptyList()
            )
        }
        return null
    }

    private suspend fun buildSegmentation(alias: String, title: String?): ShowcaseHomeRowData? {
        val currentProfile = authManager.currentProfile.first()
        val isChild = currentProfile.isChild()
        val homeId = currentProfile.id
        // Only items_total of this response is read. The row's items come from the segmentation
        // pager. Example: items_total 4 or null gives no row, 5 gives one.
        val recommendations = networkClient.getRecommendation(
            profileId = homeId,
            forKids = isChild,
            skip = 0,
            limit = 0,
        )
        // The row is shown only when there are enough recommended items
        if (recommendations is ResultWrapper.Success && (recommendations.value.items_total
                ?: 0) >= 5
        ) {
            // The id is the generated "Recommendation" + index string passed in as alias. The
            // row's alias is always "segmentation".
            return SegmentationListRowData(
                id = alias,
                alias = "segmentation",
                title = title,
                itemsTotal = recommendations.value.items_total,
                items = createPageDataByRecommendation(currentProfile)
            )
        }

        return null
    }

    /**
     * Loads all story groups and keeps only those whose for_kids matches the current profile.
     * Returns null when the request fails or nothing matches.
     */
    private suspend fun buildStories(alias: String): StoriesRowData? {
        val currentProfile = authManager.currentProfile.first()
        val storiesList = networkClient.getStoriesAllGroup(
            profileId = currentProfile.id,
            forKids = currentProfile.isChild()
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }
            ?.filter {
                it.for_kids == currentProfile.isChild()
            }
        // Runs before the empty check, so ProfileHelper receives the filtered list, or null after
        // a failed request, even when no row is built.
        ProfileHelper.getInstance().setStoriesList(storiesList)
        val items =
            storiesList?.map(StoriesGroupItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            StoriesRowData(
                alias,
                localizationHelper.getStringByResId(R.string.main_line_stories_title),
                "stories",
                items
            )
        }
    }

    /**
     * The title comes from the layout and the alias is a localized string. Returns null when the
     * request fails or the line has no items.
     */
    private suspend fun buildTrendingLineContent(id: String, name: String?): TrendingListRowData? {
        val alias = localizationHelper.getStringByResId(R.string.trending_short_name_line)

        val currentProfile = authManager.currentProfile.first()

        val topLineInfo = networkClient.getLineTrendingContent(
            forKids = currentProfile.isChild(),
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }

        val items =
            topLineInfo?.items?.map(ContentItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            TrendingListRowData(
                id = id,
                title = name,
                alias = alias,
                items = items
            )
        }
    }

    /**
     * Unlike the plain trending row, both the title and the alias are localized strings, and the
     * layout title is not used.
     */
    private suspend fun buildRedesignTrendingLineContent(id: String): RedesignTrendingListRowData? {
        val title = localizationHelper.getStringByResId(R.string.top_line_title)
        val alias = localizationHelper.getStringByResId(R.string.trending_short_name_line)

        val currentProfile = authManager.currentProfile.first()

        val topLineInfo = networkClient.getLineTrendingContent(
            forKids = currentProfile.isChild(),
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }
        val items =
            topLineInfo?.items?.map(ContentItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            RedesignTrendingListRowData(
                id = id,
                title = title,
                alias = alias,
                items = items
            )
        }
    }

    /**
     * Returns null when the request fails or the banner has no items. Only the first item's meta
     * and images are used. The tariff shown on its button comes from the account's payment info.
     */
    private suspend fun buildFeaturedReplaceBanner(
        id: String,
        isChild: Boolean
    ): FeaturedReplaceBannerData? {
        val data: FeaturedReplaceBanner? =
            when (val result = networkClient.getFeaturedReplaceBanner(isChild)) {
                is ResultWrapper.Success -> result.value
                else -> null
            }

        return if (data == null || data.items.isNullOrEmpty()) {
            null
        } else {
            val firstItem = data.items.firstOrNull()
            val accountInfo: AccountInfo =
                authManager.accountInfo.first()
            val paymentInfo: PaymentInfo = authManager.paymentInfo.first()
            val tariffs: List<SubscriptionTariffInfoData> = paymentInfo.tariffs
            val meta = firstItem?.meta

            // With no tariffs at all, the button gets no subscription id and no trial duration.
            val tariff: DefaultTariff = run {
                if (tariffs.isEmpty()) {
                    return@run DefaultTariff(
                        subscriptionId = null,
                        subscriptionButtonText = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                }

                // Lowest-weight tariff among those that allow a trial
                val defaultTariff = tariffs
                    .asSequence()
                    .filter { it.allow_trial == true }
                    .minByOrNull { it.weight ?: Int.MAX_VALUE }

                // Example: tariffs A (weight 2, trial allowed, 7 days) and B (weight 1, trial not
                // allowed) give A, because B is filtered out. With no trial tariff, defaultTariff
                // is null and the duration is 0.
                val trialDuration = defaultTariff
                    ?.trial_period_duration?.days
                    ?: 0

                // The duration is shown only when the account can still take a trial and the
                // chosen tariff has a positive trial length. Otherwise only the id and the button
                // text are kept.
                if (accountInfo.trialIsAvailable && trialDuration > 0) {
                    DefaultTariff(
                        subscriptionId = defaultTariff?._id,
                        durationDays = trialDuration,
                        subscriptionButtonText = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                } else {
                    DefaultTariff(
                        subscriptionId = defaultTariff?._id,
                        subscriptionButtonText = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                }
            }

            // Title, description and images may all be null when the first item lacks meta or
            // images.
            FeaturedReplaceBannerData(
                id = id,
                titleFeaturedBanner = meta?.title,
                descriptionFeaturedBanner = meta?.description,
                backgroundImage = firstItem?.images,
                defaultTariff = tariff
            )
        }
    }

    /**
     * A channels row. The type tells regular channels from the free variant that buildChannels
     * picks by row id.
     */
    class ChannelsRowData(
        rowId: String,
        title: String?,
        alias: String?,
        val type: ChannelsItemType?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        rowId,
        ShowcaseHomeRowData.Type.CHANNELSSELECTION,
        alias,
        title
    ) {

        /**
         * Alias of rowId.
         */
        val id get() = rowId

        enum class ChannelsItemType {
            CHANNELS,
            CHANNELS_FREE
        }

    }

    /**
     * Every paged row uses pages of 10 with an initial load of INITIAL_PAGE_SIZE and placeholders
     * on. The factory makes a new paging source on each invalidation. cachedIn keeps the loaded
     * pages while the ViewModel lives, so re-collecting the flow (for example after the view is
     * recreated) does not reload from the start.
     */
    private fun createPageDataByRowInfo(
        alias: String?,
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetMainPagingSource(alias, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Same paging setup as the base selection row, but pages come from the experiment paging
     * source.
     */
    private fun createPageDataByRowInfoExperiment(
        alias: String?,
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetMainPagingSourceExperiment(alias, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Feeds the segmentation row. The source is built per profile, not per row id.
     */
    private fun createPageDataByRecommendation(
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetSegmentationPagingSource(profile) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Keyed by the row id that buildPrimeProducts already used for its first request.
     */
    private fun createPageDataByPrimeProduct(
        rowId: String,
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetPrimeProductPagingSource(rowId) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Keyed by the row id that buildPrimeVideos already used for its first request.
     */
    private fun createPageDataByPrimeVideo(
        rowId: String,
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetPrimeVideoPagingSource(rowId) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * The characters source gets the layout id, which may be null, together with the profile.
     */
    private fun createPageDataByCharacter(
        id: String?, profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = INITIAL_PAGE_SIZE,
            ),
            pagingSourceFactory = { GetCharactersPagingSource(id, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Like the other liveData builders below, the block runs on IO when the LiveData becomes
     * active and emits whatever the called extension emits.
     */
    fun requestContentItem(alias: String?): LiveData<ContentItem> =
        liveData(Dispatchers.IO) { emitRequestContentItem(alias) }

    fun getPlaybackOptions(content: ShowcaseItem?): LiveData<ResultWrapper<PlaybackOptions>> =
        liveData(Dispatchers.IO) { emitPlaybackOptions(content) }

    fun deleteContinueWatching(item: ContinueWatchingItemModel?): LiveData<Boolean> =
        liveData(Dispatchers.IO) { deleteContinueWatchingBlock(item, this) }

    fun getPlaybackOptions(playback: String?): LiveData<ResultWrapper<PlaybackOptions>> =
        liveData(Dispatchers.IO) { emitPlaybackOptionsByString(playback) }

    fun changeInFavourites(item: FavoritesItem) {
        // Fire-and-forget on viewModelScope. Nothing is returned to the caller.
        viewModelScope.launch { changeInFavouritesBlock(item) }
    }

    fun checkInFavorites(item: FavoritesItem?): LiveData<Boolean> =
        liveData(Dispatchers.IO) { checkInFavoritesBlock(item, this) }

    fun getProxyCheckInfo(): LiveData<ProxyCheckInfo> =
        liveData(Dispatchers.IO) { emitProxyCheckInfo() }

    /**
     * The getter wraps the flow in a new LiveData on every access, so observers should read it
     * once and keep the reference.
     */
    val paymentInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()

    fun changeToOtherProfile() {
        viewModelScope.launch { changeToOtherProfileBlock() }
    }

    fun postFeaturedWatched(id: List<String?>) {
        viewModelScope.launch { postFeaturedWatchedBlock(id) }
    }

    fun getNextProfile(): LiveData<ProfileInfo?> =
        liveData(Dispatchers.IO) { getNextProfileBlock(this) }

    /**
     * Like paymentInfo, each read creates a new LiveData.
     */
    val currentProfile: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    fun changeToProfile(profile: ProfileInfo?) {
        viewModelScope.launch { changeToProfileBlock(profile) }
    }

    fun switchForceAdultProfile() {
        viewModelScope.launch { switchForceAdultProfileBlock() }
    }

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> =
        liveData(Dispatchers.IO) { emitLaunchDeeplink(deeplink) }

    /**
     * Base of every home row. rowType is what getShowcaseList and the screen switch on, and rowId
     * is the layout id or the type string plus an index.
     */
    abstract class ShowcaseHomeRowData(
        val rowId: String,
        val rowType: Type,
        val alias: String? = null,
        val title: String? = null,
    ) {
        /**
         * rowType holds the exact type strings that fromString matches against layout entries,
         * case-sensitively, and that are also used as id prefixes.
         */
        enum class Type(val rowType: String) {
            FEATURED("Featured"),
            CW("CW"),
            STORIES("Stories"),
            SEGMENTATION("Recommendation"),
            SELECTION("Selection"),
            SELECTION_EXP("Selection_exp"),
            HEROES("Heroes"),
            COLLECTION("Collections"),
            HASHTAG("Hashtags"),
            CHARACTERS("Characters"),
            TRENDING("Trending"),
            MOVIESCATCHUPS("MoviesCatchups"),
            SERIESCATCHUPS("SeriesCatchups"),
            CHANNELSSELECTION("ChannelsSelection"),
            POSTERS("Posters"),
            /**
             * Not handled by the layout parsing in initShowcaseData. Rows of this type come only
             * from getShowcaseList replacing the featured row.
             */
            FEATURED_REPLACE_BANNER("FeaturedReplace"),
            PRIMEPRODUCTS("PrimeProducts"),
            PRIMEVIDEOS("PrimeVideos"),
            PRIMEBANNER("PrimeBanners"),
            EXPERIMENT_BANNER_FIRST_ROW("ExperimentBannerFirstRow"),
            FAVORITES("Favorites")
        }

        companion object {
            /**
             * Returns null for a null or unknown string, which makes initShowcaseData skip the
             * entry.
             */
            fun fromString(value: String?): Type? {
                return Type.entries.find { it.rowType == value }
            }
        }
    }

    /**
     * Data class, so two instances with the same id, duration and text are equal.
     */
    data class DefaultTariff(
        val subscriptionId: String?,
        private val durationDays: Int? = null,
        private val subscriptionButtonText: String? = null,
    ) {
        val text: String?
            get() = subscriptionButtonText

        /**
         * Example: with durationDays 7 this gives the localized subscription string built with the
         * plural form for 7 days. Without a duration it falls back to the plain button text.
         */
        val formattedDurationDays: String?
            get() = if (durationDays != null) {
                localizationHelper.getStringByResId(
                    R.string.experiments_banner_default_subscription,
                    localizationHelper.getPluralByResId(R.plurals.days, durationDays)
                )
            } else {
                subscriptionButtonText
            }
    }

    /** The tariff the experiment banner offers at a discount: its id and the discount as shown. */
    data class TargetTariff(
        val subscriptionId: String?,
        val formattedPercent: String?
    )

    /** The experiment banner row: a trial button for the default tariff, a discount one for the target. */
    class ExperimentsBannerRowData(
        id: String,
        val defaultTariff: DefaultTariff?,
        val targetTariff: TargetTariff?
    ) : ShowcaseHomeRowData(id, Type.EXPERIMENT_BANNER_FIRST_ROW)

    /**
     * Replaces the featured row for users without a subscription when web payment is on. Its
     * fields are mutable vars.
     */
    class FeaturedReplaceBannerData(
        id: String,
        var titleFeaturedBanner: String?,
        var descriptionFeaturedBanner: String?,
        var backgroundImage: FeaturedReplaceBanner.Images?,
        var defaultTariff: DefaultTariff? = null,
    ) : ShowcaseHomeRowData(id, Type.FEATURED_REPLACE_BANNER)


    /**
     * Holds at most the first 20 hashtags loaded by buildHashtags.
     */
    class HashtagRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.HASHTAG, alias, title)

    class HeroesListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.HEROES, alias, title)

    class ItemsListCWRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ContinueWatchingItemModel>
    ) : ShowcaseHomeRowData(id, Type.CW, alias, title)


    /**
     * Typed COLLECTION, which is the only type buildCollections gives it.
     */
    class ItemsListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.COLLECTION, alias, title)

    /**
     * Row for selections from the base layout. flow delegates to the private items property, so
     * only the read-only flow is visible.
     */
    class PagedListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(id, Type.SELECTION, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
    }

    /**
     * Built only from the experiment layout. Its rowType is SELECTION_EXP even when the layout
     * said SELECTION, so the screen can tell it apart from PagedListRowData.
     */
    class PagedListRowDataExperiment(
        rowId: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(rowId, Type.SELECTION_EXP, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val id: String by this::rowId
    }

    /**
     * Данные для строки Prime Banner
     */
    class PrimeBannerRowData(
        rowId: String,
        alias: String?,
        title: String?,
        val description: String?,
        items: List<PrimeBannerShowcaseItem>?,
        private val items_total: Int?,
        val type: String?,
        private val visible_elements: Int?
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEVIDEOS, alias, title) {
        val id: String by this::rowId
        /**
         * A null item list becomes an empty one.
         */
        val items: List<PrimeBannerShowcaseItem> = items.orEmpty()
        /**
         * A missing value reads as 0, the same default buildPrimeBanners used when it checked the
         * row.
         */
        val visibleElements: Int
            get() = visible_elements ?: 0
        val itemsTotal: Int?
            get() = items_total
    }

    /**
     * Данные для строки Prime Products
     */
    class PrimeProductsRowData(
        rowId: String,
        alias: String?,
        title: String?,
        itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
        val backgroundMobile: String?,
        val backgroundTablet: String?,
        val ratingAge: String?,
        val descriptionBackground: String?,
        private val logoBackground: String?,
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEPRODUCTS, alias, title) {
        val id: String by this::rowId
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val titleText: String? by this::title
        /**
         * A missing total reads as 0.
         */
        val itemsTotalCount: Int = itemsTotal ?: 0
        val titleLogoBackground: String? by this::logoBackground
    }

    /**
     * Данные для строки Prime Videos
     */
    class PrimeVideoRowData(
        rowId: String,
        alias: String?,
        title: String?,
        itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
        val backgroundMobile: String?,
        val backgroundTablet: String?,
        val ratingAge: String?,
        val descriptionBackground: String?,
        private val logoBackground: String?,
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEVIDEOS, alias, title) {
        val id: String by this::rowId
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val titleText: String? by this::title
        /**
         * A missing total reads as 0, as in PrimeProductsRowData.
         */
        val itemsTotalCount: Int = itemsTotal ?: 0
        val titleLogoBackground: String? by this::logoBackground
    }

    /**
     * This class shares Type.TRENDING with TrendingListRowData, so rowType alone cannot tell the
     * two row classes apart.
     */
    class RedesignTrendingListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)

    /**
     * itemsTotal is the count from the probe request in buildSegmentation. The items themselves
     * arrive through flow.
     */
    class SegmentationListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(id, Type.SEGMENTATION, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val itemsTotalCount: Int = itemsTotal ?: 0
    }

    /**
     * Built by buildStories and replaced in place by updateStoriesLine. Its title is always the
     * localized stories title.
     */
    class StoriesRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.STORIES, alias, title)

    class TrendingListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)

    companion object {
        /**
         * Used as initialLoadSize by every Pager here, equal to their pageSize of 10.
         */
        private const val INITIAL_PAGE_SIZE = 10
        private const val CATCHUP_MOVIE_CATEGORY = "movie"
        private const val CATCHUP_SERIES_CATEGORY = "series"
        private const val STORIES_ROW_ALIAS_MAIN = "stories"
        private const val CHANNEL_ROW_NAME_FREE = "5df02587-6301-44ff-b9fc-08c23ce8488f"
        /**
         * Row id removed by getShowcaseList for users with an active subscription.
         */
        private const val SELECTION_ROW_NAME_FREE = "109d06c8-b1d6-4344-9841-8f4510ddf1e4"
    }
}
