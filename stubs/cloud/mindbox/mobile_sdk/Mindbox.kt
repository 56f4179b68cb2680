/*
 * Stand-in for the Mindbox SDK (cloud.mindbox:mobile-sdk), which no registry here serves: only the
 * members the app calls, with no Mindbox server behind them. The device gets a UUID of its own
 * (kept in the SDK's preferences) that subscribers receive; no in-app message is ever shown. A push
 * whose data carries a Mindbox key (uniqueKey, with title, message, clickUrl, payload) is a Mindbox
 * push: the SDK shows it on the given channel, and its tap opens the activity whose link prefix the
 * click URL starts with (else the default one), carrying the URL and payload for the getters below.
 * Any other push is left to the app.
 */
package cloud.mindbox.mobile_sdk

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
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

    private const val EXTRA_KEY = "mindbox_push_key"
    private const val EXTRA_URL = "mindbox_push_url"
    private const val EXTRA_PAYLOAD = "mindbox_push_payload"

    /** Whether the intent comes from a Mindbox push's tap (there is no server to report it to). */
    fun onPushClicked(context: Context, intent: Intent): Boolean = intent.hasExtra(EXTRA_KEY)

    fun getUrlFromPushIntent(intent: Intent?): String? = intent?.getStringExtra(EXTRA_URL)

    fun getPayloadFromPushIntent(intent: Intent?): String? = intent?.getStringExtra(EXTRA_PAYLOAD)

    /** Shows a Mindbox push (Firebase's or Huawei's message) and answers true; any other message, false. */
    fun handleRemoteMessage(
        context: Context,
        message: Any?,
        channelId: String,
        channelName: String,
        pushSmallIcon: Int,
        defaultActivity: Class<out Activity>,
        channelDescription: String? = null,
        activities: Map<String, Class<out Activity>>? = null,
    ): Boolean {
        val data = when (message) {
            is com.google.firebase.messaging.RemoteMessage -> message.data
            is com.huawei.hms.push.RemoteMessage -> message.dataOfMap
            else -> null
        }
        val key = data?.get("uniqueKey") ?: return false
        val url = data["clickUrl"]
        val activity = activities?.entries?.firstOrNull { url?.startsWith(it.key) == true }?.value ?: defaultActivity
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            .apply { description = channelDescription })
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_KEY, key).putExtra(EXTRA_URL, url).putExtra(EXTRA_PAYLOAD, data["payload"])
        val tap = PendingIntent.getActivity(context, key.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        manager.notify(key.hashCode(), Notification.Builder(context, channelId).setSmallIcon(pushSmallIcon)
            .setContentTitle(data["title"]).setContentText(data["message"]).setContentIntent(tap).setAutoCancel(true).build())
        return true
    }
}
