/*
 * Bundles a PlayerContentItem with PromoData, which may be null, and a profileHistoryPlayback
 * Long.
 */
package ru.zallalin.androidmobile.models

import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoData

data class PlayBackWithPromo(
        val item: PlayerContentItem,
        val promo: PromoData?,
        val profileHistoryPlayback: Long
)
