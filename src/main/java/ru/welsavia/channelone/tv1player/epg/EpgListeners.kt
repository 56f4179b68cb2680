package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.epg.model.Program

/**
 * Tells the player's caller that a new programme is on air.
 */
interface EpgListener {
    fun newProgramStarted(program: ClientProgram)

    object Empty : EpgListener {
        override fun newProgramStarted(program: ClientProgram) {}
    }
}

interface InternalEpgListener {
    fun newProgramStarted(program: Program)

    fun onTvisUrlChanged()
}

interface EpgApiListener {
    fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, url: String, ex: Throwable?)

    fun onEpgApiParseResponseError(url: String, ex: Throwable?)
}
