/*
 * Bottom sheet that offers to update expiring downloads and reports the choice to a Listener taken
 * from the host context or the parent fragment. Opening it records in shared preferences that it
 * was shown and sends a popup view to analytics. Each button calls its own listener method and
 * then dismisses the sheet, and cancelling the sheet by other means also reports a cancel.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.DialogDownloadExpireUpdateBinding
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class DownloadExpireUpdateDialog :
    BottomSheetDialogExpandedFragment(R.layout.dialog_download_expire_update) {

    interface Listener {

        fun onDownloadsExpireUpdate()

        fun onDownloadsExpireCancel()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked second, so when both the activity and the parent fragment
        // implement Listener, the parent fragment wins.
        if (context is Listener) {
            listener = context
        }
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the sheet keeps no reference to a host it has left.
        listener = null
    }

    private val viewBinding: DialogDownloadExpireUpdateBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPrefs.dialogDownloadExpireUpdateWasShown = true
        viewBinding.apply {
            analytics.sendPopupView(view.getElementBlock())
            okButton.setOnClickListener {
                listener?.onDownloadsExpireUpdate()
                // dismiss() does not go through onCancel, so each button press reaches the
                // listener only once.
                this@DownloadExpireUpdateDialog.dismiss()
            }
            cancelButton.setOnClickListener {
                listener?.onDownloadsExpireCancel()
                this@DownloadExpireUpdateDialog.dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDownloadsExpireCancel()
    }
}
