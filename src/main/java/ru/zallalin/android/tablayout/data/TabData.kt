package ru.zallalin.android.tablayout.data

/**
 * @param id Tab identifier
 * @param text Tab title
 * @param icon Tab icon resource
 */
data class TabData(
    val id: String?,
    val text: String?,
    val icon: Int? = null,
    val indicator: Int? = null
)
