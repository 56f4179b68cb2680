package com.vk.log.settings

/**
 * Log buffer settings: the log buffer is divided into several chunks, and ChunkSettings
 * contain information about the size and number of chunks.
 *
 * To avoid lack of memory, the maximum size of the chunk buffer is 20MB.
 *
 * @property countChunk - the number of chunks
 * @property maxChunkSize - the maximum size of a chunk
 *
 * @exception IllegalArgumentException
 */
data class ChunkSettings(
        val countChunk: Int = 4,
        val maxChunkSize: Int = 1024 * 1024 * 4
) {
    init {
        // The whole buffer is countChunk * maxChunkSize. With the defaults that is 4 * 4MB = 16MB,
        // which is under the 20MB cap.
        if (countChunk * maxChunkSize > 1024 * 1024 * 20) throw IllegalArgumentException("Log chunks shouldn't take more than 20971520 bytes.")
    }

    companion object
}
