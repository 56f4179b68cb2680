/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast 2.19.1),
 * which no registry serves: the converter interface between player media items and Cast queue
 * items. Only the app's player (ui/activities/player/utils) uses it.
 */
package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaQueueItem

interface MediaItemConverter {
    fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem

    fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem
}
