/*
 * Maps outline colour names to gradient drawables.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import ru.zallalin.androidmobile.R

enum class StoriesOutlineColor(val colorName: String, val drawableResource: Int) {
    RED("red", R.drawable.main_home_stories_gradient_red),
    BLUE("blue", R.drawable.main_home_stories_gradient_blue),
    YELLOW("yellow", R.drawable.main_home_stories_gradient_yellow_new),
    GREEN("green", R.drawable.main_home_stories_gradient_green),
    PURPLE("purple", R.drawable.main_home_stories_gradient_purple),
    GREY("grey", R.drawable.main_home_stories_gradient_grey);

    companion object {
        /**
         * The input is lowercased before the comparison, so "Blue" finds BLUE. Null or an unknown
         * name returns null.
         */
        fun find(color: String?): StoriesOutlineColor? {
            for (colorEntry in values()) {
                if (colorEntry.colorName == color?.lowercase()) {
                    return colorEntry
                }
            }
            return null
        }
    }
}
