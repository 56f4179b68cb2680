package ru.zallalin.androidmobile.ui.data

/**
 * One row of a titled text list (ContentDetailListTitleTextFragment): a title over its text.
 */
data class TitleTextData(
    val title: String?,
    val text: String?
)
