package ru.zallalin.androidmobile.ui.fragments

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/** A TV description panel that shows the showcase item its screen has in focus. */
interface IContentDescription {
    fun setContentData(item: ShowcaseItem?)
}
