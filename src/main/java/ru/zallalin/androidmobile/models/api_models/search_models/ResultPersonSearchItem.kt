/*
 * Parcelize generates the Parcelable code for this person search hit, which toPersonSearchItem
 * maps to PersonSearchItemModel.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.zallalin.androidmobile.models.api_models.Packshot

@Parcelize
data class ResultPersonSearchItem(
    val actorRoles: SearchModelActorRoles?,
    val actorRolesShort: String?,
    val alias: String?,
    val image: Packshot?,
    val name: String?
) : Parcelable
