/*
 * Pairs a list of play-next items with a total item count.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.data.player.PlayNextItem

data class PlayNextResponse(
  val items: List<PlayNextItem>,
  val items_total: Int
)
