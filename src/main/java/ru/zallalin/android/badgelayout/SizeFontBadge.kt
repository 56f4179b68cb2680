/*
 * Text size tier that picks a badge's text appearance and vertical padding.
 */
package ru.zallalin.android.badgelayout

enum class SizeFontBadge {
    BIG,
    MEDIUM,
    SMALL
}
