package ru.zallalin.androidmobile.ui.activities.main.home.listeners

import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

/**
 * Callbacks for user actions on showcase items. Most receive the item acted on.
 * onFeaturedShowPurchaseClick carries no item or identifier. onFeaturedUpdateFavorite gets a
 * FavoritesItem plus a flag instead of a ShowcaseItem. onBottomSheetOpenClick also gets the card's
 * position within the row.
 */
interface IShowcaseItemClickListener {
    /**
     * Вызывается при нажатии на элемент витрины.
     */
    fun onShowcaseItemClick(item: ShowcaseItem?)

    /**
     * Вызывается при нажатии на трейлер Featured-элемента.
     */
    fun onFeaturedTrailerClick(item: ShowcaseItem?)

    /**
     * Вызывается при нажатии кнопки просмотра контента Featured-элемента
     */
    fun onFeaturedWatchContentClick(item: ShowcaseItem?)

    /**
     * Вызывается при изменении состояния избранного
     */
    fun onFeaturedUpdateFavorite(item: FavoritesItem, isFavourite: Boolean)

    /**
     * Вызывается при нажатии на баннер на главной странице
     */
    fun onMainBannerItemClick(item: MainBannerShowcaseItem?)

    /**
     * Вызывается при нажатии на промо-баннер
     */
    fun onFeaturedBannerItemClick(item: PromoBannerShowcaseItem?)

    /**
     * Вызывается при нажатии кнопки приобретения контента
     */
    fun onFeaturedShowPurchaseClick()


    /**
     * Вызывается при нажатии на кнопку, относящуюся к карточке "продолжить просмотр"
     * @param item - модель элемента "продолжить просмотр"
     * @param index - позиция элемента в "продолжить просмотр"
     */
    fun onBottomSheetOpenClick(
        item: ContinueWatchingItemModel?,
        index: Int
    )
}
