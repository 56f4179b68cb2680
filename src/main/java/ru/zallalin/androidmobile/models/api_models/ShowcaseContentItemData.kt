/*
 * Models one showcase content entry, whose image paths become full URLs only when read.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

/**
 * The three image paths are private, so reads go through getters that add
 * debugConfigHandler.URL_MAIN; the JSON key subscriptions fills availabilityInfo.
 */
data class ShowcaseContentItemData(
    val id: String?,
    val alias: String?,
    val cls: String?,
    val title: String?,
    private val background: String?,
    private val horizontal: String?,
    private val vertical: String?,
    val badges: List<Badge>?,
    val genres: List<Genre>?,
    val rating_start: String?,
    val rating_age: String?,
    val is_preview: Boolean?,
    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?
) {
    /**
     * A null path stays null instead of becoming URL_MAIN alone; a path such as "/v.jpg" yields
     * URL_MAIN plus "/v.jpg".
     */
    fun getVertical(): String? =
        if (vertical != null) debugConfigHandler.URL_MAIN + vertical else null

    fun getHorizontal(): String? =
        if (horizontal != null) debugConfigHandler.URL_MAIN + horizontal else null

    fun getBackground(): String? =
        if (background != null) debugConfigHandler.URL_MAIN + background else null
}
