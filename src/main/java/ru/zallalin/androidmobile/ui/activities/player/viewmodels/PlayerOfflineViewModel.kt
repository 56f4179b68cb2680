/*
 * Handles the offline player's resume position and deeplinks. Progress for downloaded content is
 * read and saved through profileHelper, and deeplinks are run through deeplinkManager. Reads and
 * deeplink launches run on the IO dispatcher inside liveData builders, so callers get results only
 * by observing the returned LiveData. Saves run on the caller's thread.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.profileHelper

class PlayerOfflineViewModel : ViewModel() {

    /**
     * Gives the resume position. For example, position 50000 of duration 100000 is 50%, so 50000
     * is emitted. At 96%, or with no stored duration, it emits 0 and playback starts over.
     */
    fun getProgress(uid: String?): LiveData<Long> = liveData(Dispatchers.IO) {
        val progress = profileHelper.getDownloadedContentProgressByUid(uid)
        if (progress != null) {
            val position = progress.position ?: 0L
            val duration = progress.duration ?: 0L
            // Integer division truncates, so 94.9% counts as 94.
            val percents = if (duration > 0) {
                (position * 100 / duration).toInt()
            } else {
                0
            }

            // Считаем, что асет не просмотрен до конца, если прогресс меньше 95%.
            val res = if (duration > 0 && percents < 95) {
                position
            } else {
                0L
            }
            emit(res)
        } else {
            emit(0L)
        }
    }

    /**
     * A null item id skips the save without any signal.
     */
    fun updateProgress(position: Long, duration: Long, playerItemId: String?) {
        playerItemId?.let {
            profileHelper.saveDownloadedContentProgress(it, position, duration)
        }
    }

    /**
     * Emits the manager's result once.
     */
    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> = liveData(Dispatchers.IO) {
        emit(deeplinkManager.launchDeeplink(deeplink))
    }
}
