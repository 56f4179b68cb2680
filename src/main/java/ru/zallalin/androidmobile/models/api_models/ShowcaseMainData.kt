/*
 * Plain showcase header data; isHero is true only when product_display_mode equals 1, and never
 * when it is null.
 */
package ru.zallalin.androidmobile.models.api_models

data class ShowcaseMainData(
    val id: String?,
    val alias: String?,
    val title: String?,
    private val product_display_mode: Int?
) {
    val isHero: Boolean get() = product_display_mode != null && product_display_mode == 1
}
