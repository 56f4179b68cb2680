/*
 * Groups configuration into flags, targeting and update-version sections, each a plain data class
 * whose fields are all nullable, so any absent section or field reads as null.
 */
package ru.zallalin.androidmobile.models.api_models

data class ConfigItemModel(
  val flags: Flags?,
  val target: Target?,
  val updates: Updates?
) {
  data class Flags(
    val payment_method: String?,
    val delete_account_enabled: Boolean?,
    val stalker_button: Boolean?,
    val coupon_web_activate: Boolean?,
    val subscription_banners: Boolean?,
    val cdp_disabled: Boolean?,
    val auth_tab_phone: Boolean?,
  )

  data class Target(
    val default: Boolean?,
    val versions: List<String>?
  )

  /**
   * Versions are kept as strings; nothing here parses or compares them.
   */
  data class Updates(
    val min_version: String?,
    val translate_version: String?,
    val recommended_version: String?
  )

}
