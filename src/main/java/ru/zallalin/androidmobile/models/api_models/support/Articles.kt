/*
 * Same shape as Article, except that data holds a nullable list of ArticleData.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Articles(
    val code: String?,
    val data: List<ArticleData>?,
    val message: String?,
    val success: Boolean?
)
