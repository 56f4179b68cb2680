/*
 * Fetches playback options for a queued item and emits one outcome into the LiveData builder: a
 * purchase prompt, a playable content item, or an error carrying the server code.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.PlaybackResultWrapper
import ru.zallalin.androidmobile.network.ResultWrapper

suspend fun LiveDataScope<PlaybackResultWrapper<PlayerContentItem?>>.getPlaybackOptions(playerItem: PlayerPlayNextItem?) {
    when (val result = networkClient.getPlaybackOptions(playerItem?.playback_options)) {
        is ResultWrapper.Success -> {
            val upgradeOptions = result.value.upgradeOptions
            // Non-null upgrade options win over the playback data, so the observer is asked to buy
            // access instead of getting content.
            if (upgradeOptions != null) {
                emit(PlaybackResultWrapper.NeedPurchase(upgradeOptions))
            } else {
                // With a null item the request still runs, but the emitted success carries null
                // content.
                emit(PlaybackResultWrapper.Success(playerItem?.toPlayerContentItem(result.value)))
            }
        }
        is ResultWrapper.GenericError -> emit(
            PlaybackResultWrapper.GenericError(result.code, result.error)
        )
        // The block ends without emitting, so LiveData observers keep whatever value they last
        // received.
        ResultWrapper.NetworkError -> {
            /* nothing is emitted for network errors */
        }
    }
}
