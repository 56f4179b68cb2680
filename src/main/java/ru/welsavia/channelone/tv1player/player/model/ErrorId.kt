package ru.welsavia.channelone.tv1player.player.model

/**
 * Error codes the player reports to its error handler and its trackers: API0 is the remote config,
 * API1 the streams API, API2 the secondary APIs and LS the live stream itself.
 */
enum class ErrorId(val errorId: String) {
    API0IU("API0IU"),
    API0DE("API0DE"),
    API0NW("API0NW"),
    API1EM("API1EM"),
    API1NW("API1NW"),
    API1UN("API1UN"),
    API2RE("API2RE"),
    API2PE("API2PE"),
    LS("LS"),
}
