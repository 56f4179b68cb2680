/*
 * Turns on Facebook SDK app-event logging when constructed, and logs a "registration" app event
 * through a logger built from the caller's context.
 */
package ru.zallalin.androidmobile.helpers

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

class FacebookHelper {
    init {
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    fun sendRegistrationEvent(context: Context) {
        AppEventsLogger.newLogger(context).logEvent("registration")
    }
}
