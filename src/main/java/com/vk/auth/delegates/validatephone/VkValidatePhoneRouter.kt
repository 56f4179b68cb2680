package com.vk.auth.delegates.validatephone

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.internal.AuthLibBridge

/**
 * The default implementation of phone validation router for the standard screen and phone checking API.
 *
 * @param context The base [Context] passed to it by the constructor.
 * @param disableEnterPhoneScreen Flag for disabling the phone entry screen.
 * @param trackingElementsProvider Tracking elements provider for the registration screen.
 */
internal class VkValidatePhoneRouter(
    private val context: Context,
    private val disableEnterPhoneScreen: Boolean,
    private val trackingElementsProvider: (() -> List<RegistrationTrackingElement>?)?
) : VkValidatePhoneContract.Router {

    /**
     * Opens the auth activity for the result of phone validation.
     */
    override fun openAuthAfterPhoneConfirmation(data: VkValidatePhoneRouterInfo) {
        // The disable-enter-phone flag goes into the intent first; validation data and tracking
        // elements are added to that same intent after it.
        val intent = Intent(context, AuthLibBridge.authActivityClass)
            .putExtra("disableEnterPhone", disableEnterPhoneScreen)
        val intentWithData = DefaultAuthActivity.addValidatePhoneData(intent, data)
        // Tracking elements are added only when a provider was given and it returns a non-null
        // list; otherwise the intent carries none.
        trackingElementsProvider?.invoke()?.let { DefaultAuthActivity.addTrackingElements(intentWithData, it) }
        // The activity is started from the context given to the constructor, so that context must
        // be able to start activities.
        context.startActivity(intentWithData)
    }
}
