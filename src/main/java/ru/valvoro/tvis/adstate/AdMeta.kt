package ru.valvoro.tvis.adstate

/**
 * What is known about a prepared TVIS ad.
 */
interface AdMeta {
    val isNoBanner: Boolean
}

/**
 * The answer held no ad to show.
 */
object NoBannerMeta : AdMeta {
    override val isNoBanner: Boolean = true
}

/**
 * A non-linear ad with a resource to show; an exclusive one is the only ad on screen.
 */
data class VastAdMeta(val isExclusive: Boolean) : AdMeta {
    override val isNoBanner: Boolean = false
}
