/*
 * Holds one article's fields; every property is nullable, so each read needs a null check before
 * use.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class ArticleData(
    val access_type: String?,
    val active: Boolean?,
    val article_content: String?,
    val article_id: Int?,
    val article_tags: String?,
    val article_title: String?,
    val created_at: String?,
    val section_id: Int?,
    val section_id_arr: List<String>?,
    val updated_at: String?
)
