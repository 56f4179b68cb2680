/*
 * Groups a titled list of hero items with its alias and url.
 */
package ru.zallalin.androidmobile.models.api_models

data class HeroesResult(
	val title: String?,
	val alias: String?,
	val url: String?,
	val items: List<HeroItem>?
)
