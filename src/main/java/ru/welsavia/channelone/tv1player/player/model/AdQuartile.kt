package ru.welsavia.channelone.tv1player.player.model

/**
 * Ad Quartile
 */
enum class AdQuartile {

    FIRST,
    SECOND,
    THIRD;

    companion object {
        /**
         * Get quartile by number
         *
         * @param number Quartile number
         * @return Quartile
         */
        fun getQuartileByNumber(number: Int): AdQuartile {
            // Any number other than 1 or 2, including 0, negatives and values above 3, maps to
            // THIRD.
            return when(number) {
                1 ->    FIRST
                2 ->    SECOND
                else ->    THIRD
            }
        }
    }

}
