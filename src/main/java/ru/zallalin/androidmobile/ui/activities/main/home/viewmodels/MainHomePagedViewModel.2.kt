package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.models.MainRowsData
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {
    companion object
    var isChild: Boolean? = null
    private val mainShowcaseRows = MutableStateFlow(emptyList<ShowcaseHomeRowData>())
    @Volatile
    private var isIniting: Boolean = false

    class FeaturedRowData(
        id: String,
        val items: List<FeaturedRowItem<*>>
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.FEATURED) {
        class FeaturedRowItem<T : Any>(val item: T)
    }

    class HeroesListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.HEROES, alias, title)

    class CharactersListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.CHARACTERS, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>>
            get() = items
    }

    class BannerRowData(
        id: String,
        val item: BannerMain
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.POSTERS, null)

    class HashtagRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.HASHTAG, alias, title)

    class ChannelsMovieMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ): ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.MOVIESCATCHUPS, alias, title)

    class ChannelsSeriesMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ): ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.SERIESCATCHUPS, alias, title)

    /** Записываем все ряды на главной в mainShowcaseRows */
    fun initShowcaseData() {
        /**
         * Each distinct profile rebuilds the whole row list; consecutive equal profiles are
         * skipped by distinctUntilChanged, so re-emitting the same profile does not trigger
         * network calls.
         */
        authManager.currentProfile
            .distinctUntilChanged()
            .onEach { profile ->
                isChild = profile.isChild
                var isExperiments = if (isChild == true) experimentsHandler.isMobileMainBuilderKids else experimentsHandler.isMobileMainBuilderAdult
                isIniting = true
                // The experiment endpoint is queried only when the experiment flag for this
                // profile kind is on; otherwise showcaseRows stays null and the base rows are
                // loaded.
                val showcaseRows: ResultWrapper<MainRowsData>? = if (isExperiments) {
                    networkClient.getMainRowExperiment(profile.id, isChild)
                } else null
                // experiment rows are used only when they contain at least one item
                val mainRows = if (showcaseRows is ResultWrapper.Success && showcaseRows.value.items_total > 0) {
                    // isExperiments is reassigned to reflect which source was actually used, so
                    // FEATURED and SELECTION rows below match the loaded rows rather than the
                    // flag. A successful experiment response with items_total of 0 falls back to
                    // base rows and sets it to false.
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
                // Banners are fetched once per rebuild and matched to POSTERS rows by id; a
                // POSTERS row with no matching banner is dropped.
                val banners = buildBannerMain()
                val newShowcaseRows = mutableListOf<ShowcaseHomeRowData>()
                if (mainRows is ResultWrapper.Success) {
                    // Generated ids use the row type plus the position in the response, e.g. the
                    // third row of a type "x" gets "x2", so they stay unique within one list even
                    // when the response gives no id. Rows that carry their own id use it instead.
                    mainRows.value.items.forEachIndexed { index: Int, data ->
                        when(ShowcaseHomeRowData.fromString(data.type)) {
                            // Builders returning null are skipped, so the emitted list may be
                            // shorter than the response and the index-based ids can have gaps.
                            ShowcaseHomeRowData.Type.FEATURED -> buildFeatured(data.id ?: "${ShowcaseHomeRowData.Type.FEATURED.rowType}$index", isExperiments)?.let { newShowcaseRows.add(it) }
                            // CW and FAVORITES rows are always added, starting with an empty item
                            // list.
                            ShowcaseHomeRowData.Type.CW -> newShowcaseRows.add(buildCW(""+ShowcaseHomeRowData.Type.CW.rowType+index, emptyList(), data.title, data.alias))
                            ShowcaseHomeRowData.Type.SEGMENTATION -> buildSegmentation("${ShowcaseHomeRowData.Type.SEGMENTATION.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            ShowcaseHomeRowData.Type.HASHTAG -> buildHashtags("${ShowcaseHomeRowData.Type.HASHTAG.rowType}$index", data.title)?.let { newShowcaseRows.add(it) }
                            // Both selection types share one branch; the paged source is chosen by
                            // the resolved isExperiments, and the fallback id always uses the
                            // SELECTION row type.
                            ShowcaseHomeRowData.Type.SELECTION, ShowcaseHomeRowData.Type.SELECTION_EXP -> {
                                if (isExperiments) {
                                    newShowcaseRows.add(PagedListRowDataExperiment(data.id ?: "${ShowcaseHomeRowData.Type.SELECTION.rowType}$index", data.title, data.alias, createPageDataByRowInfoExperiment(data.id, profile)))
                                } else {
                                    newShowcaseRows.add(PagedListRowData(data.id ?: "${ShowcaseHomeRowData.Type.SELECTION.rowType}$index", data.title, data.alias, createPageDataByRowInfo(data.id, profile)))
                                }
                            }
                            ShowcaseHomeRowData.Type.POSTERS -> banners.find { it.id == data.id }?.let { newShowcaseRows.add(BannerRowData("${ShowcaseHomeRowData.Type.POSTERS.rowType}$index", it)) }
                            ShowcaseHomeRowData.Type.TRENDING -> {
                                if (experimentsHandler.isAddRedesignTrendingLine) {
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
                            // A channels row without an id in the response is never shown; there
                            // is no generated fallback id.
                            ShowcaseHomeRowData.Type.CHANNELSSELECTION -> data.id?.let { id -> buildChannels(id)?.let { newShowcaseRows.add(it) } }
                            ShowcaseHomeRowData.Type.CHARACTERS -> newShowcaseRows.add(CharactersListRowData("${ShowcaseHomeRowData.Type.CHARACTERS.rowType}$index", data.title, data.alias, createPageDataByCharacter(data.id, profile)))
                            else -> Unit
                        }
                    }
                }
                // The whole list is replaced at once, so collectors never see a partially built
                // home screen. If the base request failed, an empty list is emitted.
                mainShowcaseRows.emit(newShowcaseRows)
                // isIniting is true only while a rebuild is running; an exception thrown earlier
                // in this block leaves it true and ends the collection.
                isIniting = false
            }.launchIn(CoroutineScope(Dispatchers.IO))
    }
}
