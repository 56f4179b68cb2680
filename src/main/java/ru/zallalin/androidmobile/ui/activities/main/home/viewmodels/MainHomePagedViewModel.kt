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
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {

    var isChild: Boolean? = null

    @Volatile
    private var isIniting = false

    private val mainShowcaseRows = MutableStateFlow<List<ShowcaseHomeRowData>>(emptyList())
    private val cwFlow: Flow<List<ContinueWatchingEntity>> = profileHelper.continueWatchingManager.continueWatchingList
    private val favoritesFlow: Flow<List<FavoritesItem>> = profileHelper.favoritesManager.favoriteContent

    /**
     * Each emission from rows, favorites, continue-watching or payment info rebuilds the list from
     * a fresh copy of mainShowcaseRows, so the stored rows are never mutated here.
     */
    fun getShowcaseList(): Flow<List<ShowcaseHomeRowData>> =
        combine(mainShowcaseRows, favoritesFlow, cwFlow, authManager.paymentInfo) { rows, favorites, cwList, paymentInfo ->
            val showRows = rows.toMutableList()

            val isFreeUser = !paymentInfo.hasActiveSubscription()
            val webPayment = configHandler.webPaymentEnabled()
            // With web payment enabled, users without a subscription see a banner instead of the featured row
            val shouldHideFeatured = webPayment && isFreeUser

            // Only the first FEATURED row is updated; any later row of that type passes through
            // unchanged.
            val fIdx = showRows.indexOfFirst { it.rowType == Type.FEATURED }
            if (fIdx != -1) {
                if (!shouldHideFeatured) {
                    val featured = showRows[fIdx]
                    // Favorites without an id are dropped; a hash set keeps the per-item lookup
                    // below constant time.
                    val favoritesIds = favorites.mapNotNull { it.id }.toHashSet()

                    updateFeaturedRow(
                        featuredRow = featured,
                        favIds = favoritesIds,
                        hasPremiumSubscription = paymentInfo.hasActivePremiumSubscription(),
                        hasLiteSubscription = paymentInfo.hasActiveLiteOnlySubscription(),
                        featuredRowIndex = fIdx
                    )?.let { showRows[fIdx] = it }
                } else {
                    // isChild == true treats a still-unset null as not a child.
                    buildFeaturedReplaceBanner(showRows[fIdx].rowId, isChild == true)?.let { showRows[fIdx] = it }
                }
            }

            val faIdx = showRows.indexOfFirst { it.rowType == Type.FAVORITES }
            if (faIdx != -1) {
                // An empty favorites list removes the row entirely rather than showing it empty.
                if (favorites.isEmpty()) {
                    showRows.removeAt(faIdx)
                } else {
                    val title = showRows[faIdx].title ?: localizationHelper.getStringByResId(ru.zallalin.androidmobile.R.string.main_my_title_will_watch)
                    // The id uses the SERIESCATCHUPS prefix, not FAVORITES, plus the index the row
                    // holds at this point; with favorites at index 2 it is
                    // Type.SERIESCATCHUPS.rowType + 2.
                    val id = Type.SERIESCATCHUPS.rowType + faIdx
                    showRows[faIdx] = buildFavorite(
                        id,
                        favorites,
                        title,
                        showRows[faIdx].alias
                    )
                }
            }

            // Looked up after the favorites row may have been removed, so cwIdx and the id built
            // from it count positions in the list as it stands now.
            val cwIdx = showRows.indexOfFirst { it.rowType == Type.CW }
            if (cwIdx != -1) {
                // An empty continue-watching list likewise removes its row.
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

            // Checked on the combined payment info, so rows keyed by SELECTION_ROW_NAME_FREE drop
            // out of the list as soon as a subscription becomes active and come back when it
            // lapses.
            if (paymentInfo.hasActiveSubscription()) {
                showRows.removeAll { it.rowId == SELECTION_ROW_NAME_FREE }
            }

            showRows
        }.distinctUntilChanged()

    class FeaturedRowData(
        id: String,
        items: List<FeaturedRowItem<*>>
    ) : ShowcaseHomeRowData(
        rowId = id,
        rowType = Type.FEATURED
    ) {
        val items: List<FeaturedRowItem<*>> = items

        class FeaturedRowItem<T : Any>(val item: T)
    }

    private suspend fun updateFeaturedRow(
        featuredRow: ShowcaseHomeRowData,
        favIds: Set<String>,
        hasPremiumSubscription: Boolean,
        hasLiteSubscription: Boolean,
        featuredRowIndex: Int,
    ): FeaturedRowData? {
        // Returns null for a row that is FEATURED by type but not a FeaturedRowData, and the
        // caller then keeps the original row.
        if (featuredRow !is FeaturedRowData) return null

        val updatedItems: MutableList<FeaturedRowData.FeaturedRowItem<*>> =
            featuredRow.items.map { rowItem ->
                val item = rowItem.item
                if (item is FeatureProductItem) {
                    val isFavorite = favIds.contains(item.uid)
                    var updatedItem = item.copy(
                        isFavorite = isFavorite,
                        hasPremiumSubscription = hasPremiumSubscription,
                        hasLiteSubscription = hasLiteSubscription
                    )
                    val newBadges = updatedItem.getUnderLogoBadgesWithPremium()
                    // Badges depend on the subscription flags just copied in, so they are
                    // recomputed; the second copy is only made when the list actually differs.
                    if (updatedItem.under_logo_bages != newBadges) {
                        updatedItem = updatedItem.copy(under_logo_bages = newBadges)
                    }
                    FeaturedRowData.FeaturedRowItem(updatedItem)
                } else {
                    // Items that are not FeatureProductItem are passed through as they are,
                    // keeping their order in the row.
                    rowItem
                }
            }.toMutableList()

        return buildUpdateFeatured(Type.FEATURED.rowType + featuredRowIndex, updatedItems)
    }

    class ItemsListFavoriteData(
        id: String,
        title: String?,
        alias: String?,
        items: List<ShowcaseItem>,
    ) : ShowcaseHomeRowData(rowId = id, rowType = Type.FAVORITES, alias = alias, title = title) {
        val items: List<ShowcaseItem> = items
    }

    companion object {
        private const val INITIAL_PAGE_SIZE = 10
        private const val CATCHUP_MOVIE_CATEGORY = "movie"
        private const val CATCHUP_SERIES_CATEGORY = "series"
        private const val STORIES_ROW_ALIAS_MAIN = "stories"
        private const val CHANNEL_ROW_NAME_FREE = "5df02587-6301-44ff-b9fc-08c23ce8488f"
        private const val SELECTION_ROW_NAME_FREE = "109d06c8-b1d6-4344-9841-8f4510ddf1e4"
    }
}
