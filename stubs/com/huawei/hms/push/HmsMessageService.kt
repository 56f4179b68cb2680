/*
 * Stand-in for Huawei's push kit service (com.huawei.hms:push), which no registry here serves:
 * the callbacks the app's service overrides. No HMS core is present, so no token or message comes.
 */
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class HmsMessageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(message: RemoteMessage) {
    }
}
