/*
 * Nullable content item and progress pair; @Parcelize generates its Parcel code, so both field
 * types must be parcelable.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContentProgressItem

@Parcelize
data class ContentProgressData(
    val content: ContentItem?,
    val progress: ContentProgressItem?
) : Parcelable
