/*
 * Updates the AdFox lpdid from the configured id URL using the Retrofit client; does nothing while
 * the fragment has no context.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider

internal suspend fun ValvoroTVPlayerFragment.initializePlayerLpdid() {
    val context = context ?: return
    AdFoxProvider.updateLpdid(
        context,
        playerConfiguration.adfoxGetIdUrl,
        RetrofitSimpleClient.getClient()
    )
}
