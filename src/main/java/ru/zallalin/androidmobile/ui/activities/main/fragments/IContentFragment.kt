package ru.zallalin.androidmobile.ui.activities.main.fragments

import ru.zallalin.androidmobile.data.EnumServerResponse

/**
 * A TV main tab's content: its host gives it the focus or takes it back, has it refresh what it
 * shows, and hands it a server error (true when the tab handled it).
 */
interface IContentFragment {
    fun needFocus()
    fun loseFocus()
    fun refreshVisibleContent()
    fun handleError(error: EnumServerResponse): Boolean
}
