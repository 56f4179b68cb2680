/*
 * Shows a modal about a Google Play problem, with one button that opens the system settings and
 * one OK button. onCreateDialog builds the AlertDialog and reports the popup view and each button
 * click to analytics under one shared block element. onStart recolors both buttons once they
 * exist, and onDismiss notifies whichever host implements Listener. show adds the fragment through
 * its own transaction instead of the default one.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.localizationHelper

class DiGooglePlayError : DialogFragment() {

    interface Listener {
        fun onPlayErrorDismiss()
    }

    private var listener: Listener? = null

    /**
     * If both the host activity and the parent fragment implement Listener, the parent fragment
     * wins because it is assigned second. If neither does, dismissal goes unreported.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        val fragment = parentFragment
        if (fragment is Listener) {
            listener = fragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the dialog keeps no reference to its host after detaching.
        listener = null
    }

    override fun onStart() {
        // super.onStart shows the dialog, and getButton returns the buttons only after that. The
        // cast holds because onCreateDialog returns an android.app.AlertDialog.
        super.onStart()
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        with((dialog as AlertDialog)){
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Committing with state loss allowed means showing after the host has saved its state
            // does not throw. Any exception is logged rather than rethrown, so the caller gets no
            // signal that nothing was shown.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e(this::class.simpleName, e.message, e)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for either button, because AlertDialog buttons dismiss the dialog after their click
        // handler. It also runs for other dismissals.
        listener?.onPlayErrorDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.SF_BASE))
        val inflater = requireActivity().layoutInflater
        val layout: LinearLayout = inflater.inflate(R.layout.di_google_play_error, null) as LinearLayout
        // One block element is shared by the view event and both click events. The view event
        // fires each time the dialog is created, including recreation.
        val elementModel = BlockElement(BlockType.POPUP, BlockAttribute.GOOGLE_PLAY_ERROR)
        analytics.sendPopupView(elementModel)
        builder
            .setView(layout)
            .setPositiveButton(R.string.settings_main_title){ _, _ ->
                analytics.sendClick(
                    element = LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.SETTINGS,
                        text = localizationHelper.getStringByResId(R.string.settings_main_title)
                    ),
                    block = elementModel
                )
                // After this handler returns, the dialog dismisses itself, so the listener is
                // notified while the settings screen opens.
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
            }
            .setNegativeButton(R.string.okay_button){ di, _ ->
                analytics.sendClick(
                    element = LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.OK,
                        text = localizationHelper.getStringByResId(R.string.okay_button)
                    ),
                    block = elementModel
                )
                // Dismissing here also leads to onDismiss and the listener call.
                di?.dismiss()
            }
        return builder.create()
    }

}
