/*
 * Shows a dialog whose content comes from an inflated layout, and whose watch button cancels it.
 * The binding inflates on first access in onCreateDialog, and its root layout becomes the
 * AlertDialog's view.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.databinding.DialogStreamCatchupBinding
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class StreamCatchupDialog : DialogFragmentBasic() {


    private val viewBinding by viewBinding<DialogStreamCatchupBinding>(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        viewBinding.watchButton.setOnClickListener {
            // The dialog property is set only after onCreateDialog returns, so by click time it is
            // the AlertDialog built below.
            dialog?.cancel()
        }

        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.dialogDownloadExpireRootLayout)

            .create()
    }

}
