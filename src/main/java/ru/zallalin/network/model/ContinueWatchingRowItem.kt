package ru.zallalin.network.model

/**
 * The continue-watching row (/tv/continue_watching): its title, alias and items.
 */
data class ContinueWatchingRowItem(
    val title: String?,
    val alias: String?,
    val items: List<ContinueWatchingItem>?,
)
