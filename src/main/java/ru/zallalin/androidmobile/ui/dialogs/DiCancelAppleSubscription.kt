/*
 * Shows a dialog built from the di_apple_subscription layout, with a close button that cancels it
 * and an alert text whose links respond to taps. The builder uses the host activity, and creation
 * throws IllegalStateException when the fragment has no activity.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.R

class DiCancelAppleSubscription : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)

            // Inflate custom view
            val dialView: View = View.inflate(
                requireContext(), R.layout.di_apple_subscription, null
            )

            dialView.findViewById<TextView>(R.id.btnClose).setOnClickListener{
                // The handler runs only after the dialog exists, so dialog refers to it by then.
                dialog?.cancel()
            }

            builder.setView(dialView)

            // Make link work
            val textAlert: TextView = dialView.findViewById(R.id.textAlert)
            // Without LinkMovementMethod the link spans are drawn but do not react to taps.
            textAlert.movementMethod = LinkMovementMethod.getInstance()

            // Create the AlertDialog object and return it
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }
}
