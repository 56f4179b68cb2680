package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toPrimeBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

// Private suspend builders that load the home showcase rows (collections, hashtags, prime
// banners, prime products and prime videos) from the network and assemble them.
class MainHomePagedViewModel : BaseViewModel() {

    /**
     * Shadowed by the local isChild values in the builders, which read the flag from the profile
     * on every call.
     */
    private var isChild: Boolean? = null

    /**
     * Any non-success response, a null body or an empty item list yields null, meaning the row is
     * left out.
     */
    private suspend fun buildCollections(id: String, title: String?): ItemsListRowData? {
        // first() suspends until the profile flow emits once and uses only that snapshot.
        val profile = authManager.currentProfile.first()
        val isChild = profile.isChild
        // The child flag from the profile is passed both to the request and to getItems, so one
        // profile state drives both filtering steps.
        return when (val resp = networkClient.getCollections(isChild)) {
            is ResultWrapper.Success -> resp.value?.getItems(isChild)?.map { it.toShowcaseItem() }
            else -> null
        }?.takeIf { it.isNotEmpty() }?.let { items -> ItemsListRowData(id, title, "collections", items) }
    }

    private suspend fun buildHashtags(id: String, title: String?): HashtagRowData? {
        val profile = authManager.currentProfile.first()
        val profileId = profile.id
        val isChild = profile.isChild
        // Only the first page of up to 20 hashtags is requested, starting at offset 0.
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
                    // A banner row is built only when the server asks for at most two visible
                    // elements, no more than it sent, and it sent at least one; a missing
                    // visible_elements counts as 0. Example: 3 items with visible_elements 2
                    // passes, 1 item with visible_elements 2 returns null.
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

    private suspend fun buildPrimeProducts(id: String, title: String?, alias: String?): ShowcaseHomeRowData? {
        return when (val resp = networkClient.getPrimeProduct(id)) {
            is ResultWrapper.Success ->
                resp.value?.let { data ->
                    val itemsTotal = data.items_total
                    // Each item gets the total count of the row, which can exceed the number of
                    // items in this response.
                    val items = data.items?.map {
                        it.toShowcaseItem(itemsTotal)
                    }
                    val posterBackground = data.primeProductPosterBackground
                    val posterTabletBackground = data.primeProductTabletPosterBackground
                    val ratingAge = data.ratingAge
                    val descriptionBackground = data.descriptionBackground
                    val logo = data.logo
                    // A product row needs both items and a phone poster; without either the whole
                    // builder returns null, so the row is dropped instead of drawn with a blank
                    // poster.
                    if (items.isNullOrEmpty() || posterBackground == null)
                        // This is a non-local return from the builder, so null is the function's
                        // result, not just the value of the let block.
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

    private suspend fun buildPrimeVideos(id: String, title: String?, alias: String?): ShowcaseHomeRowData? {
        return when (val resp = networkClient.getPrimeVideo(id)) {
            is ResultWrapper.Success ->
                resp.value?.let { data ->
                    val itemsTotal = data.items_total
                    // Items here do not feed the row object; they only decide whether the row
                    // exists, since its pages come from createPageDataByPrimeVideo.
                    val items = data.items?.map { it.toShowcaseItem(itemsTotal) }
                    val posterBackground = data.primeProductPosterBackground
                    val posterTabletBackground = data.primeProductTabletPosterBackground
                    val ratingAge = data.ratingAge
                    val titleBackground = data.titleBackground
                    val descriptionBackground = data.descriptionBackground
                    val logo = data.logo
                    // Unlike products, videos keep the row when the poster is null; only an absent
                    // or empty item list drops it.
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

    class ItemsListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        id = id,
        type = Type.COLLECTION,
        alias = alias,
        title = title
    )

    class HashtagRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        id = id,
        type = Type.HASHTAG,
        alias = alias,
        title = title
    )
}
