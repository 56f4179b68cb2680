package ru.zallalin.androidmobile.ui.activities.main.home.listeners

import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

/**
 * Adds row-title, purchase and header events to the item callbacks. onFeaturedItemChanged receives
 * a list of ids, not a single id.
 */
interface IShowcaseMainClickListener : IShowcaseItemClickListener {
    /**
     * Вызывается при нажатии на заголовок ряда.
     */
    fun onTitleClick(item: MainHomePagedViewModel.ShowcaseHomeRowData, position: Int)

    /**
     * Вызывается при нажатии на "оплатить сейчас".
     */
    fun onShowPurchaseClick(subscriptionId: String?)

    /**
     * Вызывается при нажатии на логотип в хэдере
     */
    fun onHeaderLogoClick()

    /** Вызывается при смене Featured-элемента */
    fun onFeaturedItemChanged(id: List<String?>)
}
