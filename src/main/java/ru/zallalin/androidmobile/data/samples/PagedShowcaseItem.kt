/*
 * Showcase entry for a paged list that passes its fields to ShowcaseItem and keeps only itemsTotal
 * as its own property.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

/**
 * rating_start is passed to the base positionally, right after product_type, while is_preview and
 * availabilityInfo are passed by name; itemsTotal is nullable, so a missing total stays null.
 */
class PagedShowcaseItem(
  uid: String?,
  id: String?,
  alias: String?,
  url: String?,
  type: ShowcaseItem.ShowcaseItemType,
  image: String?,
  image_vertical: String?,
  background: String?,
  logo: String?,
  title: String?,
  quote: String?,
  subtitle: String?,
  description: String?,
  progress: Int?,
  playback_options: String?,
  product_type: ProductType?,
  rating_start: String?,
  badges: List<Badge>?,
  val itemsTotal: Int?,
  is_preview: Boolean?,
  availabilityInfo: List<AvailabilityInfo>?
) : ShowcaseItem(
  uid,
  id,
  alias,
  url,
  type,
  image,
  image_vertical,
  background,
  logo,
  title,
  quote,
  subtitle,
  description,
  progress,
  playback_options,
  product_type,
  rating_start,
  is_preview = is_preview,
  availabilityInfo = availabilityInfo
)
