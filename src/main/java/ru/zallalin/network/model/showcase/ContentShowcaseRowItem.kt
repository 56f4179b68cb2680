package ru.zallalin.network.model.showcase

import com.google.gson.annotations.SerializedName
import ru.zallalin.network.model.ContentItem

/** A showcase row's page of content items (a selection, a characters row), with the row's total. */
data class ContentShowcaseRowItem(
    val items: List<ContentItem>?,
    @SerializedName("items_total") val itemsTotal: Int?,
)
