/*
 * One selectable menu option; selected is mutable, so every holder of an instance sees its
 * changes.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuItemFiltersItem(
    val alias: String?,
    val title: String?,
    val total: Int,
    var selected: Boolean
) : Parcelable
