/*
 * Maps top-list ranks to numbered trending line drawables.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import ru.zallalin.androidmobile.R

enum class TopListIcons(val drawableResource: Int) {
    FIRST(R.drawable.trending_line_1),
    SECOND(R.drawable.trending_line_2),
    THIRD(R.drawable.trending_line_3),
    FOURTH(R.drawable.trending_line_4),
    FIFTH(R.drawable.trending_line_5),
    SIXTH(R.drawable.trending_line_6),
    SEVENTH(R.drawable.trending_line_7),
    EIGHTH(R.drawable.trending_line_8),
    NINTH(R.drawable.trending_line_9),
    TENTH(R.drawable.trending_line_10);

    companion object {
        /**
         * The number is matched against the zero-based ordinal, so find(0) returns FIRST and
         * find(9) returns TENTH. Null or any value outside 0 to 9 returns null.
         */
        fun find(number: Int?): TopListIcons? {
            for (icon in values()) {
                if (number != null && icon.ordinal == number) {
                    return icon
                }
            }
            return null
        }
    }
}
