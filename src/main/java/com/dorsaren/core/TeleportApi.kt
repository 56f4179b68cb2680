package com.dorsaren.core

/**
 * Loads manifests and segments for a player, through the script's P2P network where it can.
 */
interface TeleportApi {

    /**
     * Blocks until the response starts; throws [TeleportRequestException] when it can't be had.
     */
    fun execute(request: TeleportRequest): TeleportResponse

    fun setPeeringMode(mode: PeeringMode)

    fun requestPeeringMode(onPeeringMode: (PeeringMode) -> Unit)

    /**
     * Tells the script that the player is buffering.
     */
    fun buffering()

    fun release()
}
