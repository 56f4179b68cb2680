/*
 * Holds one favorites entry in the shape the My screen shows. It is Parcelable so it can travel in
 * a Bundle or Intent, and it is built from a FavoritesItem and turned into a ShowcaseItem by the
 * mappers that follow.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.models.api_models.Badge

@Parcelize
data class MyFavoritesItemModel (
    val id: String?,
    val alias: String?,
    val itemType: FavoritesType,
    val title: String?,
    val subtitle: String?,
    val progress: Int,
    val rating_start: String?,
    val rating_age: String?,
    val packshot: String?,
    val badges: List<Badge>,
    val is_preview: Boolean?
) : Parcelable
