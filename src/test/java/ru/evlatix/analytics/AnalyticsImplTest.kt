package ru.evlatix.analytics

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.services.analytics.AnalyticsServiceStandIn
import ru.evlatix.services.analytics.IAnalyticsService

/**
 * The vendor SDK's analytics binds the box's analytics service (its stand-in, declared with
 * version 2) and sends a metric as that version takes it, with the app's id.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {

    @Test
    fun aMetricReachesTheBoundServiceWithTheAppId() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(IAnalyticsService.DESCRIPTOR).setPackage(app.packageName)
        // What the system hands a client binding the declared service: the binder its onBind returns.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AnalyticsServiceStandIn::class.java),
            Robolectric.setupService(AnalyticsServiceStandIn::class.java).onBind(intent)
        )
        val analytics = AnalyticsImpl(app, CoroutineScope(Dispatchers.Unconfined), BinderHelper(app, intent, IAnalyticsService.Stub::asInterface))

        analytics.send("screen", "main")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, analytics.version)
        assertEquals(
            listOf(AnalyticsServiceStandIn.Metric("screen", "main", mapOf("application_id" to app.packageName))),
            AnalyticsServiceStandIn.received
        )
        analytics.release()
    }
}
