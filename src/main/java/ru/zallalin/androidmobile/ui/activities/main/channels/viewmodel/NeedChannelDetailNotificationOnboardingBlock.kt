/*
 * Emits one Boolean into a LiveData builder scope: true when UtilWithoutContext says the channel
 * detail needs notification onboarding, false otherwise.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

suspend fun LiveDataScope<Boolean>.needChannelDetailNotificationOnboardingBlock(channelDetail: ChannelDetail){

    if(UtilWithoutContext.isNeedChannelDetailNotificationOnboarding(channelDetail)) {
        emit(true)
        return
    }
    emit(false)
}
