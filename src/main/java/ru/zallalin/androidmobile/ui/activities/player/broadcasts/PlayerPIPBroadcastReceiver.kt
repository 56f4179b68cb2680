/*
 * Maps local broadcast actions to callbacks, and is used to tell a picture-in-picture player
 * activity to finish. closePipPlayer sends the finish action through a LocalBroadcastManager. An
 * activity calls initBroadcastsReceiving with a map from action string to lambda, which sets up a
 * receiver for that map. onReceive looks up the incoming intent's action in the map and runs the
 * matching lambda. Null intents and unmapped actions do nothing.
 */
package ru.zallalin.androidmobile.ui.activities.player.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PlayerPIPBroadcastReceiver(
    private val actionsMap: Map<String, () -> Unit>
) : BroadcastReceiver() {

    enum class PlayerBroadcasts(val key: String) {
        FINISH_PIP_PLAYER_ACTIVITY("ru.zallalin.androidmobile.FINISH_PIP_PLAYER_ACTIVITY")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val intent = intent ?: return
        // A null action finds no entry, so nothing runs.
        actionsMap[intent.action]?.invoke()
    }

    companion object {
        /**
         * Only receivers registered with this same LocalBroadcastManager in this process get the
         * intent.
         */
        fun closePipPlayer(localBroadcastManager: LocalBroadcastManager) {
            localBroadcastManager.sendBroadcast(
                Intent(PlayerBroadcasts.FINISH_PIP_PLAYER_ACTIVITY.key)
            )
        }

        /**
         * The filter takes exactly the map's keys. The receiver is unregistered from the manager
         * when the activity is destroyed.
         */
        fun AppCompatActivity.initBroadcastsReceiving(actionsMap: Map<String, () -> Unit>) {
            // Each call builds and registers a separate receiver, so calling it twice runs each
            // callback twice per broadcast.
            val receiver = PlayerPIPBroadcastReceiver(actionsMap)
            val intentFilter = IntentFilter().apply {
                actionsMap.keys.forEach { action -> addAction(action) }
            }
            val manager = LocalBroadcastManager.getInstance(this)
            manager.registerReceiver(receiver, intentFilter)
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) manager.unregisterReceiver(receiver)
            })
        }
    }
}
