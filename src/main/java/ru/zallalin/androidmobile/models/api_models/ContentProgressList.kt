/*
 * Groups progress items under a product id, which only getProductId can read.
 */
package ru.zallalin.androidmobile.models.api_models

data class ContentProgressList (
        private val product_id: String?,
        val items: List<ContentProgressItem>
) {
        fun getProductId(): String? {
                return product_id
        }
}
