/*
 * Showcase row built from a promo banner, copying its button text, action, URL, alias and image.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.models.api_models.PromoBanner

class BannerShowcaseRowItem(data: PromoBanner?) : ShowcaseRowItem() {
    val text: String? = data?.getButtonText()
    val actionType: PromoBanner.PromoBannerActionType? = data?.getActionType()
    val action: PromoBanner.PromoBannerAction? = data?.getAction()
    val url: String? = data?.url

    init {
        // Overrides the PRODUCT default set by the base constructor.
        type = RowType.BANNER
        this.alias = data?.alias
        this.background = data?.getImage()
    }
}
