/*
 * Describes a content row with a title, links, items and a packshot. isHero is true only when the
 * display mode equals 1.
 */
package ru.zallalin.androidmobile.models.api_models

data class ContentRowItem(
        private val product_display_mode: Int?,
        val horizontal: Packshot?,
        val items: List<ContentItem>?,
        val items_total: Int?,
        val title: String?,
        val alias: String?,
        val url: String?
){
        fun isHero(): Boolean {
                return (product_display_mode != null && product_display_mode == 1)
        }
}
