/*
 * Holds three nullable color strings, and each getter returns its field unchanged, so a missing
 * color reads as null.
 */
package ru.zallalin.androidmobile.models.api_models

data class CollectionSpecialColor(
  private val back_color_2: String?,
  private val font_color: String?,
  private val head_color_1: String?
) {
  fun getBackColor(): String? = back_color_2
  fun getFontColor(): String? = font_color
  fun getHeadColor(): String? = head_color_1
}
