package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadgesWithPremium
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.toFeatureProductItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel
    : BaseViewModel()
{
    private var isChild: Boolean? = null

    companion object

    class FeaturedRowData(
        id: String,
        val items:List<FeaturedRowItem<*>>
    ):ShowcaseHomeRowData(
        id = id,
        type = Type.FEATURED
    ) {
        class FeaturedRowItem<T:Any>(
            val item:T
        )
    }

    class ItemsListCWRowData(
        id: String,
        title:String?,
        alias:String?,
        val items:List<ContinueWatchingItemModel>
    ):ShowcaseHomeRowData(
        id = id,
        type = Type.CW,
        alias = alias,
        title = title
    )


    private suspend fun buildFeatured(
        selectionId:String,
        isMainBuilderExperiment:Boolean
    ): FeaturedRowData {
        val id = selectionId
        val profileInfo = authManager.currentProfile.first()
        val isChild = profileInfo.isChild
        val userId = profileInfo.id

        //Получаем список избранного рекомендованного
        val rawFeatured = if (!isMainBuilderExperiment)
            networkClient.getFeaturedRecommendations(
                startId = id,
                profileId = userId,
                isChild = isChild
            )
        else
            networkClient.getFeaturedRecommendationsExperiment(
                startId = id,
                profileId = userId,
                isChild = isChild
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

        val favMgr = profileHelper.favoritesManager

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
                // The badges are recomputed from the built item itself, so they reflect the
                // premium and lite flags passed in above.
                copy(
                    badges = getUnderLogoBadgesWithPremium(this)
                )
            }
            FeaturedRowData.FeaturedRowItem<FeatureProductItem>(
                item = _it
            )
        }.toMutableList()

        val accountInfo = authManager.accountInfo.first()
        val isVirtualAccount = accountInfo.virtual

        //добавляем наши баннеры в список
        featuredBannerRow.forEach { banner ->
            run {

                // A banner without a position goes to the end of the list as it stands at this
                // point, after any banners already inserted.
                val position = banner.position ?: result.size

                // A banner position past the end is clamped to the current size, so it is appended
                // instead of throwing on add. Example: with 3 items and position 7, the banner
                // lands at index 3.
                val finalPosition = if (position > result.size) {
                    result.size
                } else {
                    position
                }


                // Banners without a background are dropped entirely.
                if (banner.background != null) {

                    val bannerClickType =
                        BannerClickType.fromString(
                            banner.type,
                            banner.actions?.firstOrNull()?.actionType?.type
                        )

                    // Баннер профиля не показывается виртуальному аккаунту
                    val needHideProfileBanner = isVirtualAccount
                            && bannerClickType == BannerClickType.PROFILE

                    // A profile banner is skipped only for a virtual account; every other banner
                    // type is always shown.
                    if (!needHideProfileBanner) {
                        // Banners are inserted in list order into a list that grows, so each later
                        // position counts the banners added before it.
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


    // Keeps the order of the continue-watching entries; an empty list gives a row with no items.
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

}
