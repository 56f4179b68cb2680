/*
 * Stand-in for the Mindbox SDK (cloud.mindbox:mobile-sdk), which no registry here serves: only the
 * members the app calls, with no Mindbox server behind them. The device gets a UUID of its own
 * (kept in the SDK's preferences) that subscribers receive; no in-app message is ever shown, and
 * no push is a Mindbox push, so the app shows its pushes itself.
 */
package cloud.mindbox.mobile_sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import cloud.mindbox.mobile_sdk.inapp.presentation.InAppCallback
import cloud.mindbox.mobile_sdk.logger.Level
import cloud.mindbox.mobile_sdk.pushes.MindboxPushServiceProvider
import cloud.mindbox.mobile_sdk.pushes.handler.image.MindboxImageFailureHandler
import java.util.UUID

object Mindbox {

    private var deviceUuid: String? = null
    private val uuidSubscribers = ArrayList<(String) -> Unit>()

    fun initPushServices(context: Context, pushServices: List<MindboxPushServiceProvider>) {
    }

    fun init(application: Application, configuration: MindboxConfiguration, pushServices: List<MindboxPushServiceProvider>) {
        val prefs = application.getSharedPreferences("mindbox_standin", Context.MODE_PRIVATE)
        val uuid = prefs.getString("device_uuid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_uuid", it).apply() }
        deviceUuid = uuid
        uuidSubscribers.forEach { it(uuid) }
        uuidSubscribers.clear()
    }

    fun setLogLevel(level: Level) {
    }

    /** Gives the device UUID to the subscriber once the SDK has it. */
    fun subscribeDeviceUuid(subscription: (String) -> Unit): String {
        deviceUuid?.let(subscription) ?: uuidSubscribers.add(subscription)
        return UUID.randomUUID().toString()
    }

    fun registerInAppCallback(callback: InAppCallback) {
    }

    fun setMessageHandling(imageFailureHandler: MindboxImageFailureHandler) {
    }

    fun updateNotificationPermissionStatus(context: Context) {
    }

    fun onNewIntent(intent: Intent?) {
    }

    /** No intent comes from a Mindbox push here: nothing is reported. */
    fun onPushClicked(context: Context, intent: Intent): Boolean = false

    fun getUrlFromPushIntent(intent: Intent?): String? = null

    fun getPayloadFromPushIntent(intent: Intent?): String? = null

    /** No message is a Mindbox push here: answers false, so the app handles it. */
    fun handleRemoteMessage(
        context: Context,
        message: Any?,
        channelId: String,
        channelName: String,
        pushSmallIcon: Int,
        defaultActivity: Class<out Activity>,
        channelDescription: String? = null,
        activities: Map<String, Class<out Activity>>? = null,
    ): Boolean = false
}
