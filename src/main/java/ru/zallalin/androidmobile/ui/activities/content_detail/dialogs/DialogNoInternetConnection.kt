/*
 * Shows a fixed layout as an AlertDialog whose only action is a button that cancels it, and
 * reports a popup view to analytics each time the dialog is created.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.DialogNoInternetConnectionBinding
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class DialogNoInternetConnection : DialogFragmentBasic() {

    private val viewBinding: DialogNoInternetConnectionBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(viewBinding.root))

        // Cancelling rather than dismissing runs the dialog's cancel callbacks, the same path a
        // back press or outside tap takes.
        viewBinding.watchButton.setOnClickListener {
            dialog?.cancel()
        }

        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()
    }

}
