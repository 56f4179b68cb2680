package ru.zallalin.androidmobile.ui.data

/** One row of a titled text list: a title and its text. */
data class TitleTextData(val title: String?, val text: String?)
