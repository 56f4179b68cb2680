/*
 * Badge kind; addBadgesViews chooses one view builder for each value.
 */
package ru.zallalin.android.badgelayout

enum class TypeBadge {
    IMAGE_FREE_SIZE,
    IMAGE_FIXED_HEIGHT,
    TEXT_SINGLE,
    TEXT_DOUBLE,
    IMAGE
}
