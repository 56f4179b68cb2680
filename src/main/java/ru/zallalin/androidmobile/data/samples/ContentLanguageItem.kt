/*
 * Pairs a localization language with mutable flags marking it as the default and as selected.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.localization.LocalizationHelper

class ContentLanguageItem(
  val language: LocalizationHelper.LocalizationLanguage,
  var default: Boolean = false,
  var selected: Boolean = false
)
