/*
 * Sets up the Mindbox SDK once, when constructed with the application, and bridges its events into
 * the app. The init block picks the push provider for the device, initializes the SDK and stores
 * the device UUID in shared preferences whenever the SDK reports it. It also registers the in-app
 * callback, sets a retry strategy for push images and reports notification permission.
 * postUUIDToServer later sends whatever UUID is stored at that moment. In-app clicks are parsed
 * into deeplinks and forwarded to the single listener set through setMindBoxListener.
 */
package ru.zallalin.androidmobile.helpers

import android.app.Application
import android.content.Context
import android.net.Uri
import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mindbox_huawei.MindboxHuawei
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.MindboxConfiguration
import cloud.mindbox.mobile_sdk.inapp.presentation.InAppCallback
import cloud.mindbox.mobile_sdk.logger.Level
import cloud.mindbox.mobile_sdk.pushes.handler.image.MindboxImageFailureHandler
import cloud.mindbox.mobile_sdk.pushes.handler.image.retryOrDefaultStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.sharedPrefs

class MindboxHelper(appContext: Application) {

    private var listener: Listener? = null

    init {
        val context: Context = appContext
        val endpoint = appContext.getString(R.string.mindbox_domain)
        val endpointId = appContext.getString(R.string.mindbox_endpoint_id)
        val configuration = MindboxConfiguration.Builder(context, endpoint, endpointId)
            .subscribeCustomerIfCreated(true)
            .build()

        // Huawei devices get the Huawei push module and every other device gets Firebase; the same
        // list is passed to both initPushServices and init.
        val pushServices = if(UtilWithoutContext.isHuawei()) arrayListOf(MindboxHuawei) else arrayListOf(MindboxFirebase)

        Mindbox.initPushServices(context, pushServices)
        Mindbox.init(appContext, configuration, pushServices)
        Mindbox.setLogLevel(Level.NONE)

        // The callback runs whenever the SDK delivers the UUID, possibly after construction
        // finishes, and overwrites the stored value each time.
        Mindbox.subscribeDeviceUuid { deviceUuid ->
            sharedPrefs.uuidMindbox = deviceUuid
        }
        registerInAppCallback()
        // Failed push image loads are retried up to 3 times with a 5 ms delay step before falling
        // back to default handling.
        Mindbox.setMessageHandling(
            MindboxImageFailureHandler.retryOrDefaultStrategy(
            maxAttemps = 3,
            deltaDelayMillis = 5L
        ))

        updatePermissionStatus(context)
    }

    fun updatePermissionStatus(context: Context) {
        Mindbox.updateNotificationPermissionStatus(context)
    }

    fun postUUIDToServer() {
        // The work is launched on a new IO scope and not awaited, so the caller returns at once
        // and any failure is not reported back.
        CoroutineScope(Dispatchers.IO).launch {
            networkClient.postUUIDMindbox(sharedPrefs.uuidMindbox)
        }
    }

    fun registerInAppCallback() {
        Mindbox.registerInAppCallback(object: InAppCallback {
            override fun onInAppClick(id: String, redirectUrl: String, payload: String) {
                // Both a click and a dismiss mark the shared pop-up manager as not compatible.
                cdpPopUpManager.isCdpNotCompatible = true
                val deeplink = DeeplinkManager.parseDeeplink(Uri.parse(redirectUrl))
                // A redirect URL that does not parse into a deeplink is dropped, and so is a
                // parsed deeplink when no listener has been set yet.
                if (deeplink != null) {
                    listener?.onInAppClick(deeplink)
                }
            }
            override fun onInAppDismissed(id: String) {
                cdpPopUpManager.isCdpNotCompatible = true
            }
        })
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setMindBoxListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onInAppClick(deeplink: DeeplinkManager.Deeplink)
    }
}
