/*
 * Pairs one nullable ArticleData with a code, message and success flag.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Article(
    val code: String?,
    val data: ArticleData?,
    val message: String?,
    val success: Boolean?
)
