/*
 * Groups channels under an id, alias, title, url and description, and is parcelable as one unit;
 * only the channels list is non-null and mutable.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ChannelRowItem(
        val id: String?,
        val alias: String?,
        val title: String?,
        val url: String?,
        val description: String?,
        val channels: MutableList<ChannelItem>,
) : Parcelable
