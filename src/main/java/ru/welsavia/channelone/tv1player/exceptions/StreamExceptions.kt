package ru.welsavia.channelone.tv1player.exceptions

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * The streams API's answer can't be used; errorId says how.
 */
class StreamFormatInfoException(val errorId: ErrorId, message: String) : IllegalArgumentException(message)

/**
 * Every stream URL has been tried.
 */
class EmptyUrlsQueueException(message: String) : IllegalArgumentException(message)

class StreamException(message: String) : Exception(message)
