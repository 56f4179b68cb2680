/*
 * Shows a one-button bottom sheet about the trial and reports the user's choice to a host
 * Listener. Showing the view sends a popup-view analytics event and sets the
 * isShowTrialDisableDialog flag. Pressing the button sets isShowNotifySubscribe, asks the host to
 * open purchase, then dismisses. Cancelling instead reports a close. The host is resolved in
 * onAttach and cleared in onDetach, so callbacks only reach a host while attached.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetTrialDisableBinding
import ru.zallalin.androidmobile.sharedPrefs

class DialogTrialDisable : BottomSheetDialogFragment() {

    private var listener: Listener? = null

    private val viewBinding: FragmentModalBottomSheetTrialDisableBinding by viewBinding(CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context as? Listener
        }
        // The parent fragment is checked after the context, so if both implement Listener the
        // parent fragment wins.
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, later callbacks through listener?. do nothing instead of
        // reaching a detached host.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_trial_disable, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        analytics.sendPopupView(viewBinding.dialogFrameBlock.block)

        // This runs on every view creation, including recreation after a configuration change, not
        // only on first display.
        App.sp.isShowTrialDisableDialog = true

        viewBinding.buttonOk.setOnClickListener {
            sharedPrefs.isShowNotifySubscribe = true
            listener?.onDialogTrialDisableOpenPurchase()
            // A programmatic dismiss does not go through onCancel, so the button path reports
            // purchase but never close.
            dismiss()
        }
    }

    /**
     * Only user cancellation, such as back or an outside tap, reaches here and notifies the host
     * of a close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogTrialDisableClose()
    }

    companion object {
        const val TAG = "DialogTrialDisable"
        fun newInstance(): DialogTrialDisable {
            return DialogTrialDisable()
        }
    }

    interface Listener {
        fun onDialogTrialDisableOpenPurchase()
        fun onDialogTrialDisableClose()
    }
}
