/*
 * Parses a priority string into one of two singleton values.
 */
package ru.welsavia.channelone.tv1player.ad

internal sealed class AdsPriority {

    companion object {

        fun getAdsPriority(value: String): AdsPriority {
            // Case is ignored and unknown text falls back to EPG, so "Main" gives MAIN and "xyz"
            // gives EPG.
            return when (value.lowercase()) {
                "main" -> MAIN
                "epg" -> EPG
                else -> EPG
            }
        }

    }

    object MAIN : AdsPriority()
    object EPG : AdsPriority()

}
