package ru.zallalin.network.model.showcase

import ru.zallalin.network.model.Logotype
import ru.zallalin.network.model.Packshot

/**
 * A showcase card of the third showcase version, with its pictures in their sizes.
 */
data class ShowcaseV3Item(
    val url: String?,
    val playback_options: String?,
    val horizontal: Packshot?,
    val background: Packshot?,
    val logotype: Logotype?,
)
