/*
 * Stand-in for Huawei's push kit service (com.huawei.hms:push), which no registry here serves: the
 * callbacks the app's service overrides. No HMS core is on the device; whatever plays its part hands
 * the service an intent (action com.huawei.push.action.MESSAGING_EVENT) with either a new token
 * (extra "token") or a message's data as string extras.
 */
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class HmsMessageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val token = intent?.getStringExtra("token")
        if (token != null) onNewToken(token) else intent?.extras?.let { onMessageReceived(RemoteMessage(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(message: RemoteMessage) {
    }
}
