/*
 * Builds a plain alert dialog around the offline-access layout and reports a popup view to
 * analytics when the dialog is created; its single button cancels the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.DialogOfflineAccessClosedBinding
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class DiOfflineAccessClosed : DialogFragmentBasic() {

    /**
     * INFLATE creates the layout without a fragment view, which does not exist yet when
     * onCreateDialog runs; the dialog then uses this root as its content.
     */
    private val viewBinding: DialogOfflineAccessClosedBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics.sendPopupView(viewBinding.root.getElementBlock())
        viewBinding.watchButton.setOnClickListener {
            dialog?.cancel()
        }
        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()
    }

}
