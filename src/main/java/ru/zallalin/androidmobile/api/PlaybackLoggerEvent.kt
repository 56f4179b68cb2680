package ru.zallalin.androidmobile.api

import ru.zallalin.androidmobile.models.api_models.promo.PromoItem

/**
 * A playback progress event of a film, an episode or a promo clip, built through newBuilder().
 */
class PlaybackLoggerEvent : AbstractLoggerEvent() {
    var contentId: String? = null
        private set
    var productId: String? = null
        private set
    var delta: Long? = null
        private set
    var position: Long? = null
        private set
    var promoData: PromoItem? = null
        private set
    var linkedContentId: String? = null
        private set

    inner class Builder {
        fun setContentId(contentId: String?): Builder = apply { this@PlaybackLoggerEvent.contentId = contentId }
        fun setProductId(productId: String?): Builder = apply { this@PlaybackLoggerEvent.productId = productId }
        fun setDelta(delta: Long?): Builder = apply { this@PlaybackLoggerEvent.delta = delta }
        fun setPosition(position: Long?): Builder = apply { this@PlaybackLoggerEvent.position = position }
        fun setPromoData(promoData: PromoItem?): Builder = apply { this@PlaybackLoggerEvent.promoData = promoData }
        fun setLinkedContentId(linkedContentId: String?): Builder =
            apply { this@PlaybackLoggerEvent.linkedContentId = linkedContentId }
        fun build(): PlaybackLoggerEvent = this@PlaybackLoggerEvent
    }

    companion object {
        fun newBuilder(): Builder = PlaybackLoggerEvent().Builder()
    }
}
