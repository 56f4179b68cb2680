package ru.zallalin.androidmobile.ui.activities.catchup.interfaces

import ru.zallalin.network.model.catchups.CatchupStream

/**
 * The TV catch-up card's host: a stream of the catch-up was chosen to be watched.
 */
interface ICatchupCardListener {
    fun watchContent(item: CatchupStream)
}
