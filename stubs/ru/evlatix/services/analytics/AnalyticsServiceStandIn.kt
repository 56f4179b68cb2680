// Stand-in for the set-top box vendor's analytics service, a system program of the box that can't
// be had: a plain bound service answering IAnalyticsService, which keeps the metrics it is sent.
package ru.evlatix.services.analytics

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList

class AnalyticsServiceStandIn : Service() {

    /** A metric as the service got it: name, value, and the parameters (null for sendMetrics). */
    data class Metric(val name: String, val value: String, val params: Map<String, String>?)

    override fun onBind(intent: Intent): IBinder = object : IAnalyticsService.Stub() {
        override fun sendMetrics(key: String, value: String) {
            received += Metric(key, value, null)
        }

        override fun sendNewMetrics(key: String, value: String, params: Map<String, String>?) {
            received += Metric(key, value, params)
        }
    }

    companion object {
        val received = CopyOnWriteArrayList<Metric>()
    }
}
