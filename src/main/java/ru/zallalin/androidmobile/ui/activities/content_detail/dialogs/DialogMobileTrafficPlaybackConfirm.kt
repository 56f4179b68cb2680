/*
 * Asks whether playback may use mobile traffic. onCreateDialog reports a popup view to analytics,
 * connects both buttons and wraps the inflated layout in an AlertDialog. Confirming stores the
 * permission in shared preferences and then notifies the optional listener. Either button closes
 * the dialog by cancelling it.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.DialogMobileTrafficPlaybackConfirmBinding
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class DialogMobileTrafficPlaybackConfirm(
    private val listener: Listener? = null
) : DialogFragmentBasic() {

    private val viewBinding: DialogMobileTrafficPlaybackConfirmBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(viewBinding.root))

        viewBinding.confirmButton.setOnClickListener {
            // Stored before the listener is called, so the choice persists even when no listener
            // was passed.
            sharedPrefs.setIsMobileTrafficPlaybackAvailable(true)
            listener?.onMobileTrafficAllowed()
            dialog?.cancel()
        }

        viewBinding.cancelButton.setOnClickListener {
            dialog?.cancel()
        }

        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()
    }

    /**
     * Implemented by the caller to react once the user allows mobile traffic.
     */
    interface Listener {
        fun onMobileTrafficAllowed()
    }
}
