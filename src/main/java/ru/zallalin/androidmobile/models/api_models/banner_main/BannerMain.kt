/*
 * Describes one main-screen banner with its actions, images and meta. Every field is nullable, and
 * type can be reassigned.
 */
package ru.zallalin.androidmobile.models.api_models.banner_main

data class BannerMain(
    val id: String?,
    val name: String?,
    val position: Int?,
    var type: String?,
    val actions: List<ActionBannerMain>?,
    val images: ImagesBannerMain?,
    val meta: MetaBannerMain?
)
