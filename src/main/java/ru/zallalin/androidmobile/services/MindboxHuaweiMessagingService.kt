/*
 * Huawei Mobile Services counterpart of the Firebase service. Tokens go to subscribeNotifyManager,
 * and each message goes to Mindbox with the same channel resources, default activity and link map.
 * The boolean returned by handleRemoteMessage is ignored here, so a message Mindbox does not
 * handle produces no notification.
 */
package ru.zallalin.androidmobile.services

import cloud.mindbox.mobile_sdk.Mindbox

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash

class MindboxHuaweiMessagingService : HmsMessageService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        subscribeNotifyManager.setPushToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val intentMap = mapOf(
            "https://media-app.example/" to ActivitySplash::class.java,
        )
        Mindbox.handleRemoteMessage(
            applicationContext,
            message,
            appContext.getString(R.string.notification_id),
            appContext.getString(R.string.notification_name),
            R.drawable.notification_icon,
            ActivitySplash::class.java,
            appContext.getString(R.string.notification_description),
            intentMap
        )
    }
}
