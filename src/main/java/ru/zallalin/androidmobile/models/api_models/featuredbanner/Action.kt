/*
 * Describes one banner action whose private raw type string is read only through its parsed enum.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

data class Action(
    val alias: String?,
    val child: Boolean?,
    val target_id: String?,
    val text: String?,
    val trailer_id: String?,
    val ts: String?,
    private val type: String?,
    val url: String?
) {
    /**
     * Null for a null or unknown type string.
     */
    val actionType: BannerActionType?
        get() = BannerActionType.fromString(type)
}
