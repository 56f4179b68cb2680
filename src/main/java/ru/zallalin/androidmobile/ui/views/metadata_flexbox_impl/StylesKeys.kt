/*
 * Keys under which callers supply style resource ids to the metadata helpers; any key absent from
 * a map falls back to that helper's default.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IStyles

internal enum class StylesKeys: IStyles {
    STYLE_TEXT_RATING_START_HEIGHT,
    STYLE_TEXT_RATING_START_LOW,
    STYLE_TITLE,
    STYLE_YEAR,
    STYLE_GENRES,
    STYLE_SEASONS,
    STYLE_RATING_AGE,
    STYLE_DURATION,
    STYLE_DIVIDER,
    STYLE_EXTRA_DIVIDER,
    STYLE_DESCRIPTION
}
