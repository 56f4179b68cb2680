package ru.valvoro.interfaces.adstate

/**
 * What is known about a prepared ad.
 */
interface AdMeta

/**
 * The answer held no ad to show.
 */
object NoBannerMeta : AdMeta

/**
 * A VAST ad; an exclusive one is the only ad of its block.
 */
data class VastAdMeta(val isExclusive: Boolean) : AdMeta
