/*
 * Carries a content search hit as plain fields with no logic of its own; only availabilityInfo
 * carries a Gson SerializedName, so Gson fills it from the subscriptions key.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.items

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.Packshot
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

class ContentSearchItemModel(
    id: String,
    title: String,
    val _cls: String?,
    val alias: String?,
    val vertical: Packshot?,
    val badges: List<Badge>?,
    val uid: String?,
    val ratingStart: String?,
    val isPreview: Boolean?,
    @SerializedName("subscriptions") val availabilityInfo: List<AvailabilityInfo>?,
) : AbstractSearchItemModel(id, title)
