/*
 * Reports phone revalidation events to the registration funnel analytics. Each instance event
 * first tags the ask-number screen with a can-skip field built from the value last given to init,
 * then fires one funnel event. Only the dialog-open event also switches the current funnel screen
 * beforehand. Call init before any event, otherwise can-skip is reported as false.
 */
package com.vk.auth.validation.internal

import com.vk.auth.verification.base.StatRegistrationField
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.registration.funnels.toAnalyticsBoolean
import com.vk.stat.sak.scheme.SchemeStatSak

internal class PhoneValidationTracker {

    /**
     * Stays false until init is called, and is read at the time of every instance event.
     */
    private var canSkip = false

    fun init(canSkip: Boolean) {
        this.canSkip = canSkip
    }

    /**
     * Passing NOWHERE makes the current-screen update run before the field is set.
     */
    fun onOpenValidationDialog() = trackScreenAndRun({
        RegistrationFunnel.onProceedToPhoneRevalidationOpened()
    }, SchemeStatSak.EventScreen.NOWHERE)

    fun onSkipValidation() = trackScreenAndRun({
        RegistrationFunnel.onProceedToPhoneRevalidationClosed()
    })

    fun onOpenUnlinkAlert() = trackScreenAndRun({
        RegistrationFunnel.onProceedToAlertUnlinkPhoneOpened()
    })

    fun onCloseUnlinkAlert() = trackScreenAndRun({
        RegistrationFunnel.onProceedToAlertUnlinkPhoneClosed()
    })

    fun onOpenError() = trackScreenAndRun({
        RegistrationFunnel.onPhoneValidationErrorOpened()
    })

    fun onOpenPhoneChange() = trackScreenAndRun({
        RegistrationFunnel.onProceedToPhoneChangeOpened()
    })

    // Optionally switches the current funnel screen, records the "can skip" field and then runs the action
    private inline fun trackScreenAndRun(action: () -> Unit, screen: SchemeStatSak.EventScreen? = null) {
        if (screen != null) {
            RegistrationFunnelsTracker.updateCurrent(current = screen)
        }

        // The field always goes to VERIFICATION_ASK_NUMBER, whatever screen was passed in.
        RegistrationFunnelsTracker.setScreenFields(
            screen = SchemeStatSak.EventScreen.VERIFICATION_ASK_NUMBER,
            fields = arrayListOf(CanSkip(canSkip).toRegistrationField())
        )

        action()
    }

    class CanSkip(val value: Boolean) : StatRegistrationField {
        override fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem {
            return SchemeStatSak.RegistrationFieldItem(
                name = SchemeStatSak.RegistrationFieldItem.Name.CAN_SKIP,
                type = "",
                status = "",
                value = value.toAnalyticsBoolean()
            )
        }
    }

    /**
     * These fire success events directly, with no can-skip field and no screen change.
     */
    companion object {
        fun onOpenSuccessPhoneUnlink() = RegistrationFunnel.onProceedToSuccessUnlinkPhoneOpened()
        fun onOpenSuccessPhoneConfirm() = RegistrationFunnel.onProceedToSuccessConfirmPhoneOpened()
    }
}
