/*
 * Describes one banner action: alias, target id, URL and type, each of which may be null.
 */
package ru.zallalin.androidmobile.models.api_models.banner_main

data class ActionBannerMain(
    val alias: String?,
    val target_id: String?,
    val url: String?,
    val type: String?)
